/*
 * Retrofit contract for fetching the article list: a POST to the relative path engine/recommend,
 * with the request bean as the body, returned as an Rx Observable.
 */
package com.sohu.quicknews.articleModel.api;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.BaseArticleResponse;
import com.sohu.quicknews.articleModel.bean.request.Requst_ArticleList;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ArticleListApi {

    @POST("engine/recommend")
    Observable<BaseArticleResponse<List<ArticleItemBean>>> getArticleList(
       @Body Requst_ArticleList requst_articleList
    );

}
