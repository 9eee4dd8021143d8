/*
 * Turns share SDK outcomes into onSuccess or a failure message, both delivered on the Android main
 * thread; cancellation produces no callback.
 */
package com.sohu.quicknews.shareModel;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.StringUtil;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class ShareToastCallback implements PlatformActionListener {

    public abstract void onSuccess();

    public abstract void onFailure(String msg);

    @Override
    public void onCancel(Platform platform, int action) {
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // The empty string emitted here only serves to move the call onto the main thread; its
        // value is ignored.
        Observable.just("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String login) {
                onSuccess();
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, final Throwable throwable) {
        // The throwable is final so the deferred action can read it.
        Observable.just("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String login) {
                // A missing WeChat or QQ client gets its own message; every other error gets the
                // generic share-failed text.
                if (throwable instanceof WechatClientNotExistException || throwable instanceof QQClientNotExistException) {
                    onFailure(StringUtil.getString(R.string.not_have_applications));
                } else {
                    onFailure(StringUtil.getString(R.string.share_failed));
                }
            }
        });
    }
}
