/*
 * Lazily created singleton that initialises ShareSDK and turns a ShareContent into
 * Platform.ShareParams for its channel. It tags the item's link, fills the shared fields, then
 * applies per-channel changes. Every call refills and returns the same ShareParams instance.
 */
package com.sohu.quicknews.shareModel.shareSDK;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.shareModel.bean.ShareContent;
import com.sohu.quicknews.shareModel.channel.ShareChannels;

/**
 * ShareManager 根据分享内容构建各渠道的分享参数
 */

public class ShareManager {

    private static ShareManager instance;

    private Context context;
    private boolean initialized = false;
    private Platform.ShareParams shareParams;

    /**
     * The given context goes to ShareSDK.initSDK, but the stored context is always the application
     * context.
     */
    private ShareManager(Context context) {
        ShareSDK.initSDK(context);

        this.context = MApplication.appContext;
        this.shareParams = new Platform.ShareParams();
    }

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager(MApplication.appContext);
        }
        return instance;
    }

    /**
     * Requires the item's platform name to be set, since equals is called on it. The item's url is
     * rewritten in place, so every later getUrl call here sees the tagged link.
     */
    public Platform.ShareParams buildShareParams(ShareContent item) {

        item.setUrl(ShareChannels.appendTrackingParams(item.getUrl(), item.getPlatformName()));

        shareParams.setTitle(item.getTitle());
        shareParams.setTitleUrl(item.getUrl());
        shareParams.setText(item.getText());
        // Without an image URL, a fixed logo image is used.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            shareParams.setImageUrl("http://cdn.portal.example/public/dist/img/common/logo.png");
        } else {
            shareParams.setImageUrl(item.getImageUrl());
        }

        // With app name "A", title "T", text "X" and url "U", the SinaWeibo text is "转//#A#《T》XU",
        // and its url field takes the image URL.
        if (item.getPlatformName().equals(SinaWeibo.NAME)) {
            shareParams.setText("转//#" +  StringUtil.getString( R.string.app_name) +"#《" + item.getTitle() + "》" +
                    item.getText() + item.getUrl());
            shareParams.setUrl(item.getImageUrl());
        } else if (item.getPlatformName().equals(Wechat.NAME) || item.getPlatformName().equals(WechatMoments.NAME)) {
            shareParams.setShareType(item.getShareType());
            shareParams.setUrl(item.getUrl());
        } else if (item.getPlatformName().equals(Email.NAME) || item.getPlatformName().equals(ShortMessage.NAME)) {
            shareParams.setText(item.getText() + item.getUrl());
            shareParams.setAddress("");
        }

        return shareParams;
    }
}
