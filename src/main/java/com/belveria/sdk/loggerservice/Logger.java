/*
 * Sends a message to the platform log at debug level (log) or at error level (e).
 */
package com.belveria.sdk.loggerservice;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
