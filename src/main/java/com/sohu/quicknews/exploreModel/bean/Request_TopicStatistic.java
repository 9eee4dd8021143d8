/*
 * Request carrying the topic ids whose statistics are wanted.
 */
package com.sohu.quicknews.exploreModel.bean;

public class Request_TopicStatistic {

    public String[] topics;
}
