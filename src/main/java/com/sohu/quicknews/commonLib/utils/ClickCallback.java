/*
 * Callback contract that hands a clicked View to whoever implements doClick.
 */
package com.sohu.quicknews.commonLib.utils;

import android.view.View;

public interface ClickCallback {
    void doClick(View view);
}
