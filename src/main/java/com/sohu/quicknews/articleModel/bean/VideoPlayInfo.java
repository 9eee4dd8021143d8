/*
 * Bundles three string ids that the only constructor sets. The fields stay public, so callers may
 * change them later.
 */
package com.sohu.quicknews.articleModel.bean;

/**
 * @Description : 播放短视频入参实体
 */
public class VideoPlayInfo {
    public String topicId;
    public String deviceId;
    public String userId;

    public VideoPlayInfo(String topicId, String deviceId, String userId) {
        this.topicId = topicId;
        this.deviceId = deviceId;
        this.userId = userId;
    }
}
