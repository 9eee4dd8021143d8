/*
 * Stand-in for the share and sign-in SDK (not served here): the QQ platform's name.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
