/*
 * Request body for an attitude on a topic. deviceId is filled from DeviceInfo at construction,
 * while userId and token stay null unless set, and topicContent carries any JSON object.
 */
package com.sohu.quicknews.exploreModel.bean;

import com.alibaba.fastjson.JSONObject;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;

public class Request_Attitude {

    public String topicId;
    public int attitude;
    public String deviceId = DeviceInfo.getInstance().getInstallationId();
    public String userId;
    public String token;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public JSONObject topicContent;

    public void setTopicContent(JSONObject topicContent) {
        this.topicContent = topicContent;
    }
}
