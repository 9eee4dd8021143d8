/*
 * Stand-in for the share and sign-in SDK (not served here): the text message platform's name.
 */
package cn.sharesdk.system.text;

public class ShortMessage {

    public static final String NAME = "ShortMessage";
}
