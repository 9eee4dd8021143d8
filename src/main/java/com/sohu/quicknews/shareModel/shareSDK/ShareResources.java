/*
 * Looks up the icon drawable and the display label for a share channel by its ShareSDK platform
 * name. It also handles a "copy" pseudo-channel used for the copy-link item. Both lookups are
 * plain string switches that fall back to a default.
 */
package com.sohu.quicknews.shareModel.shareSDK;

import com.sohu.quicknews.R;

/**
 * 有关分享渠道的图标、文本等相关资源。
 *
 */

public class ShareResources {

    /**
     * Unlisted names fall back to the launcher icon, and a null name throws NullPointerException
     * from the switch.
     */
    public static int getIconRes(String channel) {
        int res;
        switch (channel) {
            case "SinaWeibo":
                res = R.drawable.ssdk_oks_classic_sinaweibo;
                break;
            case "QZone":
                res = R.drawable.ssdk_oks_classic_qzone;
                break;
            case "Wechat":
                res = R.drawable.ssdk_oks_classic_wechat;
                break;
            case "WechatMoments":
                res = R.drawable.ssdk_oks_classic_wechatmoments;
                break;
            case "WechatFavorite":
                res = R.drawable.ssdk_oks_classic_wechatfavorite;
                break;
            case "QQ":
                res = R.drawable.ssdk_oks_classic_qq;
                break;
            case "Email":
                res = R.drawable.ssdk_oks_classic_email;
                break;
            case "ShortMessage":
                res = R.drawable.ssdk_oks_classic_shortmessage;
                break;
            case "Bluetooth":
                res = R.drawable.ssdk_oks_classic_bluetooth;
                break;
            case "Alipay":
                res = R.drawable.ssdk_oks_classic_alipay;
                break;
            // "copy" is not a ShareSDK platform; HorizontalShareListView uses it for its copy-link
            // item.
            case "copy":
                res = R.drawable.ic_copylink;
                break;
            default:
                res = R.drawable.ic_launcher;
        }

        return res;
    }

    /**
     * Unlisted names come back unchanged as their own label, so a new platform shows its raw name;
     * a null name throws NullPointerException.
     */
    public static String getChannelLabel(String name) {
        String channelName = name;

        switch (name) {
            // Labels are Chinese display strings, and "copy" maps to the copy-link text.
            case "SinaWeibo":
                channelName = "微博";
                break;
            case "QZone":
                channelName = "QQ空间";
                break;
            case "Wechat":
                channelName = "微信";
                break;
            case "WechatMoments":
                channelName = "朋友圈";
                break;
            case "WechatFavorite":
                channelName = "微信搜藏";
                break;
            case "QQ":
                channelName = "QQ";
                break;
            case "Email":
                channelName = "邮件";
                break;
            case "ShortMessage":
                channelName = "短信";
                break;
            case "Bluetooth":
                channelName = "蓝牙";
                break;
            case "Alipay":
                channelName = "支付宝";
                break;
            case "copy":
                channelName = "复制链接";
                break;
        }

        return channelName;
    }
}
