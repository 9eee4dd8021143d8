/*
 * Plain holder for an article's reaction and comment counts, all kept as strings.
 */
package com.sohu.quicknews.articleModel.bean;

public class ArticleBaseInfoBean {

    public String amazingCount;

    public String badCount;

    public String commentCount;

    public String headlineCount;

    public String turnCount;

    public String whatCount;

}
