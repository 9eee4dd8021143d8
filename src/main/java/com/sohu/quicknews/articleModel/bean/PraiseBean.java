/*
 * Records a praise on an article or a comment: the target id, the item type and the praise type,
 * plus a Long id. Unlike the parcelable beans beside it, it is a plain object filled through its
 * constructors or setters.
 */
package com.sohu.quicknews.articleModel.bean;

public class PraiseBean {
    /**
     * A boxed Long, so an id that was never set stays null rather than zero.
     */
    private Long id;
    //话题评论id (articleId or commentId)
    public String articleOrCommentId;
    //话题类型   评论 话题
    public int itemType;
    //点赞类型
    public int praiseType;

    public PraiseBean() {
    }

    public PraiseBean(Long id, String articleOrCommentId, int itemType,
                      int praiseType) {
        this.id = id;
        this.articleOrCommentId = articleOrCommentId;
        this.itemType = itemType;
        this.praiseType = praiseType;
    }

    public String getArticleOrCommentId() {
        return this.articleOrCommentId;
    }

    public void setArticleOrCommentId(String articleOrCommentId) {
        this.articleOrCommentId = articleOrCommentId;
    }

    public Long getId() {
        return this.id;
    }

    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPraiseType() {
        return this.praiseType;
    }

    public void setPraiseType(int praiseType) {
        this.praiseType = praiseType;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
