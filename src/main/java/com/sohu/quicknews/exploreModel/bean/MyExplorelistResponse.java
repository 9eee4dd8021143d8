/*
 * Response envelope with code, message, a T payload and statistics counts.
 */
package com.sohu.quicknews.exploreModel.bean;

public class MyExplorelistResponse<T> {

    public int errorCode;
    public String message;
    public T data;
    public StatisticsBean statisticsBean;

}
