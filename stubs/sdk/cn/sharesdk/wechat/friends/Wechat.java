/*
 * Stand-in for the share and sign-in SDK (not served here): the WeChat friends platform's name.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
