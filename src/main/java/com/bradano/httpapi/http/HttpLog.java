/*
 * Writes request and response text to the Android log under the tag Http. Every method is gated by
 * the static isDebug flag, which is read at each call, so turning it off silences all of them.
 */
package com.bradano.httpapi.http;

import java.util.Map;

public class HttpLog {
    public static final String TAG = "Http";
    public static boolean isDebug = true;

    public static void Log(String msg) {
        if (isDebug) android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void logResult(String msg) {
        Log(msg);
    }

    public static void logResponse(String msg) {
        Log(msg);
    }

    public static void logJson(String json) {
        if (!isDebug || json == null) return;
        // Splits the text into pieces of 2000 characters logged in order: 4500 characters give
        // 2000, then 2000, then the last 500 after the loop.
        int chunk = 2000;
        while (json.length() > chunk) {
            android.util.Log.i(TAG, json.substring(0, chunk));
            json = json.substring(chunk);
        }
        android.util.Log.i(TAG, json);
    }

    public static void LogMap(Map<String, String> map) {
        if (!isDebug || map == null) return;
        StringBuilder sb = new StringBuilder("params:");
        for (Map.Entry<String, String> e : map.entrySet()) {
            sb.append('\n').append(e.getKey()).append('=').append(e.getValue());
        }
        Log(sb.toString());
    }
}
