/*
 * Wraps a Context so that requests for the audio service are served by the application context,
 * while every other system service still comes from the wrapped context; wrap is the public way to
 * build one.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;
import android.content.ContextWrapper;

public class AudioContextWrapper extends ContextWrapper {

    AudioContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        return new AudioContextWrapper(context);
    }


    //音频服务从 Application Context 获取
    @Override
    public Object getSystemService(String name) {
        if ((Context.AUDIO_SERVICE.equals(name))) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
