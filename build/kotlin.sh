#!/usr/bin/env bash
# Compiles the Kotlin sources (with kotlinx.android.synthetic) against the Java sources and the class path,
# into target/kotlin-classes, then copies them into target/classes for javac and the tests.
set -euo pipefail
framework=$1
files=$(find src/main/java -name "*.kt")
[ -n "$files" ] || exit 0
cp=target/classes:$(cat target/classpath.txt)
java -cp "$(echo target/kotlinc/*.jar | tr ' ' :)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -Xplugin=$(ls target/kotlinc/kotlin-android-extensions-*.jar) \
  -P plugin:org.jetbrains.kotlin.android:package=com.bradano.dongda \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -no-stdlib -no-reflect -jvm-target 1.8 -nowarn \
  -Xjava-source-roots=src/main/java,target/generated-sources/r,stubs/android/java \
  -classpath "$cp" -d target/kotlin-classes $files
cp -r target/kotlin-classes/. target/classes/
