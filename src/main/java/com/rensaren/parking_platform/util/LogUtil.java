/*
 * Sends debug messages to Android's log, cutting any message longer than 4000 characters into
 * pieces that are logged one after another.
 */
package com.rensaren.parking_platform.util;

import android.util.Log;

public class LogUtil {
    private static boolean flag = true;

    public static void logD(String tag, String message) {
        if (flag) {
            if (message.length() > 4000) {
                // A 9000-character message is logged as 0–4000, then 4000–8000, then the 8000–9000
                // tail.
                for (int i = 0; i < message.length(); i += 4000) {
                    if (i + 4000 < message.length()) {
                        Log.d(tag, message.substring(i, i + 4000));
                    } else {
                        Log.d(tag, message.substring(i, message.length()));
                    }
                }
            } else {
                Log.d("++++++++++" + tag, message);
            }
        }
    }
}
