/*
 * Loads article details and related-article lists for the caller and keeps a local copy of each
 * fetched detail. Each method builds an RxJava 1 chain that works on the io scheduler, delivers on
 * the Android main thread through an ArticleLoadCallback, and registers its Subscription with the
 * inherited network manager so it can be cancelled with the rest. loadArticleFromDb reads the
 * local store first and falls back to loadArticle. A successful loadArticle calls updateReadInfo
 * to store what it fetched, so a later local read can find it.
 */
package com.sohu.quicknews.articleModel.jsbridge;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.BaseArticleResponse;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.articleModel.bean.request.Request_ReferArticleList;
import com.sohu.quicknews.articleModel.api.ArticleRepository;
import com.sohu.quicknews.articleModel.store.DetailEntityStore;
import com.sohu.quicknews.commonLib.config.RangeUtil;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ArticlePresenter extends BaseModel {

    /**
     * Codes passed as errorType to ArticleLoadCallback.onError so the caller can tell which load
     * failed.
     */
    public static int ERROR_ARTICLE = 1;
    public static int ERROR_DB_LOAD = 2;
    public static int ERROR_REFER_LIST = 3;
    public static int ERROR_UPDATE_READ = 4;

    /**
     * Local store of article details: insert writes one and findByNewsId reads one by its numeric
     * id.
     */
    private DetailEntityStore articleDao = new DetailEntityStore();

    public ArticlePresenter(SubscriptionManager network) {
        super(network);
    }
    /**
     * 存放相关列表数据
     *
     * @param newsId
     */
    public void loadReferArticles(long newsId, final ArticleLoadCallback cb) {
        final Request_ReferArticleList data = new Request_ReferArticleList();
        data.setNewsid(String.valueOf(newsId));

        // Only a request or parse failure reaches onError; a reply the host rejects arrives in
        // onNext with a nonzero errorCode and becomes the same ERROR_REFER_LIST error.
        Subscription subscribe = ArticleRepository.getReferApi().getReferArticles(data)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseArticleResponse<List<ArticleItemBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        cb.onError(ERROR_REFER_LIST, e);
                        LogUtil.logDebug("cjf---", "loadReferArticles - onError = " + e.getMessage());

                    }

                    @Override
                    public void onNext(BaseArticleResponse<List<ArticleItemBean>> response) {
                        LogUtil.logDebug("cjf---", "loadReferArticles - errorCode = " + response.errorCode);
                        if (response.errorCode == 0) {
                            // Keeps only articles whose template RangeUtil accepts; the list goes
                            // to onReferLoaded even if the filter empties it, e.g. three items of
                            // which none pass give an empty list.
                            List<ArticleItemBean> inRange = new ArrayList<>();
                            for (ArticleItemBean item : response.articles) {
                                if (RangeUtil.isInRange(item.getTemplate())) {
                                    inRange.add(item);
                                }
                            }
                            cb.onReferLoaded(inRange);
                            LogUtil.logDebug("cjf---", "loadReferArticles - onNext = " + inRange);
                        } else {
                            cb.onError(ERROR_REFER_LIST, new Throwable("host return errorCode = " + response.errorCode));
                        }
                    }
                });
        // Registered so the request is unsubscribed along with the rest of this manager's work.
        network.addSubscription(subscribe);
    }

    /**
     * Writes detail to the local store on the io thread. The row id from insert and any error are
     * only logged, so the caller learns nothing of success or failure.
     */
    public void updateReadInfo(final DetailEntityBean detail) {
        Subscription subscription = Observable.just(detail).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).map(new Func1<DetailEntityBean, Long>() {
            @Override
            public Long call(DetailEntityBean newsInfoBean) {
                long result = articleDao.insert(detail);
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.logDebug("cjf---"," updateReadInfo onStart");
            }

            @Override
            public void onCompleted() {
                LogUtil.logDebug("cjf---"," updateReadInfo onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logDebug("cjf---"," updateReadInfo onError");
            }

            @Override
            public void onNext(Long item) {
                LogUtil.logDebug("cjf---", " updateReadInfo onNext result = " + item);
            }
        });

        network.addSubscription(subscription);
    }

    /**
     * articleUrl goes to getReferDetail as it is; loadArticleFromDb passes its fetchId here.
     */
    public void loadArticle(String articleUrl, final ArticleLoadCallback cb) {
        Subscription subscription = ArticleRepository.getReferApi().getReferDetail(articleUrl)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DetailEntityBean>() {
                    @Override
                    public void onStart() {
                        LogUtil.logDebug("cjf---", "loadArticle - onStart");

                    }

                    @Override
                    public void onCompleted() {
                        LogUtil.logDebug("cjf---", "loadArticle - onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        cb.onError(ERROR_ARTICLE, e);
                        LogUtil.logDebug("cjf---", "loadArticle - onError = " + e.getMessage());

                    }

                    @Override
                    public void onNext(DetailEntityBean bean) {
                        // On error code 0 the caller gets the bean first, then a background write
                        // stores it; any other code becomes an ERROR_ARTICLE error and nothing is
                        // stored.
                        if (bean.getError_code() == 0) {
                            cb.onArticleLoaded(bean);

                            updateReadInfo(bean);
                        } else {
                            cb.onError(ERROR_ARTICLE, new Throwable("host return errorCode = " + bean.getError_code()));
                        }
                        LogUtil.logDebug("cjf---", "loadArticle - onNext = " + bean);
                    }
                });
        network.addSubscription(subscription);
    }

    /**
     * dbId picks the stored row and fetchId is used only if the network must be asked. A stored
     * bean goes to onArticleLoaded; otherwise the result comes from loadArticle.
     */
    public void loadArticleFromDb(String dbId, final String fetchId, final ArticleLoadCallback cb) {
        Subscription subscription = Observable.just(dbId)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).map(new Func1<String, DetailEntityBean>() {
                    @Override
                    public DetailEntityBean call(String id) {
                        // dbId must be a decimal number; text like "abc" makes Long.valueOf throw
                        // NumberFormatException, which lands in onError below and falls back to
                        // the network.
                        long newsId = Long.valueOf(id);
                        DetailEntityBean detail = articleDao.findByNewsId(newsId);
                        return detail;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DetailEntityBean>() {
                    @Override
                    public void onStart() {
                        LogUtil.logDebug("cjf---", "loadArticle - in db onStart");
                    }

                    @Override
                    public void onCompleted() {
                        LogUtil.logDebug("cjf---", "loadArticle - in db onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed local read is never reported to the callback; the network fetch
                        // replaces it, and only that fetch's failure surfaces, as ERROR_ARTICLE.
                        LogUtil.logStackTrace(e);
                        LogUtil.logDebug("cjf---", "loadArticle - in db show exception");
                        loadArticle(fetchId, cb);
                    }

                    @Override
                    public void onNext(DetailEntityBean bean) {
                        LogUtil.logDebug("cjf---", "loadArticle - in db onNext bean = " + bean);
                        // RxJava 1 lets map emit null, which is how a missing row arrives here.
                        if (bean != null) {
                            cb.onArticleLoaded(bean);
                        } else {
                            loadArticle(fetchId, cb);
                        }
                    }
                });


        network.addSubscription(subscription);
    }

    // article data load callback
    public interface ArticleLoadCallback {
        /**
         * Gets the template-filtered related list; onArticleLoaded gets details from either the
         * local store or the network.
         */
        void onReferLoaded(List<ArticleItemBean> refers);

        void onArticleLoaded(DetailEntityBean detail);

        void onError(int errorType, Throwable t);
    }
}
