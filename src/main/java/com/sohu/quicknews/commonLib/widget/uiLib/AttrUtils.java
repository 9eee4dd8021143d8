/*
 * Reads theme attribute references out of raw XML attributes and applies a theme-resolved drawable
 * as a view background. resolveThemeAttr scans an AttributeSet for one attribute whose value has
 * the "?" reference form and returns the number after the "?". applyThemeBackground then looks
 * that id up in a Theme and sets the result on the host's view.
 */
package com.sohu.quicknews.commonLib.widget.uiLib;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class AttrUtils {

    /**
     * @return -1表示不存在该属性，其他值为attr_id
     */
    public static int resolveBackgroundAttr(AttributeSet attrs) {
        return resolveThemeAttr(attrs, android.R.attr.background);
    }

    /**
     * @return -1表示不存在该属性，其他值为attr_id
     */
    public static int resolveThemeAttr(AttributeSet attrs, int attrName) {
        // Returned when no attribute matches, or when the matching attribute holds a literal value
        // rather than a "?" reference.
        int attrId = -1;
        int count = attrs.getAttributeCount();

        for (int i = 0; i < count; i++) {
            int anr = attrs.getAttributeNameResource(i);

            if (anr == attrName) {
                String v = attrs.getAttributeValue(i);
                if (v != null && v.startsWith("?")) {
                    // For a value of "?123", substring(1) gives "123", so 123 is returned. Text
                    // after "?" that is not a decimal integer makes Integer.valueOf throw
                    // NumberFormatException.
                    int value = Integer.valueOf(v.substring(1, v.length()));
                    return value;
                }
            }
        }

        return attrId;
    }

    /**
     * 这个方法会 recycle typedValue 外部不需要 再写 typedValue.recycle()
     */
    public static void applyThemeBackground(ViewHost viewHost, Resources.Theme theme, int resId) {
        TypedArray typedValue = theme.obtainStyledAttributes(new int[]{resId});
        Drawable drawableFromTheme = typedValue.getDrawable(0);
        if (viewHost != null) {
            viewHost.getView()
                    .setBackgroundDrawable(drawableFromTheme);
        }
        // The array is recycled even when viewHost is null. The drawable has already been fetched,
        // so it stays usable after recycling.
        typedValue.recycle();
    }
}
