/*
 * Maps ShareSDK platform names to short channel ids, tags share links with tracking parameters,
 * and marks which channels the system handles.
 */
package com.sohu.quicknews.shareModel.channel;

import android.text.TextUtils;

/**
 * 分享渠道。
 *
 */

public class ShareChannels {

    /**
     * Unlisted names yield the empty string, and a null channel throws NullPointerException from
     * the String switch.
     */
    public static String toChannelId(String channel) {
        String type = "";
        switch (channel) {
            case "Wechat":
                type = "weixin";
                break;
            case "WechatMoments":
                type = "weixin_moments";
                break;
            case "QQ":
                type = "qq";
                break;
            case "QZone":
                type = "qzone";
                break;
            case "SinaWeibo":
                type = "weibo";
                break;
            case "ShortMessage":
                type = "sms";
                break;
            case "Email":
                type = "mail";
                break;
        }
        return type;
    }

    /**
     * For link "a/b" and channel "QQ", the result is "a/b?utm_medium=ss_android&tt_from=qq"; an
     * empty or null link is returned as is.
     */
    public static String appendTrackingParams(String shareUrl, String channel) {
        String result = shareUrl;
        if (!TextUtils.isEmpty(shareUrl)) {
            result = shareUrl + "?utm_medium=ss_android" + "&tt_from=" + ShareChannels.toChannelId(channel);
        }
        return result;
    }

    /**
     * Only Email, ShortMessage and Bluetooth count as system channels.
     */
    public static boolean isSystemChannel(String channel) {
        return channel.equals("Email") || channel.equals("ShortMessage") || channel.equals("Bluetooth");
    }
}
