/*
 * Response holding a comment count alongside the error code and message.
 */
package com.sohu.quicknews.articleModel.bean;

public class CommentCountBean {

    public int count;

    public int errorCode;

    public String message;

}
