#!/bin/sh
# Key material for the shop's backend replacement (the real backend can't be had): makes
# <out>/keystore.p12 (server key pair, SAN = every host name in ./hosts) and <out>/truststore.p12
# (its certificate) with keytool. Usage: make-keys.sh <out-dir> [password, default changeit]
set -e
out=${1:?usage: make-keys.sh <out-dir> [password]}
pw=${2:-changeit}
mkdir -p "$out"
rm -f "$out/keystore.p12" "$out/truststore.p12" "$out/shop.crt"
san=dns:localhost,dns:www.shop.example,dns:shop.example,dns:www.mall.example,dns:mall.example,dns:api.shop.example
san=$san,dns:www.store.example,dns:www.store-api.example,dns:www.storefront.example,dns:www.mall-host.example
san=$san,dns:www.shopmall.example,dns:shopmall.example,dns:api.weixin.qq.com
keytool -genkeypair -noprompt -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.shop.example \
  -ext "SAN=$san" -storetype PKCS12 -keystore "$out/keystore.p12" -storepass "$pw" -keypass "$pw"
keytool -exportcert -noprompt -alias shop -keystore "$out/keystore.p12" -storepass "$pw" -file "$out/shop.crt"
keytool -importcert -noprompt -alias shop -file "$out/shop.crt" -storetype PKCS12 -keystore "$out/truststore.p12" -storepass "$pw"
rm -f "$out/shop.crt"
