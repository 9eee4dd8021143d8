/*
 * SwitchCompat subclass that declares only the AttributeSet constructor, so it is built through
 * layout inflation.
 */
package com.sohu.quicknews.commonLib.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch of the setting items.
 */
public class SimpleSwitch extends SwitchCompat {

    public SimpleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
