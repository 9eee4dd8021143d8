/*
 * Reduces the share SDK's three outcome hooks to two. Completion wraps the platform in a
 * ShareUserInfo for onSuccess, while cancel and error both go to onFailure.
 */
package com.sohu.quicknews.shareModel;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sohu.quicknews.shareModel.bean.ShareUserInfo;

import java.util.HashMap;

/**
 * 分享回调
 */

public abstract class ShareListener implements PlatformActionListener {

    public abstract void onSuccess(ShareUserInfo userInfo);

    public abstract void onFailure(Throwable e);

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancel is reported as a failure with a null throwable.
        onFailure(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        onSuccess(new ShareUserInfo(platform));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        onFailure(throwable);
    }


}
