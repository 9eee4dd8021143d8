package com.sohu.quicknews.userModel.bean;

/**
 * The data of the user/savePic reply.
 */
public class UserHeadPictureBean {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
