/*
 * Asks the package manager for broadcast receivers that match the intent, and returns true only
 * when the list it gets back is non-null and non-empty.
 */
package com.sohu.quicknews.commonLib.launcherbadger.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class BroadcastReceiverChecker {

    /**
     * 判断系统是否有响应该Intent的广播Receiver
     */
    public static boolean hasBroadcastReceiver(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return receivers != null && receivers.size() > 0;
    }
}
