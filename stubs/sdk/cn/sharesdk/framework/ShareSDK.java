/*
 * Stand-in for the share and sign-in SDK (not served here): the platform registry. The share row
 * gets a fixed list of platforms, built once, so each item keeps the same Platform object.
 * Only the members the app calls.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static final String[] NAMES = {"Wechat", "WechatMoments", "WechatFavorite", "QQ", "QZone",
            "SinaWeibo", "ShortMessage", "Email", "Bluetooth", "Alipay"};

    private static Platform[] platforms;

    public static void initSDK(Context context) {
        // Nothing to set up: the stand-in has no keys or server.
    }

    public static synchronized Platform[] getPlatformList() {
        if (platforms == null) {
            platforms = new Platform[NAMES.length];
            for (int i = 0; i < NAMES.length; i++) {
                platforms[i] = new Platform(NAMES[i]);
            }
        }
        return platforms.clone();
    }

    /**
     * Returns null for an unknown name.
     */
    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
