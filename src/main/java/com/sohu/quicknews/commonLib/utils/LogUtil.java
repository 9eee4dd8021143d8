/*
 * Thin wrapper over android.util.Log that sends debug, info and error messages and stack traces
 * through one enabled switch. The overloads without a tag use a default tag.
 */
package com.sohu.quicknews.commonLib.utils;

import android.util.Log;

public class LogUtil {
    private static String TAG = "logutil---";
    /**
     * Public and mutable, so setting it to false silences every method here at once.
     */
    public static boolean enabled = true;

    public static void logDebug(String tag, String message) {
        if (enabled) {
            Log.d(tag, nullToText(message));
        }
    }

    public static void logStackTrace(String tag, Throwable e) {
        if (enabled) {
            Log.e(tag, nullToText(Log.getStackTraceString(e)));
        }
    }

    public static void logInfo(String message) {
        logInfo(TAG, message);
    }
    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, nullToText(message));
        }
    }


    /**
     * android.util.Log throws on a null message, so null is logged as the text "null" instead.
     */
    private static String nullToText(String value) {
        return value == null ? "null" : value;
    }

    public static void logStackTrace(Throwable e) {
        logStackTrace(TAG, e);
    }

    public static void logError(String message) {
        logError(TAG, message);
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, nullToText(message));
        }
    }
}
