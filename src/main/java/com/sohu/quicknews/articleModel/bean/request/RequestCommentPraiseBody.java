package com.sohu.quicknews.articleModel.bean.request;

/**
 * Request body for praising a comment, which is identified by commentId together with its topicId.
 */
public class RequestCommentPraiseBody {

    /**
     * commentId (string, optional): 评论Id ,
     * topicId (string, optional): 话题Id ,
     * deviceId (string, optional),
     * userId (string, optional)
     */
    public String commentId;
    public String topicId;
    public String deviceId;
    public String userId;

    public RequestCommentPraiseBody(String commentId, String topicId, String deviceId, String userId) {
        this.commentId = commentId;
        this.topicId = topicId;
        this.deviceId = deviceId;
        this.userId = userId;
    }
}
