/*
 * Collects the fields of a login request and renders them as a JSON string. The constructor reads
 * the device model, device id, subscriber id and MAC address once from the DeviceInfo singleton
 * and fixes ostype. The caller then sets the captcha and type through the two setters before
 * calling getJson. The other fields have no setters, so the device values stay as captured at
 * construction.
 */
package com.sohu.quicknews.userModel.bean;

import android.text.TextUtils;

import com.sohu.quicknews.commonLib.utils.DeviceInfo;

public class LoginBean {

    private String mobilecaptcha;

    private String type;

    private String modeltype;
    private String ostype;
    private String imei;
    private String imsi;
    private String mac;

    public LoginBean() {
        DeviceInfo info = DeviceInfo.getInstance();
        // ostype is the same for every instance, and nothing else assigns it.
        ostype = "02";
        modeltype = info.getModel();
        imei = info.getDeviceId();
        imsi = info.getSubscriberId();
        mac = info.getMacAddress();
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getJson() {
        StringBuffer json = new StringBuffer();
        json.append("{\"mobilecaptcha\":\"" + getMobilecaptcha() + "\"");
        json.append(",\"type\":\"" + getType() + "\"");
        json.append(",\"modeltype\":\"" + getModeltype() + "\"");
        json.append(",\"ostype\":\"" + getOstype() + "\"");
        // Device keys are dropped when empty or equal to the text "null", while the first four
        // keys are always written, so an unset captcha comes out as "mobilecaptcha":"null".
        if (!TextUtils.isEmpty(imei) && !"null".equals(imei)) {
            json.append(",\"imei\":\"" + getImei() + "\"");
        }
        if (!TextUtils.isEmpty(imsi)&& !"null".equals(imsi)) {
            json.append(",\"imsi\":\"" + getImsi() + "\"");
        }
        if (!TextUtils.isEmpty(mac)&& !"null".equals(mac)) {
            json.append(",\"mac\":\"" + getMac() + "\"");
        }
        json.append("}");
        return json.toString();
    }

    public String getMac() {
        return mac;
    }

    public String getMobilecaptcha() {
        return mobilecaptcha;
    }

    public String getModeltype() {
        return modeltype;
    }

    public String getOstype() {
        return ostype;
    }

    public String getType() {
        return type;
    }

    public void setMobilecaptcha(String mobilecaptcha) {
        this.mobilecaptcha = mobilecaptcha;
    }

    public void setType(String type) {
        this.type = type;
    }
}
