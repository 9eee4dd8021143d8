package com.sohu.quicknews.shareModel.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class WechatHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * True if the WeChat client is installed.
     */
    public static boolean isWechatAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
