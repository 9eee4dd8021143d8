/*
 * Network model for the explore feature. Each method builds a request for ArticleRepository's
 * explore service, runs it on the IO scheduler, and delivers results to the given subscriber on
 * the Android main thread. Each also registers the subscription with the inherited network
 * manager. The list request can be combined with a statistics request so that one subscriber
 * receives both.
 */
package com.sohu.quicknews.exploreModel.remote;

import com.sohu.quicknews.articleModel.api.ArticleRepository;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.exploreModel.bean.ExploreResponseData;
import com.sohu.quicknews.exploreModel.bean.MyExplorelistResponse;
import com.sohu.quicknews.exploreModel.bean.Request_Attitude;
import com.sohu.quicknews.exploreModel.bean.Request_MyExploreList;
import com.sohu.quicknews.exploreModel.bean.Request_Statistic;
import com.sohu.quicknews.exploreModel.bean.StatisticResponse;
import com.sohu.quicknews.exploreModel.bean.StatisticsBean;
import com.sohu.quicknews.exploreModel.bean.TopicStatistic;
import com.sohu.quicknews.exploreModel.bean.TopicStatisticsResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ExploreApi extends BaseModel {

    public ExploreApi(SubscriptionManager subscriptionManager) {
        super(subscriptionManager);
    }

    public void sendAttitude(Request_Attitude attitude,
                             Subscriber<TopicStatisticsResponse<TopicStatistic>> subscriber) {
        Subscription subscription = ArticleRepository.getExploreApi().expressExploration(attitude)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // The subscription is handed to network, the SubscriptionManager-backed field from
        // BaseModel, and is not returned to the caller.
        network.addSubscription(subscription);
    }


    public void fetchExploreListWithStatistics(Request_MyExploreList list,
                                               Request_Statistic statistic,
                                               Subscriber<MyExplorelistResponse<ExploreResponseData>> subscriber) {
        // Query values go in as strings: offset and count are concatenated with an empty string,
        // so offset 1 becomes "1".
        Map map = new HashMap<>();
        map.put("offset", "" + list.offset);
        map.put("count", "" + list.count);
        map.put("deviceId", list.deviceId);

        Map<String, String> statisticMap = new HashMap<>();
        statisticMap.put("deviceId", statistic.deviceId);

        // Combines the list with the statistics; a failed statistics call marks the whole response as failed.
        Subscription subscription = Observable.zip(ArticleRepository.getExploreApi().fetchMyExplorationList(map),
                ArticleRepository.getExploreApi().fetchMyExplorationStatistics(statisticMap),
                new Func2<MyExplorelistResponse<ExploreResponseData>, StatisticResponse<StatisticsBean>, MyExplorelistResponse<ExploreResponseData>>() {
                    @Override
                    public MyExplorelistResponse<ExploreResponseData> call(MyExplorelistResponse<ExploreResponseData> exploreResponse,
                                                                           StatisticResponse<StatisticsBean> statisticResponse) {
                        if (statisticResponse.errorCode == 0) {
                            // On success the statistics object is attached to the list response,
                            // which is the single value passed on to the subscriber.
                            exploreResponse.statisticsBean = statisticResponse.data;
                        } else {
                            exploreResponse.errorCode = 1;
                        }
                        return exploreResponse;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        network.addSubscription(subscription);
    }

    /**
     * Sends the same offset, count and deviceId query as the combined request, but makes no
     * statistics call.
     */
    public void fetchExploreList(Request_MyExploreList list, Subscriber<MyExplorelistResponse<ExploreResponseData>> subscriber) {
        Map map = new HashMap<>();
        map.put("offset", "" + list.offset);
        map.put("count", "" + list.count);
        map.put("deviceId", list.deviceId);
        Subscription subscription = ArticleRepository.getExploreApi().fetchMyExplorationList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        network.addSubscription(subscription);
    }
}
