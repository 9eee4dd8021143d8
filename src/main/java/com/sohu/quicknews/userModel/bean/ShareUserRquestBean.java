/*
 * Copies a shared author's name and icon from ShareUserInfo into public fields and converts the
 * platform name into the numeric type string listed on thirdpartyType.
 */
package com.sohu.quicknews.userModel.bean;

import com.sohu.quicknews.shareModel.bean.ShareUserInfo;

public class ShareUserRquestBean {
    public String nick;// 作者昵称
    public String pic;// 作者头像
    public String thirdpartyType;// 2-微信 3-微博 4-QQ

    public ShareUserRquestBean(ShareUserInfo shareUserInfo) {
        this.nick = shareUserInfo.getUserName();
        this.pic = shareUserInfo.getUserIcon();
        this.thirdpartyType = getType(shareUserInfo.getPlatformName());
    }

    /**
     * Returns "4", "2" or "3" for "QQ", "Wechat" and "SinaWeibo", and the empty string for any
     * other name; a null name throws NullPointerException from the String switch.
     */
    private String getType(String platformName) {
        String type = "";
        switch (platformName) {
            case "QQ":
                type = "4";
                break;
            case "Wechat":
                type = "2";
                break;
            case "SinaWeibo":
                type = "3";
                break;
        }
        return type;
    }
}
