package com.sohu.quicknews.articleModel.bean.request;

/**
 * Request body for a reply to a comment. The constructor order (token, userId, topicId, commentId,
 * commentUserId, targetReplyId, targetUserId, content) differs from the listed order, so pass
 * arguments by position with care.
 */
public class CommentReplyBody {

    /**
     * commentId (string, optional): 被回复的评论id ,
     * commentUserId (string, optional): 被回复的评论userID ,
     * content (string, optional): 回复内容 ,
     * targetReplyId (string, optional): 目标回复 ,
     * targetUserId (string, optional): 将要回复给谁 ,
     * topicId (string, optional): 评论的话题Id ,
     * token (string, optional),
     * userId (string, optional)
     */
    public String token;

    public String userId;

    public String topicId;

    public String commentId;

    public String commentUserId;

    public String targetReplyId;

    public String targetUserId;

    public String content;

    public CommentReplyBody(String token, String userId, String topicId, String commentId, String commentUserId, String targetReplyId, String targetUserId, String content) {
        this.token = token;
        this.userId = userId;
        this.topicId = topicId;
        this.commentId = commentId;
        this.commentUserId = commentUserId;
        this.targetReplyId = targetReplyId;
        this.targetUserId = targetUserId;
        this.content = content;
    }
}
