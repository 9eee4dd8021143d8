/*
 * Stand-in for the crash-report SDK (its servers are out of reach). Every call is a no-op. Only
 * the members the app calls.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setAppChannel(Context context, String channel) {
    }

    public static void setUserId(String userId) {
    }
}
