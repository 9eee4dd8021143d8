/*
 * Stand-in for the share and sign-in SDK (not served here): the WeChat moments platform's name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
