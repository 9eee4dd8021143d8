/*
 * Lets a custom view hand back its View; the implementers here return themselves.
 */
package com.sohu.quicknews.commonLib.widget.uiLib;

import android.view.View;

public interface ViewHost {
    public View getView();
}
