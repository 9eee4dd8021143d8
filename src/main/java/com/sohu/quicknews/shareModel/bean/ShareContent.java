/*
 * Holds the title, text, link, image and channel name for one share. Each field starts from a
 * built-in default that the setters overwrite, and ShareManager reads these fields to build the
 * channel-specific share parameters.
 */
package com.sohu.quicknews.shareModel.bean;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.StringUtil;

/**
 * 各渠道的分享内容。
 *
 */

public class ShareContent {

    private int shareType = 4;// 类型
    private String url = "http://www.portal.example";// url
    /**
     * Title and text default to the app name string, which is resolved when the object is
     * constructed.
     */
    private String title = StringUtil.getString(R.string.app_name);// 标题
    private String text = StringUtil.getString(R.string.app_name);// 文本
    private String imageUrl = "http://img.portal.example/avatarimg/s_201314_1442559963922";// 图片
    /**
     * Stays null until it is set; ShareManager.buildShareParams calls equals on it, so it must be
     * set before that call.
     */
    private String platformName;

    public ShareContent() {

    }

    public String getTitle() {
        return title;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getShareType() {
        return this.shareType;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }
}
