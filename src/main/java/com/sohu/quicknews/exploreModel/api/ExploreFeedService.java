package com.sohu.quicknews.exploreModel.api;

import com.sohu.quicknews.articleModel.bean.request.Requst_ArticleList;
import com.sohu.quicknews.exploreModel.bean.ExploreBean;
import com.sohu.quicknews.exploreModel.bean.ExploreListResponse;

import java.util.List;

import retrofit2.b.o;

import rx.b_2;

/**
 * Takes a Requst_ArticleList and yields an ExploreListResponse holding a List of ExploreBean, at
 * path engine/explore.
 */
public interface ExploreFeedService {
    @o(a = "engine/explore")
    b_2<ExploreListResponse<List<ExploreBean>>> fetchExploreList(@retrofit2.b.a Requst_ArticleList requst_articleList);
}
