/*
 * Stand-in for the push SDK (not served here): a command result. The stand-in sends no command
 * results, so this type is only there for the app's callback.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {

    private int action;

    public int getAction() {
        return action;
    }
}
