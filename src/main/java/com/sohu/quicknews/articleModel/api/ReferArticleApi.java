/*
 * Retrofit contract for related-article data: a POST to engine/recommend that returns an article
 * list, and a GET whose address is supplied on each call.
 */
package com.sohu.quicknews.articleModel.api;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.BaseArticleResponse;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.articleModel.bean.request.Request_ReferArticleList;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ReferArticleApi {

    @POST("engine/recommend")
    Observable<BaseArticleResponse<List<ArticleItemBean>>> getReferArticles(
            @Body Request_ReferArticleList requst_refer
    );

    @GET
    Observable<DetailEntityBean> getReferDetail(@Url String url);

}
