/*
 * Reports whether one fixed app package is installed by passing its package name to
 * ShareAppChecker, which asks the PackageManager and counts a NameNotFoundException as not
 * installed.
 */
package com.sohu.quicknews.shareModel.utils;

import android.content.Context;

import com.sohu.quicknews.shareModel.channel.ShareAppChecker;

public class WechatHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * True if the WeChat client is installed.
     */
    public static boolean isWechatAvailable(Context context) {
        return ShareAppChecker.isInstalled(context, WECHAT_PACKAGE);
    }
}
