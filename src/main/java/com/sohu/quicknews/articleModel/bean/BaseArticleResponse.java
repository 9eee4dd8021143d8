/*
 * Generic response wrapper: an articles payload of type T, with error code, message and totals.
 */
package com.sohu.quicknews.articleModel.bean;

public class BaseArticleResponse<T> {

    public T articles;

    public String displayInfo;

    public int errorCode;

    public String message;

    public int totalNum;
}
