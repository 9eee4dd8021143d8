/*
 * Filters repeated clicks. onClick forwards to onSingleClick only while the static flag is set. It
 * then clears the flag and posts resetClickRunnable on the main looper, which sets the flag again
 * after 1000 ms.
 */
package com.sohu.quicknews.commonLib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {


    /**
     * 是否可点
     */
    static boolean clickEnabled = true;


    @Override
    public void onClick(View v) {
        if (clickEnabled) {
            clickEnabled = false;
            // The flag is static, so a click on any instance blocks every instance until the reset
            // runs.
            handler.postDelayed(resetClickRunnable, 1000);
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * 重新监听
     */
    private static final Runnable resetClickRunnable = new Runnable() {
        @Override
        public void run() {
            clickEnabled = true;
        }
    };





}
