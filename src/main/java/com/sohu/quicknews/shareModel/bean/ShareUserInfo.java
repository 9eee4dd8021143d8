/*
 * Serializable holder for one signed-in account on a share platform: its id, name, gender, icon,
 * token, token secret, a validity flag and the platform name. It can be filled through the setters
 * or all at once from a ShareSDK Platform.
 */
package com.sohu.quicknews.shareModel.bean;

import cn.sharesdk.framework.Platform;

import java.io.Serializable;

public class ShareUserInfo implements Serializable {

    private String userID;
    private String userName;
    private String userGender;
    private String userIcon;
    private String userToken;
    private String userSecret;
    /**
     * This is a boxed Boolean, so it reads null until set, and unboxing it while null throws
     * NullPointerException.
     */
    private Boolean userValid;

    private String platformName;

    public ShareUserInfo() {

    }

    /**
     * Copies each account field from the platform's local record returned by getDb, and takes the
     * platform name from getName. The object therefore reflects whatever that record holds at
     * construction time and does not track later changes.
     */
    public ShareUserInfo(Platform platform) {
        this.setUserName(platform.getDb().getUserName());
        this.setUserIcon(platform.getDb().getUserIcon());
        this.setUserGender(platform.getDb().getUserGender());
        this.setUserID(platform.getDb().getUserId());
        this.setUserToken(platform.getDb().getToken());
        this.setUserSecret(platform.getDb().getTokenSecret());
        this.setUserValid(platform.getDb().isValid());
        this.setPlatformName(platform.getName());
    }
    public String getPlatformName() {
        return platformName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSecret() {
        return userSecret;
    }

    public String getUserToken() {
        return userToken;
    }

    public Boolean getUserValid() {
        return userValid;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSecret(String userSecret) {
        this.userSecret = userSecret;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserValid(Boolean userValid) {
        this.userValid = userValid;
    }
}
