/*
 * Stand-in for the share and sign-in SDK (not served here): thrown when the QQ client is not
 * installed. The stand-in never throws it; the app only tests for the type.
 */
package cn.sharesdk.tencent.qzone;

public class QQClientNotExistException extends Exception {
}
