/*
 * Gives concrete listeners the same one-second click gate. onClick is final, so subclasses cannot
 * skip the gate, and it passes each accepted click to dispatchClick, which calls the ClickCallback
 * when one was supplied.
 */
package com.sohu.quicknews.commonLib.utils;

import android.view.View;

/**
 * @Description: 延时点击监听
 */
public class DelayedClickListener implements View.OnClickListener {

    public DelayedClickListener(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * 是否可点击
     */
    static boolean clickEnabled = true;
    /**
     * 点击回调
     */
    private ClickCallback callback;

    /**
     * 派发点击
     *
     * @param view
     */
    public void dispatchClick(View view) {
        if (callback != null) {
            callback.doClick(view);
        }
    }

    @Override
    public final void onClick(View v) {
        if (clickEnabled) {
            clickEnabled = false;
            // The reset is posted through the clicked view rather than a handler, and the flag it
            // clears is static, so it is shared by all instances.
            v.postDelayed(resetClickRunnable, 1000);
            dispatchClick(v);
        }
    }


    private static final Runnable resetClickRunnable = new Runnable() {
        @Override
        public void run() {
            clickEnabled = true;
        }
    };

}
