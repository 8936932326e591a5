/*
 * Splits a long message across consecutive info-log calls.
 */
package com.bradano.action.impl;

import android.util.Log;

public class ILogUtil {

    /**
     * 打印长日志
     *
     * @param msg
     */
    public static void i(String tag, String msg) {
        // Piece length plus tag length is 2001: with tag "Net" the piece length is 1998, so 4000
        // characters log as 1998, 1998 and 4.
        int chunkSize = 2001 - tag.length();
        //循环打印
        while (msg.length() > chunkSize) {
            String logContent = msg.substring(0, chunkSize);
            msg = msg.substring(chunkSize);
            Log.i(tag, logContent);
        }
        Log.i(tag, msg);
    }
}
