/*
 * Stand-in for the push SDK (not served here): the result of setting tags. The stand-in sends no
 * command results, so this type is only there for the app's callback.
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {

    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
