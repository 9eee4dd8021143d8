/*
 * Wraps a view's clicks in an RxJava stream throttled to one event per second, and forwards each
 * click that gets through to a ThrottleClickListener.
 */
package com.sohu.quicknews.commonLib.utils;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ClickThrottle {


    public static void setThrottleClickListener(final View view, final ThrottleClickListener listener) {
        // throttleFirst passes the first click and drops any others within the next 1000 ms, so
        // taps at 0 ms and 300 ms fire the listener once.
        RxView.clicks(view).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                listener.onClick(view);
            }
        });
    }



    public interface ThrottleClickListener {
        void onClick(View view);
    }
}
