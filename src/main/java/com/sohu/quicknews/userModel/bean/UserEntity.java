/*
 * Serializable profile and login state of the current user, kept in memory and persisted by
 * UserCache. The login type starts as visitor and is changed through either setLoginType overload.
 * The session token stored here is what AvatarHelper checks to tell a visitor from a logged-in
 * user.
 */
package com.sohu.quicknews.userModel.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UserEntity implements Serializable {

    private String type;
    private String mobile;// 手机号
    private String nick;//用户昵称
    private String userId;
    private String passport;
    //头像
    private String pic;
    private LoginType loginType = LoginType.visitor;
    private String appSessionToken;

    public enum LoginType {
        visitor, Moblie, QQ, Wechat, SinaWeibo
    }

    public String getAppSessionToken() {
        return appSessionToken;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick() {
        return nick;
    }

    public String getPassport() {
        return passport;
    }

    /**
     * A null picture is replaced by the empty string and stored, so callers such as
     * AvatarHelper.getAvatarPath can call getBytes on the result without a null check.
     */
    public String getPic() {
        if (TextUtils.isEmpty(pic)) pic = "";
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppSessionToken(String appSessionToken) {
        this.appSessionToken = appSessionToken;
    }

    public void setLoginType(LoginType type) {
        loginType = type;

    }

    /**
     * Only "QQ", "Wechat" and "SinaWeibo" change the type; any other string leaves it as it was.
     * So visitor and Moblie can be set only through the enum overload, and a null argument throws
     * NullPointerException.
     */
    public void setLoginType(String type) {
        switch (type) {
            case "QQ":
                loginType = LoginType.QQ;
                break;
            case "Wechat":
                loginType = LoginType.Wechat;
                break;
            case "SinaWeibo":
                loginType = LoginType.SinaWeibo;
                break;
        }
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
