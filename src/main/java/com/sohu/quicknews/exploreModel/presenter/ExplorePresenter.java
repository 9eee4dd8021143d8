/*
 * Presenter for the explore list: it loads the list through ExploreApi, shows it in the
 * ExploreListView, and keeps an ExploreItemRepository in step. A refresh with statistics keeps the
 * returned timestamp in memory and in SpUtil, saves the statistics, and replaces the stored items.
 * When that refresh fails, the view is given the items cached in the repository instead. Plain
 * list loads reuse the saved timestamp. Pending attitudes kept in the repository are resent one by
 * one, then deleted or marked as failed.
 */
package com.sohu.quicknews.exploreModel.presenter;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;
import com.sohu.quicknews.exploreModel.bean.ExploreResponseData;
import com.sohu.quicknews.exploreModel.bean.MyExplorelistResponse;
import com.sohu.quicknews.exploreModel.bean.Request_Attitude;
import com.sohu.quicknews.exploreModel.bean.Request_MyExploreList;
import com.sohu.quicknews.exploreModel.bean.Request_Statistic;
import com.sohu.quicknews.exploreModel.bean.StatisticsBean;
import com.sohu.quicknews.exploreModel.bean.TopicStatistic;
import com.sohu.quicknews.exploreModel.bean.TopicStatisticsResponse;
import com.sohu.quicknews.exploreModel.db.ExploreItemRepository;
import com.sohu.quicknews.exploreModel.remote.ExploreApi;
import com.sohu.quicknews.exploreModel.view.ExploreListView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class ExplorePresenter extends BasePresenter {

    /**
     * Timestamp of the last successful refresh with statistics. It stays 0 until one succeeds, and
     * loadExplore then falls back to the persisted value.
     */
    long lastTimestamp;
    ExploreItemRepository store = new ExploreItemRepository();

    public ExplorePresenter(ExploreListView view) {
        super(view);
    }

    /**
     * A protected factory that createModel builds its model through. The inherited model field is
     * cast back to ExploreApi in each network request made here.
     */
    protected ExploreApi createExploreApi(SubscriptionManager subscriptionManager) {
        return new ExploreApi(subscriptionManager);
    }

    // Re-sends the attitudes still pending in the local store; sent ones are deleted, failed ones marked with state 3.
    public void resendPendingAttitudes() {
        store.loadPendingItems(new Action1<List<ExploreItemBean>>() {
            @Override
            public void call(final List<ExploreItemBean> items) {
                Observable.from(items).subscribe(new Action1<ExploreItemBean>() {
                    @Override
                    public void call(final ExploreItemBean item) {
                        final Request_Attitude attitude = new Request_Attitude();
                        attitude.setTopicId(item.getTopicId());
                        // The stored topic content is serialized to JSON and parsed back, so the
                        // request carries a generic JSON object rather than the stored bean.
                        attitude.setTopicContent(JSON.parseObject(JSON.toJSONString(item.getTopicContent())));
                        attitude.setAttitude(item.attitude);
                        // The item is saved with state 1 before the request goes out. The request
                        // is sent only from the update callback, so the stored state changes
                        // first.
                        item.state = 1;
                        ExplorePresenter.this.store.updateItem(item, new Action1<ExploreItemBean>() {
                            @Override
                            public void call(ExploreItemBean item) {
                                ((ExploreApi) model).sendAttitude(attitude,
                                        new Subscriber<TopicStatisticsResponse<TopicStatistic>>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onNext(TopicStatisticsResponse<TopicStatistic> response) {
                                                // A successful response removes the item from the
                                                // store, so a later call does not resend it.
                                                ExplorePresenter.this.store.deleteItem(item, new Action1<Void>() {
                                                    @Override
                                                    public void call(Void empty) {
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                item.state = 3;
                                                ExplorePresenter.this.store.updateItem(item,
                                                        new Action1<ExploreItemBean>() {
                                                            @Override
                                                            public void call(ExploreItemBean item) {
                                                            }
                                                        });
                                            }
                                        });
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected BaseModel createModel(SubscriptionManager subscriptionManager) {
        return createExploreApi(subscriptionManager);
    }

    @Override
    protected void onEvent(ListItem listItem) {
        // Only view type 28 is handled: its data is cast to ArticleItemBean and opened in the
        // view. Other events are ignored.
        switch (listItem.viewType) {
            case 28:
                ExploreListView explorelistView = (ExploreListView) view;
                explorelistView.showArticle((ArticleItemBean) listItem.data);
                break;
        }
    }

    public void saveItem(final ExploreItemBean item) {
        store.syncCommentCount(item);
    }

    public void loadExplore(Request_MyExploreList list) {
        // A zero timestamp means no refresh has succeeded in this presenter yet, so the value
        // persisted under exploreTimestamp is used.
        if (lastTimestamp == 0) {
            list.timestamp = SpUtil.getInstance().getLong("exploreTimestamp");
        } else {
            list.timestamp = lastTimestamp;
        }
        ((ExploreApi) model).fetchExploreList(list, new Subscriber<MyExplorelistResponse<ExploreResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(MyExplorelistResponse<ExploreResponseData> listResponse) {
                // A response with a non-zero error code is reported as a load error, the same way
                // as a transport failure.
                if (listResponse.errorCode == 0) {
                    ExploreResponseData response = listResponse.data;
                    boolean hasMore = response.hasmore;
                    ((ExploreListView) view).showItems(hasMore, response.explorationList);
                } else {
                    ((ExploreListView) view).showLoadError(new Throwable("errorCode != 0"));
                }
            }

            @Override
            public void onError(Throwable e) {
                ((ExploreListView) view).showLoadError(e);
            }
        });
    }

    public void loadExploreWithStatistics(Request_MyExploreList rexplorelist, Request_Statistic rStatistic) {
        // A refresh always starts from offset 1 with timestamp 0, whatever the caller set.
        rexplorelist.offset = 1;
        rexplorelist.timestamp = 0;

        ((ExploreApi) model).fetchExploreListWithStatistics(rexplorelist, rStatistic,
                new Subscriber<MyExplorelistResponse<ExploreResponseData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(MyExplorelistResponse<ExploreResponseData> listResponse) {
                        if (listResponse.errorCode == 0) {
                            final ExploreResponseData response = listResponse.data;
                            lastTimestamp = response.timestamp;
                            final boolean hasMore = response.hasmore;

                            // The timestamp and statistics are persisted so that later plain loads
                            // and the offline fallback can read them.
                            SpUtil.getInstance().putLong("exploreTimestamp", lastTimestamp);
                            SpUtil.getInstance().putObject("exploreStatis", listResponse.statisticsBean);

                            // Insertion runs only inside the delete callback, so the cleanup
                            // finishes before the new items are stored. The view is updated right
                            // away with the network data, without waiting for the store.
                            store.deleteInvalidItems(new Action1<Void>() {
                                @Override
                                public void call(Void empty) {
                                    store.insertItems(response.explorationList);
                                }
                            });

                            ((ExploreListView) view).showItemsWithStats(hasMore, response.explorationList, listResponse.statisticsBean);
                        } else {
                            ((ExploreListView) view).showError(new Throwable("errorCode != 0"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((ExploreListView) view).showError(e);
                        // On a transport failure the error is shown first, then the stored items
                        // are loaded as a fallback. A non-zero error code shows the error without
                        // this fallback.
                        loadCachedExplore(rexplorelist);
                    }
                });
    }

    public void loadCachedExplore(Request_MyExploreList rexplorelist) {
        store.loadItems(rexplorelist, new Action1<List<ExploreItemBean>>() {
            @Override
            public void call(final List<ExploreItemBean> items) {
                // The statistics come from the last successful refresh and are null if none was
                // saved. hasMore is passed as false for cached items.
                Object obj = SpUtil.getInstance().getObject("exploreStatis", (Object) null);
                StatisticsBean statisticsBean = obj != null ? (StatisticsBean) obj : null;
                ((ExploreListView) view).showItemsWithStats(false, items, statisticsBean);
            }
        });


    }
}
