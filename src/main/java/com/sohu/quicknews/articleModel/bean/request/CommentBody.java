package com.sohu.quicknews.articleModel.bean.request;

/**
 * Request body for posting a comment on a topic. Every field is a String, topicCreateTime
 * included, and any of them may be null.
 */
public class CommentBody {

    /**
     * token (string, optional),
     * content (string, optional): 评论内容 ,
     * topicId (string, optional): 评论的话题Id ,
     * userId (string, optional): 用户userId ,
     * topicCreateTime (string, optional): 评论的话题创建时间
     */
    public String token;

    public String content;

    public String topicId;

    public String userId;

    public String topicCreateTime;

    public CommentBody(String token, String content, String topicId, String userId, String topicCreateTime) {
        this.token = token;
        this.content = content;
        this.topicId = topicId;
        this.userId = userId;
        this.topicCreateTime = topicCreateTime;
    }
}
