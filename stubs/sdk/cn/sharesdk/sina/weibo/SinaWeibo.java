/*
 * Stand-in for the share and sign-in SDK (not served here): the Weibo platform's name.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
