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

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.u_2;

import rx.b_2;

/**
 * Endpoints under the exploration/ path. The two fetch calls that take a Map send their parameters
 * as string key/value pairs. The other two take a request object.
 */
public interface ExploreService {

    @o(a = "exploration/expressMyExploration")
    b_2<TopicStatisticsResponse<TopicStatistic>> expressExploration(@retrofit2.b.a Request_Attitude request_attitude);

    @f(a = "exploration/myExplorationStatistics")
    b_2<StatisticResponse<StatisticsBean>> fetchMyExplorationStatistics(@u_2 Map<String, String> options);

    @f(a = "exploration/myExplorationList")
    b_2<MyExplorelistResponse<ExploreResponseData>> fetchMyExplorationList(@u_2 Map<String, String> options);

    /**
     * expressExploration yields a single TopicStatistic. This call yields a List of them.
     */
    @o(a = "exploration/topicStatistics")
    b_2<TopicStatisticsResponse<List<TopicStatistic>>> fetchTopicStatistics(@retrofit2.b.a Request_TopicStatistic request);
}
