/*
 * Generic response envelope: error code, message and a T payload named articles.
 */
package com.sohu.quicknews.exploreModel.bean;

public class ExploreListResponse<T> {

    public int errorCode;
    public String message;
    public T articles;

}
