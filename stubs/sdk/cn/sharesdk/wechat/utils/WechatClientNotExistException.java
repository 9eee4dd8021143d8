/*
 * Stand-in for the share and sign-in SDK (not served here): thrown when the WeChat client is not
 * installed. The stand-in never throws it; the app only tests for the type.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
