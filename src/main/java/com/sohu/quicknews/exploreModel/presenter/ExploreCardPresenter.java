/*
 * Drives the explore card screen: it loads channel card lists through ExploreListApi and hands
 * them to an ExploreView. It records like or dislike attitudes locally before sending them to the
 * server. It builds HTML summaries off the main thread and forwards list events to the view. For
 * attitudes, expressAttitude saves a pending record, and only the save callback calls
 * sendAttitude; success then deletes the record, while failure marks it and saves it again.
 * Summary subscriptions are kept per newsId so that cancelSubscriptions and release can stop them.
 */
package com.sohu.quicknews.exploreModel.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.articleModel.bean.request.Requst_ArticleList;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.exploreModel.db.ExploreItemRepository;
import com.sohu.quicknews.exploreModel.bean.ExploreBean;
import com.sohu.quicknews.exploreModel.bean.ExploreItemAdditionBean;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;
import com.sohu.quicknews.exploreModel.bean.ExploreListResponse;
import com.sohu.quicknews.exploreModel.bean.Request_Attitude;
import com.sohu.quicknews.exploreModel.bean.TopicStatistic;
import com.sohu.quicknews.exploreModel.bean.TopicStatisticsResponse;
import com.sohu.quicknews.exploreModel.bean.VisibleImgs;
import com.sohu.quicknews.exploreModel.remote.ExploreListApi;
import com.sohu.quicknews.exploreModel.view.ExploreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExploreCardPresenter extends BasePresenter {

  /**
   * Keyed by newsId and filled by loadContentSummary; a second summary for the same id replaces
   * the stored entry.
   */
  private HashMap<String, Subscription> summarySubscriptions;
  private HashMap<String, Subscription> loadSubscriptions;
  private HashMap<String, ArrayList<Object>> pendingItems;
  private HashMap<String, Map<String, String>> attitudeCache;
  /**
   * Local store for attitude records that are still pending or have failed.
   */
  ExploreItemRepository exploreModel;
  private Context context;

  public ExploreCardPresenter(ExploreView view) {
    super(view);
    this.view = view;
    summarySubscriptions = new HashMap<String, Subscription>();
    loadSubscriptions = new HashMap<String, Subscription>();
    pendingItems = new HashMap<String, ArrayList<Object>>();
    attitudeCache = new HashMap<String, Map<String, String>>();
    exploreModel = new ExploreItemRepository();

    // Context comes from the view itself when it is an Activity, or from its host activity when it
    // is a Fragment; otherwise it stays null.
    if (this.view instanceof Activity) {
      context = (Activity) this.view;
    } else if (this.view instanceof Fragment) {
      context = ((Fragment) this.view).getActivity();
    }
  }

  protected ExploreListApi createService(SubscriptionManager subscriptionManager) {
    return new ExploreListApi(subscriptionManager);
  }

  /**
   * Returning the ExploreListApi here makes the inherited model an ExploreListApi, which the casts
   * in sendAttitude and loadExploreList rely on.
   */
  @Override protected BaseModel createModel(SubscriptionManager subscriptionManager) {
    return createService(subscriptionManager);
  }

  public void clearAttitudeCache() {
    attitudeCache.clear();
  }

  public void loadChannelList(int channelId) {
    Requst_ArticleList requst_articleList = new Requst_ArticleList();
    requst_articleList.setCount(7);
    requst_articleList.setChannel(channelId);
    loadExploreList(requst_articleList);
  }

  /**
   * An attitude of 0 is counted as a rejection, and any other value is counted as support.
   */
  public void expressAttitude(final int attitude, final ExploreBean exploreBean) {
    //后台更新统计数
    if (exploreBean.title.isEmpty() && exploreBean.abs.isEmpty()) {
      // Used only when both title and abs are empty: strips HTML and keeps at most 50 characters,
      // e.g. a 20-char text is kept whole and a 120-char text is cut to 50. The abs is written
      // back onto the bean, so both copies below carry it.
      String content = StringUtil.stripHtml(exploreBean.content);
      exploreBean.abs = content.substring(0, Math.min(50, content.length()));
    }
    final Request_Attitude attitudeInfo = new Request_Attitude();
    attitudeInfo.setTopicId(exploreBean.getNewsId());
    ExploreItemAdditionBean addition = new ExploreItemAdditionBean();
    addition.articleUrl = exploreBean.articleUrl;
    addition.category = exploreBean.category.id;
    addition.contentType = exploreBean.contentType;
    addition.createTime = exploreBean.createTime;
    addition.mediaId = exploreBean.mediaId;
    addition.mediaName = exploreBean.mediaName;
    addition.mediaUrl = exploreBean.mediaUrl;
    addition.recTime = exploreBean.recTime;
    addition.title = exploreBean.title;
    addition.abs = exploreBean.abs;
    // A fastjson round trip turns the addition bean into a generic JSON object for the request
    // body.
    attitudeInfo.setTopicContent(JSON.parseObject(JSON.toJSONString(addition)));
    attitudeInfo.setAttitude(attitude);

    //本地保存
    ExploreItemBean item = new ExploreItemBean();
    item.topicId = exploreBean.newsId;
    item.topicContent = new ExploreItemAdditionBean();
    item.topicContent.articleUrl = exploreBean.articleUrl;
    item.topicContent.contentType = exploreBean.contentType;
    item.topicContent.createTime = exploreBean.createTime;
    item.topicContent.mediaId = exploreBean.mediaId;
    item.topicContent.mediaName = exploreBean.mediaName;
    item.topicContent.mediaUrl = exploreBean.mediaUrl;
    item.topicContent.recTime = exploreBean.recTime;
    item.topicContent.title = exploreBean.title;
    item.topicContent.abs = exploreBean.abs;
    item.topicContent.category = exploreBean.category.id;
    item.attitude = attitude;
    // The local counts include the user's own vote, e.g. support 10 and reject 4 become 10/5 for
    // attitude 0 and 11/4 for attitude 1.
    if (attitude == 0) {
      item.supportCount = exploreBean.topicStatistic.supportCount;
      item.rejectCount = exploreBean.topicStatistic.rejectCount + 1;
    } else {
      item.rejectCount = exploreBean.topicStatistic.rejectCount;
      item.supportCount = exploreBean.topicStatistic.supportCount + 1;
    }
    item.isComplete = 0;
    // State 1 marks the record as pending; sendAttitude changes it to 3 on failure or deletes the
    // record on success.
    item.state = 1;
    saveExploreItem(item, attitudeInfo);
  }

  /**
   * Sending waits for the repository callback, so the server call starts only after the local save
   * has completed.
   */
  private void saveExploreItem(final ExploreItemBean item, final Request_Attitude attitudeInfo) {
    exploreModel.saveItem(item, new Action1<ExploreItemBean>() {
      @Override public void call(final ExploreItemBean exploreItemBean) {
        LogUtil.logDebug("tester", " a  = " + exploreItemBean);
        sendAttitude(exploreItemBean, attitudeInfo);
      }
    });
  }

  public void sendAttitude(final ExploreItemBean item, final Request_Attitude attitudeInfo) {
    Subscriber<TopicStatisticsResponse<TopicStatistic>> mSubscribe =
        new Subscriber<TopicStatisticsResponse<TopicStatistic>>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            LogUtil.logError("RecommendPresenter", "expressMyAttitude" + " onError  = " + e.toString());
            ((ExploreView) view).showAttitudeError(e, attitudeInfo.attitude);
            // The failed record is kept with state 3 instead of being deleted, so it stays in the
            // local store.
            item.state = 3;
            exploreModel.saveItem(item, new Action1<ExploreItemBean>() {
              @Override public void call(ExploreItemBean exploreItemBean) {

              }
            });
          }

          @Override public void onNext(TopicStatisticsResponse<TopicStatistic> topicStatisticsResponse) {
            ((ExploreView) view).showAttitudeResult(attitudeInfo.attitude);
            // On server success the pending local record is removed.
            exploreModel.deleteItem(item, new Action1<Void>() {
              @Override public void call(Void aVoid) {
              }
            });
          }
        };

    ((ExploreListApi) model).sendAttitude(attitudeInfo, mSubscribe);
  }

  public void clearCacheEntry(String topicId) {
    attitudeCache.remove(topicId);
  }

  public void loadExploreList(Requst_ArticleList requst_articleList) {
    ((ExploreListApi) model).fetchArticleExplore(requst_articleList,
        new Subscriber<ExploreListResponse<List<ExploreBean>>>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            LogUtil.logError("RecommendPresenter", "getRecommendExploreList" + " onError  e = " + e.toString());
            ((ExploreView) view).showErrorMessage(e);
          }

          // Any nonzero errorCode is reported through the same view path as a network error.
          @Override public void onNext(ExploreListResponse<List<ExploreBean>> dataExploreListResponse) {
            // Only errorCode 0 reaches the view as a list. Other codes show the error message.
            if (dataExploreListResponse.errorCode == 0) {
              ((ExploreView) view).showRecommendList(dataExploreListResponse.articles);
            } else {
              ((ExploreView) view).showErrorMessage(new Throwable("errorCode != 0"));
            }
          }
        });
  }

  @Override protected void onEvent(ListItem event) {
    switch (event.viewType) {
      // item position on screen
      case 15:
        // The event payload is cast without a check, so view type 15 must carry a Point, otherwise
        // a ClassCastException follows.
        Point point = (Point) event.data;
        ((ExploreView) view).showPosition(point.x, point.y);
        break;
      // images that became visible
      case 46:
        VisibleImgs visibles = (VisibleImgs) event.data;
        ((ExploreView) view).showVisibleImages(visibles);
        break;
      default:
        break;
    }
  }

  /**
   * HTML is built on the computation scheduler and delivered to the view on the main thread,
   * tagged with the item's newsId; errors are swallowed.
   */
  public void loadContentSummary(final int viewType, final ExploreBean item) {

    Observable<String> list = Observable.create(new Observable.OnSubscribe<String>() {
      @Override public void call(final Subscriber<? super String> subscriber) {
        subscriber.onNext(ExploreHtmlBuilder.buildHtml(item, viewType));
        subscriber.onCompleted();
      }
    });

    Subscription subscription = list.subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onNext(String s) {
            ((ExploreView) view).showSummary(item.newsId, s);
          }
        });

    summarySubscriptions.put(item.newsId, subscription);
  }

  /**
   * For one topic, unsubscribes any still-active summary or load subscription, drops its map
   * entries, and discards its pending items.
   */
  public void cancelSubscriptions(String topicId) {

    if (summarySubscriptions.containsKey(topicId)) {
      Subscription subscription = summarySubscriptions.get(topicId);
      if (subscription != null && !subscription.isUnsubscribed()) {
        subscription.unsubscribe();
      }
      summarySubscriptions.remove(topicId);
    }

    if (loadSubscriptions.containsKey(topicId)) {
      Subscription subscription = loadSubscriptions.get(topicId);
      if (subscription != null && !subscription.isUnsubscribed()) {
        subscription.unsubscribe();
      }
      loadSubscriptions.remove(topicId);
    }

    if (pendingItems.containsKey(topicId)) {
      pendingItems.remove(topicId);
    }
  }

  @Override public void release() {
    // Iterates over a copy of the keys because cancelSubscriptions removes entries from the same
    // map during the loop.
    for (String topicId : new ArrayList<String>(summarySubscriptions.keySet())) {
      cancelSubscriptions(topicId);
    }
    // Own subscriptions are cancelled before the base class releases its resources.
    super.release();
  }
}
