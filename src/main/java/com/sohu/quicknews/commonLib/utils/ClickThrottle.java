package com.sohu.quicknews.commonLib.utils;

import android.view.View;

import java.util.concurrent.TimeUnit;

public class ClickThrottle {


    /**
     * Clicks go through a stream set with a 1000 ms interval; each event that passes calls
     * listener with the original view.
     */
    public static void setThrottleClickListener(final View view, final ThrottleClickListener listener) {
        com.a.a.b.a.a(view).c(1000, TimeUnit.MILLISECONDS).a(new rx.b.b<Void>() {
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
