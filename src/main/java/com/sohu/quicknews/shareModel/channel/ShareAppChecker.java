package com.sohu.quicknews.shareModel.channel;

import android.content.Context;
import android.content.pm.PackageManager;

public class ShareAppChecker {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    /**
     * True if the Weibo client is installed.
     */
    public static boolean isInstalled(Context context) {
        return isInstalled(context, WEIBO_PACKAGE);
    }

    /**
     * True if the app with this package name is installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
