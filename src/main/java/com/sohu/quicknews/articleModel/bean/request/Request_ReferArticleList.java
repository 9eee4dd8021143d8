/*
 * Configures the base article-list request for related articles: five results and fixed type,
 * template and news id.
 */
package com.sohu.quicknews.articleModel.bean.request;

/**
 * 相关文章列表请求数据
 */

public class Request_ReferArticleList extends Requst_ArticleList{

    public Request_ReferArticleList(){
        setCount(5);
        setReqtype(2);
        setFeedstpl(1);
        setContenttpl(5);
        setNewsid("6187450401378272199");
    }
}
