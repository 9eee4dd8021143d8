/*
 * Serializable settings record that SettingCache stores through SpUtil. A fresh instance has the
 * bug mark off, images shown off WiFi and push enabled, while geTuiCid starts null until set.
 */
package com.sohu.quicknews.userModel.bean;

import java.io.Serializable;

public class SettingInfoEntity implements Serializable {
    private boolean bugSetMark = false;
    private String geTuiCid;
    private boolean imageOutWiFiIsShow = true;//默认2G/3G网也展示图片
    private boolean pushinfo = true;

    public boolean getBugSetMark() {
        return bugSetMark;
    }

    public String getGeTuiCid() {
        return geTuiCid;
    }

    public boolean getImageOutWiFiIsShow() {
        return imageOutWiFiIsShow;
    }

    public boolean getPushinfo() {
        return pushinfo;
    }

    public void setBugSetMark(boolean bugSetMark) {
        this.bugSetMark = bugSetMark;
    }

    public void setGeTuiCid(String geTuiCid) {
        this.geTuiCid = geTuiCid;
    }

    public void setImageOutWiFiIsShow(boolean imageOutWiFiIsShow) {
        this.imageOutWiFiIsShow = imageOutWiFiIsShow;
    }

    public void setPushinfo(boolean pushinfo) {
        this.pushinfo = pushinfo;
    }
}
