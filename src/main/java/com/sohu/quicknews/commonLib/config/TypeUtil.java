/*
 * Reports whether a type number is one of 1, 3, 5 or 6.
 */
package com.sohu.quicknews.commonLib.config;

public final class TypeUtil {

    public static boolean isSpecialType(int type) {
        return type == 1 || type == 6 || type == 5 || type == 3;
    }
}
