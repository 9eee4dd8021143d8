/*
 * Retrofit interface for the exploration endpoints, with each call returning an RxJava Observable
 * of a typed response wrapper. POST calls send a request bean as the JSON body, and GET calls take
 * their parameters as a query map.
 */
package com.sohu.quicknews.exploreModel.api;

import com.sohu.quicknews.exploreModel.bean.ExploreResponseData;
import com.sohu.quicknews.exploreModel.bean.MyExplorelistResponse;
import com.sohu.quicknews.exploreModel.bean.Request_Attitude;
import com.sohu.quicknews.exploreModel.bean.Request_TopicStatistic;
import com.sohu.quicknews.exploreModel.bean.StatisticResponse;
import com.sohu.quicknews.exploreModel.bean.StatisticsBean;
import com.sohu.quicknews.exploreModel.bean.TopicStatistic;
import com.sohu.quicknews.exploreModel.bean.TopicStatisticsResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ExploreService {

    /**
     * Sends the user's attitude on a topic and returns that topic's updated statistics.
     */
    @POST("exploration/expressMyExploration")
    Observable<TopicStatisticsResponse<TopicStatistic>> expressExploration(@retrofit2.http.Body Request_Attitude request_attitude);

    /**
     * Both GET endpoints take their parameters as a string map, so key names are set by the caller
     * that builds the map.
     */
    @GET("exploration/myExplorationStatistics")
    Observable<StatisticResponse<StatisticsBean>> fetchMyExplorationStatistics(@QueryMap Map<String, String> options);

    @GET("exploration/myExplorationList")
    Observable<MyExplorelistResponse<ExploreResponseData>> fetchMyExplorationList(@QueryMap Map<String, String> options);

    /**
     * Fetches statistics for several topics at once, returned as a list.
     */
    @POST("exploration/topicStatistics")
    Observable<TopicStatisticsResponse<List<TopicStatistic>>> fetchTopicStatistics(@retrofit2.http.Body Request_TopicStatistic request);
}
