package com.bradano.dongda.uitls;

public class FileUtils {

    public static boolean isInteger(String str) {
        return str != null && str.matches("^[-+]?\\d+$");
    }
}
