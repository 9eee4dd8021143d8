/*
 * Response envelope: error code, message and a T payload.
 */
package com.sohu.quicknews.exploreModel.bean;

public class StatisticResponse<T> {

    public int errorCode;
    public String message;
    public T data;

}
