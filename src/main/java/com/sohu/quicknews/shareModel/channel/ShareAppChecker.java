package com.sohu.quicknews.shareModel.channel;

import android.content.Context;
import android.content.pm.PackageManager;

public class ShareAppChecker {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    /**
     * True if the Weibo client is installed.
     */
    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
