package com.sohu.quicknews.articleModel.bean.request;

/**
 * Request body for a reaction on a topic. Every value comes through the only constructor, although
 * the public fields can still be reassigned afterwards.
 */
public class ArticleRequestBody {

    /**
     * topicId (string, optional): 话题Id ,
     * newEmotionType (integer, optional): 表态结果类型 ,
     * changedEmotionType (integer, optional): 不推荐原因 ,
     * deviceId (string, optional),
     * userId (string, optional)
     */

    public String topicId;
    public int newEmotionType;
    public int changedEmotionType;
    public String deviceId;
    public String userId;

    public ArticleRequestBody(String topicId, int newEmotionType, int changedEmotionType, String deviceId, String userId) {
        this.topicId = topicId;
        this.newEmotionType = newEmotionType;
        this.changedEmotionType = changedEmotionType;
        this.deviceId = deviceId;
        this.userId = userId;
    }
}
