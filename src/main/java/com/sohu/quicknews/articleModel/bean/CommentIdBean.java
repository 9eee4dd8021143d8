/*
 * Pairs a comment id with a reply id, both plain strings.
 */
package com.sohu.quicknews.articleModel.bean;

public class CommentIdBean {

    public String replyId;

    public String commentId;

}
