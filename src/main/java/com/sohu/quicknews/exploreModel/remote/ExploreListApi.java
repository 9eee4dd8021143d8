/*
 * Network model that loads explore articles and decorates them with per-topic statistics. The
 * article list request is chained through flatMap into a statistics request for the news ids of
 * all returned articles. map then attaches each statistic to its matching article before the
 * finished list reaches the subscriber on the main thread. A separate method sends an attitude
 * request the same way ExploreApi does.
 */
package com.sohu.quicknews.exploreModel.remote;

import com.sohu.quicknews.articleModel.bean.request.Requst_ArticleList;
import com.sohu.quicknews.articleModel.api.ArticleRepository;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.exploreModel.bean.ExploreBean;
import com.sohu.quicknews.exploreModel.bean.ExploreListResponse;
import com.sohu.quicknews.exploreModel.bean.Request_Attitude;
import com.sohu.quicknews.exploreModel.bean.Request_TopicStatistic;
import com.sohu.quicknews.exploreModel.bean.TopicStatistic;
import com.sohu.quicknews.exploreModel.bean.TopicStatisticsResponse;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExploreListApi extends BaseModel {
    public static int INITIAL_PAGE = 1;

    public ExploreListApi(SubscriptionManager subscriptionManager) {
        super(subscriptionManager);
    }

    public void fetchArticleExplore(Requst_ArticleList list,
                                    Subscriber<ExploreListResponse<List<ExploreBean>>> subscriber) {
        // Holds the article response from the flatMap step. The later map step receives only the
        // statistics response, so it needs this to attach the statistics and return the articles.
        final AtomicReference<ExploreListResponse<List<ExploreBean>>> fetchResponse =
                new AtomicReference<ExploreListResponse<List<ExploreBean>>>();
        Subscription subscription = ArticleRepository
                .getExploreDataApi().fetchExploreList(list)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .flatMap(new Func1<ExploreListResponse<List<ExploreBean>>, Observable<TopicStatisticsResponse<List<TopicStatistic>>>>() {
                    @Override
                    public Observable<TopicStatisticsResponse<List<TopicStatistic>>> call(ExploreListResponse<List<ExploreBean>> response) {
                        fetchResponse.set(response);
                        // Topic ids are the news ids in article order. An empty article list still
                        // sends a statistics request, with an empty array.
                        String[] topics = new String[response.articles.size()];
                        for (int i = 0, len = response.articles.size(); i < len; i++) {
                            topics[i] = response.articles.get(i).getNewsId();
                        }
                        Request_TopicStatistic requst = new Request_TopicStatistic();
                        requst.topics = topics;
                        return ArticleRepository.getExploreApi().fetchTopicStatistics(requst);
                    }
                })
                .observeOn(Schedulers.computation())
                .map(new Func1<TopicStatisticsResponse<List<TopicStatistic>>, ExploreListResponse<List<ExploreBean>>>() {
                    @Override
                    public ExploreListResponse<List<ExploreBean>> call(TopicStatisticsResponse<List<TopicStatistic>> listTopicStatisticsResponse) {
                        // Every statistic is compared with every article. Each article whose
                        // newsId equals the topic id gets that statistic, and if a topic id
                        // repeats, the later statistic wins. Articles with no match keep whatever
                        // topicStatistic they already had.
                        for (TopicStatistic topicStatistic : listTopicStatisticsResponse.data) {
                            for (ExploreBean exploreBean : fetchResponse.get().articles) {
                                if (topicStatistic.topicId.equals(exploreBean.newsId)) {
                                    exploreBean.topicStatistic = topicStatistic;
                                }
                            }
                        }
                        return fetchResponse.get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // The subscription is registered with the inherited network manager, as in both request
        // methods of this class.
        network.addSubscription(subscription);
    }

    public void sendAttitude(Request_Attitude attitude,
                             Subscriber<TopicStatisticsResponse<TopicStatistic>> subscriber) {
        Subscription subscription = ArticleRepository.getExploreApi().expressExploration(attitude)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        network.addSubscription(subscription);
    }
}
