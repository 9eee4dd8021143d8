/*
 * Checks whether a template number lies within 1 to 6 inclusive.
 */
package com.sohu.quicknews.commonLib.config;

public final class RangeUtil {

    public static boolean isInRange(int template) {
        return template >= 1 && template <= 6;
    }
}
