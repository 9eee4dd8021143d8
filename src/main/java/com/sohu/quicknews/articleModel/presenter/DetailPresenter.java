/*
 * Presenter for an article detail page. Article work is delegated to an ArticlePresenter model,
 * which reports back through the ArticleLoadCallback methods. loadArticleBody and
 * loadReferArticles open progress slot 1 or 3. onArticleLoaded and onReferLoaded close those
 * slots, and onError fills them with an error kind. Bus events are routed to the view, and types
 * 11, 12 and 18 only count when their label equals this page's tag. Popularity counts are fetched,
 * shown and posted again as event 41. HTML parsing runs in a HtmlParserTask, and image saving runs
 * on an IO thread.
 */
package com.sohu.quicknews.articleModel.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.sohu.quicknews.articleModel.bean.ArticleBaseInfoBean;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.articleModel.jsbridge.ArticlePresenter;
import com.sohu.quicknews.articleModel.jsbridge.HtmlParserTask;
import com.sohu.quicknews.articleModel.api.ArticleRepository;
import com.sohu.quicknews.articleModel.view.ArticleDetailView;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.net.bean.BaseResponse;
import com.sohu.quicknews.commonLib.utils.FileUtils;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.PermissionUtil;
import com.sohu.quicknews.commonLib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DetailPresenter extends BasePresenter implements ArticlePresenter.ArticleLoadCallback {

    private HtmlParserTask htmlTask;
    private Context context;//当前页面context
    /**
     * Page id of the hosting BaseActivity. It is passed to HtmlParserTask and compared against
     * event labels.
     */
    private String tag;

    public DetailPresenter(ArticleDetailView view) {
        super(view);

        this.view = view;
        if(this.view instanceof Activity) {
            this.context = (Activity) this.view;
        } else if(this.view instanceof Fragment) {
            this.context = ((Fragment) this.view).getActivity();
        }
        // Precondition: the view is, or is hosted by, a BaseActivity. Otherwise this cast or the
        // field read throws, for example with a detached fragment whose activity is null.
        this.tag = ((BaseActivity)context).pageId;
    }

    @Override
    protected BaseModel createModel(SubscriptionManager subscriptionManager) {
        // Every later model call casts model to ArticlePresenter, so an override of
        // createArticleModel must still return one.
        return createArticleModel(subscriptionManager);
    }

    protected ArticlePresenter createArticleModel(SubscriptionManager subscriptionManager) {
        return new ArticlePresenter(subscriptionManager);
    }

    @Override
    protected void onEvent(ListItem eventItem) {
        // Types 11, 12 and 18 need a non-empty label equal to tag, so events meant for another
        // detail page are skipped. Types without a case are ignored.
        LogUtil.logDebug("cjf---","eventCallBack -- " + eventItem.viewType);
        switch (eventItem.viewType) {
            case 11:
                if(!TextUtils.isEmpty(eventItem.label) && eventItem.label.equals(tag))
                    ((ArticleDetailView) view).loadHtml((String) eventItem.data);
                break;
            case 12:
                if(!TextUtils.isEmpty(eventItem.label) && eventItem.label.equals(tag))
                    ((ArticleDetailView) view).showHtml();
                break;
            case 13:
                ((ArticleDetailView) view).openArticle((ArticleItemBean)eventItem.data);
                break;
            case 15:
                // The point's coordinates become the two arguments, e.g. Point(2, 5) gives
                // openImageBrowser(2, 5).
                Point range = ((Point) eventItem.data);
                ((ArticleDetailView) view).openImageBrowser(range.x, range.y);
                break;
            case 16:
                // A single index is sent with -1 as the second argument, e.g. 4 gives
                // openImageBrowser(4, -1).
                int index = ((Integer) eventItem.data).intValue();
                ((ArticleDetailView) view).openImageBrowser(index, -1);
                break;
            case 17:
                saveImage((String) eventItem.data);
                break;
            case 32:
                ((ArticleDetailView) view).onContentResized(((Float) eventItem.data).floatValue());
                break;
            case 28:
                ((ArticleDetailView) view).updateOpenedArticle((ArticleItemBean) eventItem.data);
                break;
            case 27:
                ((ArticleDetailView) view).scrollToComments();
                break;
            case 51:
                ((ArticleDetailView) view).onImageBrowserClosed();
                break;
            case 18:
                if(!TextUtils.isEmpty(eventItem.label) && eventItem.label.equals(tag))
                    ((ArticleDetailView) view).showFloatImages((HashMap) eventItem.data);
                break;
        }
    }

    /**
     * Types added here are removed in registerEvents, so keep both lists identical.
     */
    public void unregisterEvents() {
        // Type 14 is filtered although onEvent has no case for it. Types 11, 12 and 28 are in
        // neither list, so they always reach onEvent.
        addFilterType(13);
        addFilterType(14);
        addFilterType(15);
        addFilterType(16);
        addFilterType(17);
        addFilterType(27);
        addFilterType(32);
        addFilterType(51);
        addFilterType(18);
    }

    public void registerEvents() {
        removeFilterType(13);
        removeFilterType(14);
        removeFilterType(15);
        removeFilterType(16);
        removeFilterType(17);
        removeFilterType(27);
        removeFilterType(32);
        removeFilterType(51);
        removeFilterType(18);
    }

    @Override
    public void release() {
        super.release();
        // Cancels the parse task with interruption and drops the reference. Only the task started
        // by the latest loadHtml is held here.
        if (htmlTask != null) {
            htmlTask.cancel(true);
            htmlTask = null;
        }
    }

    @Override
    public void onArticleLoaded(DetailEntityBean detailEntityBean) {
        // The value 1 matches showProgress(1) in loadArticleBody and the first argument of
        // showError for ERROR_ARTICLE. The value 3 plays the same role for the related
        // list.
        if(view != null) {
            ((ArticleDetailView) view).hideProgress(1);
            ((ArticleDetailView) view).showDetail(detailEntityBean);
        }
    }

    @Override
    public void onReferLoaded(List<ArticleItemBean> datas) {
        if(view != null) {
            ((ArticleDetailView) view).hideProgress(3);
            ((ArticleDetailView) view).showRelatedArticles(datas);
        }
    }

    /**
     * The error kind comes from the message text: "network" gives 1, "host" gives 2, and anything
     * else, including a null message, gives 0. For example, "Unable to resolve host" on the
     * article gives showError(1, 2). A message with both words gives 1, since "network" is checked
     * first. Other type values are ignored, and e must not be null.
     */
    @Override
    public void onError(int type, Throwable e) {
        if (type == ArticlePresenter.ERROR_ARTICLE) {
            if (e.getMessage() != null && e.getMessage().contains("network")) {
                ((ArticleDetailView) view).showError(1, 1);
            } else if (e.getMessage() != null && e.getMessage().contains("host")) {
                ((ArticleDetailView) view).showError(1, 2);
            } else {
                ((ArticleDetailView) view).showError(1, 0);
            }
        } else if (type == ArticlePresenter.ERROR_REFER_LIST) {
            if (e.getMessage() != null && e.getMessage().contains("network")) {
                ((ArticleDetailView) view).showError(3, 1);
            } else if (e.getMessage() != null && e.getMessage().contains("host")) {
                ((ArticleDetailView) view).showError(3, 2);
            } else {
                ((ArticleDetailView) view).showError(3, 0);
            }
        }
    }

    /**
     * A non-zero errorCode or a stream error leaves the view unchanged. On success the counts are
     * shown and then broadcast.
     */
    public void loadArticleCounts(final String articleId, final int articleType) {
        addSubscription(ArticleRepository.getTopicPopularity(articleId, new Subscriber<BaseResponse<ArticleBaseInfoBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseResponse<ArticleBaseInfoBean> response) {
                if(response.errorCode == 0) {
                    // A LinkedHashMap keeps insertion order, so the view sees the keys as 1, 2, 4,
                    // 3, 5. Type 6 gets only keys 1 and 5.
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

                    ((ArticleDetailView) view).showExtraInfo(informations);

                    //发送消息通知其他页面
                    ListItem item = new ListItem();
                    // Listeners of type 41 read items by position: article id, comment count,
                    // count map.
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
     * 加载新闻正文，newsId 为空时只按 articleUrl 加载
     */
    public void loadArticleBody(String newsId, String articleUrl){
        LogUtil.logDebug("cjf---", "loadArticleBody detail fragment newsId = " + newsId +" url = " + articleUrl);
        if(view != null) {
            ((ArticleDetailView) view).showProgress(1);
        }
        // Only null selects loadArticle. An empty newsId still goes to loadArticleFromDb.
        if(newsId == null) {
            ((ArticlePresenter)model).loadArticle(articleUrl, this);
        } else {
            ((ArticlePresenter)model).loadArticleFromDb(newsId, articleUrl, this);
        }
    }

    /**
     * Opens progress slot 3, which onReferLoaded or onError(ERROR_REFER_LIST) closes.
     */
    public void loadReferArticles(long newsId) {
        if(view != null) {
            ((ArticleDetailView) view).showProgress(3);
        }
        LogUtil.logDebug("cjf---", "loadReferArticles - newsid = " + newsId);
        ((ArticlePresenter)model).loadReferArticles(newsId, this);
    }

    public void updateReadInfo(DetailEntityBean detailEntityBean) {
        LogUtil.logDebug("cjf---", "updateReadInfo - ");
        ((ArticlePresenter)model).updateReadInfo(detailEntityBean);
    }

    public void loadHtml(DetailEntityBean detailEntityBean) {
        LogUtil.logDebug("cjf---", "getHtml -- ");
        // A new task replaces any earlier one without cancelling it. Each task gets tag, the value
        // that events 11, 12 and 18 must carry.
        htmlTask = new HtmlParserTask(MApplication.appContext, detailEntityBean, tag);
        htmlTask.execute();
    }

    public void saveImage(final String url) {
        LogUtil.logDebug("cjf---", "saveImage - url = " + url);
        // When the permission check returns false, nothing is saved and no toast is shown.
        if(!PermissionUtil.requestPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE", 1, true)) {
            return;
        }

        // Loading and writing run on an IO thread, and the toast runs on the main thread. An
        // exception inside map reaches onError and shows the failure toast.
        addSubscription(Observable.just(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        Boolean result = null;
                        // Uses the url parameter rather than s; both hold the same value, since
                        // the stream starts from just(url). The suffix test ignores case, so
                        // ".../a.GIF" takes the raw-bytes path and is saved as <millis>.gif. Any
                        // other URL is decoded and saved as <millis>.png.
                        if(url.toLowerCase().endsWith("gif")) {
                            byte[] bytes = ImageLoadHelper.loadBytes(context, url);
                            // Bytes that fail to load give false, which becomes the failure toast
                            // in onNext.
                            if(bytes == null) {
                                result = false;
                            } else {
                                result = FileUtils.saveBytes(System.currentTimeMillis()+".gif", bytes);
                            }
                        } else {
                            Bitmap bitmap = ImageLoadHelper.loadBitmap(context, url);
                            result = FileUtils.saveBitmap(System.currentTimeMillis()+".png", bitmap);
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logDebug("cjf---", " saveImage onError = " + e);
                        ToastUtils.showToast("保存失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(Boolean result) {
                        LogUtil.logDebug("cjf---", " saveImage onNext result = " + result);
                        if(result) {
                            ToastUtils.showToast("已经保存至" + FileUtils.downloadDir + "目录下");
                        } else {
                            ToastUtils.showToast("保存失败");
                        }
                    }
                }));
    }
}
