/*
 * Presenter for a recommendation view. It loads the article body by URL and the related list
 * through an ArticlePresenter model, and it fetches play and popularity counts. It also reports
 * video plays. Model callbacks set the recommend position to 1 for the body and 3 for the related
 * list before showing results. Any model error hides both the loading indicator and the related
 * list. Popularity counts are shown and posted as event 41, the same payload DetailPresenter
 * posts. Only bus events 27 and 13 reach the view.
 */
package com.sohu.quicknews.articleModel.presenter;

import com.alibaba.fastjson.JSONObject;
import com.sohu.quicknews.articleModel.bean.ArticleBaseInfoBean;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.articleModel.bean.VideoPlayInfo;
import com.sohu.quicknews.articleModel.jsbridge.ArticlePresenter;
import com.sohu.quicknews.articleModel.jsbridge.HtmlParserTask;
import com.sohu.quicknews.articleModel.api.ArticleRepository;
import com.sohu.quicknews.articleModel.view.ArticleRecommendView;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.net.bean.BaseResponse;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.userModel.storage.UserCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;

public class ReferPresenter extends BasePresenter implements ArticlePresenter.ArticleLoadCallback {

    private HtmlParserTask htmlTask;

    public ReferPresenter(ArticleRecommendView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected BaseModel createModel(SubscriptionManager subscriptionManager) {
        // Later methods cast model to ArticlePresenter, so an override of createArticleModel must
        // still return one.
        return createArticleModel(subscriptionManager);
    }

    protected ArticlePresenter createArticleModel(SubscriptionManager subscriptionManager) {
        return new ArticlePresenter(subscriptionManager);
    }

    @Override
    protected void onEvent(ListItem eventItem) {
        // Types other than 27 and 13 are ignored.
        switch (eventItem.viewType) {
            case 27:
                ((ArticleRecommendView) view).scrollToComments();
                break;
            case 13:
                ((ArticleRecommendView) view).openRecommendedArticle((ArticleItemBean) eventItem.data);
                break;
        }
    }

    @Override
    public void release() {
        super.release();
        if (htmlTask != null) {
            htmlTask.cancel(true);
            htmlTask = null;
        }
    }

    @Override
    public void onArticleLoaded(DetailEntityBean detailEntityBean) {
        if(view != null) {
            ((ArticleRecommendView) view).setRecommendPosition(1);
            ((ArticleRecommendView) view).showRecommendDetail(detailEntityBean);
        }
    }

    @Override
    public void onReferLoaded(List<ArticleItemBean> datas) {
        if(view != null) {
            ((ArticleRecommendView) view).setRecommendPosition(3);
            ((ArticleRecommendView) view).hideRecommendLoading();
            // A null or empty list hides the related section instead of showing an empty one.
            if(datas == null || datas.size() <= 0) {
                ((ArticleRecommendView) view).hideRelatedList();
                LogUtil.logDebug("tf---", "datas == null || datas.size() <= 0");
            } else {
                ((ArticleRecommendView) view).showRecommendList(datas);
            }
        }
    }

    @Override
    public void onError(int type, Throwable e) {
        // The error type is not checked, so a body error also hides the related list.
        LogUtil.logDebug("tf---", "onNetworkError");
        ((ArticleRecommendView) view).hideRecommendLoading();
        ((ArticleRecommendView) view).hideRelatedList();
    }

    public void loadPlayCount(final String articleId) {
        ((ArticleRecommendView) view).showRecommendLoading();
        // The loading indicator is hidden on both completion and error. A non-zero errorCode
        // leaves the count unshown.
        addSubscription(ArticleRepository.getVideoPlayCount(articleId, new Subscriber<BaseResponse<String>>() {
            @Override
            public void onCompleted() {
                ((ArticleRecommendView) view).hideRecommendLoading();
            }

            @Override
            public void onError(Throwable e) {
                ((ArticleRecommendView) view).hideRecommendLoading();
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                if(response.errorCode == 0) {
                    // response.data is parsed as a JSON object and its "playCount" read. A missing
                    // key passes null to showPlayCount.
                    String count = JSONObject.parseObject(response.data.toString()).getString("playCount");
                    ((ArticleRecommendView) view).showPlayCount(count);
                }
            }
        }));
    }

    /**
     * The count map has the same keys and order as in DetailPresenter, but it is shown through
     * showEmotionCounts. Listeners of event 41 read its items by position: id, comment count, map.
     */
    public void loadArticleCounts(final String articleId, final int articleType) {
        ((ArticleRecommendView) view).showRecommendLoading();
        addSubscription(ArticleRepository.getTopicPopularity(articleId, new Subscriber<BaseResponse<ArticleBaseInfoBean>>() {
            @Override
            public void onCompleted() {
                ((ArticleRecommendView) view).hideRecommendLoading();
            }

            // A failure here also calls showRetryBar.
            @Override
            public void onError(Throwable e) {
                ((ArticleRecommendView) view).hideRecommendLoading();
                ((ArticleRecommendView) view).showRetryBar();
            }

            @Override
            public void onNext(BaseResponse<ArticleBaseInfoBean> response) {
                if(response.errorCode == 0) {
                    LinkedHashMap<String, String> informations = new LinkedHashMap<>();
                    if(articleType == 6) {
                        informations.put("1", response.data.amazingCount);
                        informations.put("5", response.data.whatCount);
                    } else {
                        informations.put("1", response.data.amazingCount);
                        informations.put("2", response.data.turnCount);
                        informations.put("4", response.data.badCount);
                        informations.put("3", response.data.headlineCount);
                        informations.put("5", response.data.whatCount);
                    }

                    ((ArticleRecommendView) view).showEmotionCounts(informations);

                    //发送消息通知其他页面
                    ListItem item = new ListItem();
                    item.viewType = 41;
                    ArrayList<Object> list = new ArrayList<>();
                    list.add(articleId);
                    list.add(response.data.commentCount);
                    list.add(informations);
                    item.items = list;
                    RxBus.getInstance().post(item);
                }
            }
        }));
    }

    /**
     * Sets the count to 3 and starts the load without showing a loading indicator.
     */
    public void loadReferArticles(long newsId) {
        if(view != null) {
            ((ArticleRecommendView) view).setRecommendCount(3);
        }
        ((ArticlePresenter)model).loadReferArticles(newsId, this);
    }
    /**
     * newsId is not used, and the body is always loaded by articleUrl.
     */
    public void loadArticleBody(String newsId, String articleUrl){
        ((ArticleRecommendView) view).showRecommendLoading();
        ((ArticlePresenter)model).loadArticle(articleUrl, this);
    }

    /**
     * The play is reported with the label, device id and current user id. The reply is not used,
     * and errors are ignored.
     */
    public void reportVideoPlay(String label) {
        VideoPlayInfo info = new VideoPlayInfo(label, DeviceInfo.getInstance().getDeviceId(), UserCache.getUserEntity().getUserId());
        addSubscription(ArticleRepository.postVideoPlay(info, new Subscriber<BaseResponse<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                if(response.errorCode == 0) {
                }
            }
        }));
    }
}
