/*
 * Stand-in for a push agent SDK (not served here): the agent. The app only keeps it, so it has no
 * members.
 */
package com.b.a;

public class b {
}
