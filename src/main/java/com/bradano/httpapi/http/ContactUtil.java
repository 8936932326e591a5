/*
 * Adds four fixed entries to a caller's request map, with the timestamp in whole Unix seconds,
 * replacing any keys of the same names already present.
 */
package com.bradano.httpapi.http;

import java.util.Map;

public class ContactUtil {
    public static String App_key = "YOUR_APP_KEY";
    public static String device = "android";
    public static String version = "1.0";

    public static void putConstantParams(Map<String, String> map) {
        map.put("api_key", App_key);
        map.put("device", device);
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("version", version);
    }
}
