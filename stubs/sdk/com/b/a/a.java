/*
 * Stand-in for a push agent SDK (not served here): the factory of the agent. It hands out a new
 * agent that does nothing. Only the members the app calls.
 */
package com.b.a;

import android.content.Context;

public class a {

    public static b a(Context context) {
        return new b();
    }
}
