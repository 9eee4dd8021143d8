/*
 * Retrofit interface that POSTs an article-list request body to "engine/explore" and emits the
 * explore beans wrapped in an ExploreListResponse as an RxJava Observable.
 */
package com.sohu.quicknews.exploreModel.api;

import com.sohu.quicknews.articleModel.bean.request.Requst_ArticleList;
import com.sohu.quicknews.exploreModel.bean.ExploreBean;
import com.sohu.quicknews.exploreModel.bean.ExploreListResponse;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public interface ExploreFeedService {
    @POST("engine/explore")
    Observable<ExploreListResponse<List<ExploreBean>>> fetchExploreList(@retrofit2.http.Body Requst_ArticleList requst_articleList);
}
