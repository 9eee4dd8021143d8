/*
 * Runs the article list screen. loadArticles fetches a page on the io scheduler and drops items
 * whose template is out of range. It turns a template-6 item into tagItem, the tag-selection row.
 * Other items are saved to the local ArticleItemStore, and results go to the view on the main
 * thread. The tag selection lives in selectedTags and is kept in SpUtil as a comma-separated
 * string. loadFromCache shows stored articles and sets the request's lastvirtualtime, so it has to
 * run before loadArticles with that request. Failed later pages fall back to loadMoreFromCache,
 * and onEvent maps list events to view actions.
 */
package com.sohu.quicknews.articleModel.presenter;

import android.text.TextUtils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.BaseArticleResponse;
import com.sohu.quicknews.articleModel.bean.request.Requst_ArticleList;
import com.sohu.quicknews.articleModel.view.ArticleListView;
import com.sohu.quicknews.articleModel.api.ArticleRepository;
import com.sohu.quicknews.articleModel.jsbridge.ArticleBridgePresenter;
import com.sohu.quicknews.articleModel.store.ArticleItemStore;
import com.sohu.quicknews.commonLib.config.RangeUtil;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.SpUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleListPresenter extends BasePresenter {

    /**
     * Makes clearArticles run only on the first successful page-0 response; later page-0 loads go
     * straight to showArticles.
     */
    private boolean firstLoad = true;


    private ArticleItemStore cache;
    /**
     * Upper bound on how many stored articles loadFromCache asks the store for.
     */
    private int cacheLimit = 30;
    /**
     * Null until a template-6 item arrives. updateTagSelection writes into it, so a case-52 event
     * needs it set first.
     */
    public ArticleItemBean tagItem;
    private ArrayList<Integer> selectedTags;
    /**
     * IDs of items that loadArticles newly saved to the store during this presenter's lifetime.
     * Items already stored are not added.
     */
    private List<String> cachedIds = new ArrayList<>();

    public ArticleListPresenter(ArticleListView view) {
        super(view);
        cache = new ArticleItemStore();
        // Restores the selection saved by saveSelectedTags, so tags survive a new presenter.
        selectedTags = loadSelectedTags();
    }

    protected ArticleBridgePresenter createArticleLoader(SubscriptionManager subscriptionManager) {
        return new ArticleBridgePresenter(subscriptionManager);
    }

    /**
     * Joins the tags with commas and drops the trailing one. Example: [3, 7] gives "3,7"; an empty
     * selection stores "".
     */
    public void saveSelectedTags() {
        if (selectedTags.size()>0){
            StringBuffer selectedInfo = new StringBuffer();
            for (Integer item:selectedTags){
                selectedInfo.append(item+",");
            }
            selectedInfo.deleteCharAt(selectedInfo.length()-1);
            SpUtil.getInstance().putString("babel_selected_info",selectedInfo.toString());
        }else {
            SpUtil.getInstance().putString("babel_selected_info","");
        }
    }

    /**
     * Updates only the in-memory list; persisting needs a separate saveSelectedTags call.
     */
    private void updateTagSelection(boolean isSelected,int tagId) {
        if (isSelected) {
            if (!selectedTags.contains(tagId)) {
                selectedTags.add(tagId);
            }
        } else {
            // Boxing is required: remove(int) would remove by index. With [3, 7] and tagId 7, that
            // would look for index 7.
            selectedTags.remove(Integer.valueOf(tagId));
        }
        // Shares the same list object with the tag row, so the row sees later changes without a
        // copy.
        tagItem.selectedTagInfo = selectedTags;
        ((ArticleListView) view).updateArticle(tagItem);
    }

    /**
     * Parsing stops at the first entry that is not an integer and keeps the entries before it.
     * Example: "3,x,7" yields [3].
     */
    private ArrayList<Integer> loadSelectedTags() {
        ArrayList<Integer> selectedTags = new ArrayList<>();
        String selectedTagsInfo = SpUtil.getInstance().getString("babel_selected_info","");
        if (!TextUtils.isEmpty(selectedTagsInfo)){
            try {
                String[] tagArray = selectedTagsInfo.split(",");
                for (String item:tagArray){
                    selectedTags.add(Integer.parseInt(item));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return selectedTags;
    }

    public void loadArticles(final Requst_ArticleList request) {
        // Tags go out only with a "Top" refresh that has a non-empty selection.
        if (selectedTags.size() > 0 && request.getRefresh().equals("Top")){
            request.setTaglist(selectedTags);
        }

        // The network call runs on io, and results and errors come back on the main thread, where
        // the view may be touched.
        Subscription subscription = ArticleRepository
                .getArticleApi()
                .getArticleList(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseArticleResponse<List<ArticleItemBean>>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logStackTrace(e);
                        // Only a first page shows a network error. A failed later page tries to
                        // fill the same count from the local store instead.
                        if (request.getPage() == 0) {
                            ((ArticleListView) view).showTip(R.string.network_error);
                        } else {
                            loadMoreFromCache(request.getCount());
                        }
                    }

                    @Override
                    public void onNext(BaseArticleResponse<List<ArticleItemBean>> response) {
                        // Any errorCode other than 0 shows the server's message and leaves the
                        // list unchanged.
                        if (response.errorCode == 0) {
                            // Tags are used once: after a successful tagged "Top" refresh, the
                            // selection is cleared and persisted empty, and the tag row is
                            // removed.
                            if (selectedTags.size() > 0 && request.getRefresh().equals("Top")){
                                clearSelectedTags();
                                ((ArticleListView) view).removeArticle(tagItem);
                            }
                            List<ArticleItemBean> articleList = new ArrayList<>();
                            // Example: five items with two out of range leave three in
                            // articleList. Page 0 then reports 3 in its tip.
                            for (ArticleItemBean item : response.articles) {
                                // Items outside RangeUtil's range are neither shown nor stored.
                                if (RangeUtil.isInRange(item.getTemplate())) {
                                    // A new tag row replaces the old one in the view and is never
                                    // stored. Other items are stored only if absent, and only
                                    // those newly stored enter cachedIds.
                                    if (item.template == 6){
                                        item.selectedTagInfo = selectedTags;
                                        ((ArticleListView) view).removeArticle(tagItem);
                                        tagItem = item;
                                    }else {
                                        // Remembered before saving: the last-seen marker goes before
                                        // an article cached earlier.
                                        if (cache.saveIfAbsent(item)) cachedIds.add(item.newsId);
                                    }
                                    articleList.add(item);
                                }
                            }
                            if (request.getPage() == 0) {
                                ((ArticleListView) view).showTip("成功为您推荐" + articleList.size() + "条新内容");
                                if (firstLoad) {
                                    ((ArticleListView) view).clearArticles();
                                    firstLoad = false;
                                }

                                ((ArticleListView) view).showArticles(articleList);
                            } else {
                                ((ArticleListView) view).showArticlesPage(articleList, false);
                            }
                        } else {
                            ((ArticleListView) view).showTip(response.message);
                        }
                    }
                });
        // Kept with the presenter's other subscriptions in the shared manager.
        subscriptions.addSubscription(subscription);
    }
    /**
     * True only for articles this presenter instance newly stored, not ones already in the store.
     */
    public boolean hasArticle(String articleId){
        return cachedIds.contains(articleId);
    }
    /**
     * Replaces the list reference without persisting it. tagItem keeps the old list until the next
     * updateTagSelection.
     */
    public void setSelectedTags(ArrayList<Integer> selectedTags) {
        this.selectedTags = selectedTags;
    }

    public ArrayList<Integer> getSelectedTags() {
        return selectedTags;
    }

    /**
     * Articles load synchronously from the store. They are shown through a one-item Observable so
     * the view call happens on the main thread.
     */
    public void loadFromCache(final Requst_ArticleList request) {
        final List<ArticleItemBean> articles = cache.loadArticles(cacheLimit);
        if (articles != null && articles.size() > 0) {
            Observable.create(new Observable.OnSubscribe<String>() {

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    Thread.currentThread().getName();
                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    // Posted from this thread, so the rows reach the main thread before the answer of
                    // the load that follows on this thread.
                    .subscribeOn(Schedulers.immediate())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(String event) {
                            ((ArticleListView) view).showArticlesPage(articles, true);
                        }
                    });
            // Uses the first article the store returned as the request's virtual-time reference.
            request.setLastvirtualtime(articles.get(0).getVirtualTime());
        } else {
            // With an empty store, the current clock stands in as the virtual time.
            request.setLastvirtualtime(System.currentTimeMillis());
        }
    }

    /**
     * Flags the object in memory, then writes it back to the store asynchronously.
     */
    public void markAsSeen(ArticleItemBean item) {
        item.isSee = true;
        cache.insertAsync(item);
    }

    public void clearSelectedTags(){
        selectedTags.clear();
        SpUtil.getInstance().putString("babel_selected_info","");
    }

    /**
     * Deletes from the store only; the view and cachedIds are left as they are.
     */
    public void removeArticle(ArticleItemBean item){
        cache.deleteAsync(item);
    }

    /**
     * Uses the virtual time of the view's last item as a cursor. It asks the store for up to
     * nextWindow later articles and returns how many were shown. Example: a failed page with count
     * 20 appends at most 20; it returns 0 when nothing is found.
     */
    public int loadMoreFromCache(int nextWindow) {
        LinkedList<ArticleItemBean> items = ((ArticleListView) view).getArticleItems();
        if (items != null) {
            ArticleItemBean lastItem = items.getLast();

            List<ArticleItemBean> articles = cache.loadArticlesAfter(lastItem.getVirtualTime(), nextWindow);
            if (articles != null) {
                ((ArticleListView) view).showArticlesPage(articles, true);
                return articles.size();
            }
        }
        return 0;
    }

    @Override
    protected void onEvent(ListItem event) {
        // Maps list event codes to view actions; any other viewType is ignored.
        switch (event.viewType) {
            case 1:
                ((ArticleListView) view).refreshFromTop();
                break;

            case 2:
                ((ArticleListView) view).onArticleClicked((ArticleItemBean) event.data);
                break;

            case 3:
                ((ArticleListView) view).showArticleMenu((ArticleItemBean) event.data, event.view);
                break;

            case 4:
                ((ArticleListView) view).refreshSelectedArticle();
                break;

            case 28:
                ArticleItemBean articleItem = (ArticleItemBean) event.data;
                ((ArticleListView) view).updateSelectedArticle(articleItem);
                break;

            case 52:
                // For case 52, items holds the new selection state at index 0 and the tag id at
                // index 1. Other types there fail the unboxing casts.
                boolean isSelected = (boolean) event.items.get(0);
                int tagId = (int) event.items.get(1);
                updateTagSelection(isSelected, tagId);
                break;
        }
    }


    @Override
    protected BaseModel createModel(SubscriptionManager subscriptionManager) {
        // Goes through createArticleLoader, so a subclass can supply a different model.
        return createArticleLoader(subscriptionManager);
    }
}
