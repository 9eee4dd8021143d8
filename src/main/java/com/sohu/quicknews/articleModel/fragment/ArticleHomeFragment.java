/*
 * Shows a pull-to-refresh article feed and keeps it in step with an ArticleListPresenter.
 * Lifecycle hooks create the adapter and start a cache-then-network load, the refresh and
 * load-more listeners send new Requst_ArticleList requests, and the presenter answers through the
 * ArticleListView methods to prepend, append, update or remove items. Adapter positions are one
 * past list indexes because the refresh header takes position 0, so each notifyItem call here adds
 * 1. Synthetic template-99 items mark where older content begins; exposure reports and saved state
 * leave them out, and tapping one reloads from the top. Scroll state and touch velocity drive
 * exposure reporting, image-load pausing and a one-time header collapse.
 */
package com.sohu.quicknews.articleModel.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.activity.LabelActivity;
import com.sohu.quicknews.articleModel.adapter.ArticleItemAdapter;
import com.sohu.quicknews.articleModel.adapter.viewholder.LastSeeViewHolder;
import com.sohu.quicknews.articleModel.anim.WaveAnimator;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.FilterWordBean;
import com.sohu.quicknews.articleModel.bean.request.Requst_ArticleList;
import com.sohu.quicknews.articleModel.presenter.ArticleListPresenter;
import com.sohu.quicknews.articleModel.store.ArticleItemStore;
import com.sohu.quicknews.articleModel.view.ArticleListView;
import com.sohu.quicknews.articleModel.widget.DislikeDialog;
import com.sohu.quicknews.articleModel.widget.DislikePopup;
import com.sohu.quicknews.articleModel.widget.WaveView;
import com.sohu.quicknews.commonLib.listener.FragmentCallback;
import com.sohu.quicknews.commonLib.fragment.BaseFragment;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.thread.ThreadPoolManager;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.NetworkUtils;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;
import com.sohu.quicknews.reportModel.log.ReportManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ArticleHomeFragment extends BaseFragment implements ArticleListView {

    /**
     * Bundle key under which onSaveInstanceState stores the real articles and restoreState reads
     * them back.
     */
    private final String recycleKey = "CheckGCRecycle";
    @BindView(R.id.mRecyclerView)
    SohuRecyclerView mRecyclerView;
    @BindView(R.id.title_image)
    ImageView mTitleImage;
    @BindView(R.id.waveView)
    WaveView waveView;
    @BindView(R.id.narrow_view)
    View narrowView;
    @BindView(R.id.waveView_buttom_line)
    View waveViewButtomLine;
    @BindView(R.id.head_wave_layout)
    RelativeLayout headWaveLayout;
    @BindView(R.id.tv_article_message)
    TextView tvArticleMessage;
    @BindView(R.id.exception_img)
    ImageView exceptionImg;
    @BindView(R.id.exception_message)
    TextView exceptionMessage;
    /**
     * Target height for the tip banner, set once in initView and used as the end value of
     * showTip's expand animation.
     */
    private int expandedMessageHeight;
    private WaveAnimator waveController;
    /**
     * The first drag sets this to false, so the header collapse runs once; nothing in this class
     * sets it back to true.
     */
    private boolean canAnimateWave = true;
    /**
     * Obtained with the fragment and recycled and nulled in onDestroy; the touch listener obtains
     * a new one if it finds null.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private LinearLayoutManager layoutManager;
    private Requst_ArticleList request;
    private ArticleItemAdapter adapter;
    private DislikeDialog tipDialog;
    /**
     * List index, not adapter position, of the last clicked item. It comes from indexOf, so it is
     * -1 when the item was not found. Later list changes can shift it, which is why
     * updateSelectedArticle also compares URLs.
     */
    private int selectedIndex;
    /**
     * The header collapse and the tip banner share this field; each start replaces the earlier
     * reference.
     */
    AnimatorSet animatorSet;
    Timer hideTimer;
    /**
     * Lets showArticlesPage insert a last-seen marker for the first non-cache page only.
     */
    private boolean canInsertLastSeen = true;
    /**
     * List index of the last item whose exposure was handled; 0 makes reportExposure start again
     * from index 0.
     */
    private int lastReportedIndex;
    /**
     * The most recently created marker, kept so removeLastSeen can take it out before a new one is
     * added.
     */
    private ArticleItemBean lastSeeItem;

    /**
     * Reports each newly visible article once per pass down the list by remembering how far the
     * previous call got. Example: lastReportedIndex 0 and last visible layout position 6 give
     * lastVisiblePos 5, so indices 0 to 5 are tried and lastReportedIndex becomes 5; a later
     * position 9 then tries only 6 to 8.
     */
    private void reportExposure() {
        // The layout position counts the refresh header at 0; the list index is one less.
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition() - 1;

        if (lastVisiblePos > lastReportedIndex) {
            int startPos = lastReportedIndex == 0 ? 0 : lastReportedIndex + 1;
            for (int i = startPos; i <= lastVisiblePos; i++) {
                // Stops before the end of the list. lastReportedIndex then records the last item
                // reached, so only later positions are tried on the next call.
                if (i >= adapter.getItems().size()) {
                    lastReportedIndex = i - 1;
                    return;
                }
                // Markers (template 99) and template 6 items, which open LabelActivity when
                // clicked, are skipped, as are items with an empty newsId.
                int template = ((ArticleItemBean) adapter.getItems().get(i)).getTemplate();
                if (template != 99 && template != 6 && !TextUtils.isEmpty(((ArticleItemBean) adapter.getItems().get(i)).newsId)) {
                    ReportManager.getInstance().reportExposure(((ArticleItemBean) adapter.getItems().get(i)).newsId);
                    Log.i("stefanli", "report exprosure : " + ((ArticleItemBean) adapter.getItems().get(i)).newsId);

                }

            }
            // Reached only when the loop got to lastVisiblePos without running off the end of the
            // list.
            lastReportedIndex = lastVisiblePos;
        }

    }

    /**
     * Called by showArticles, because prepended items shift every index and counting must restart
     * from the top.
     */
    private void resetReportIndex() {
        lastReportedIndex = 0;
    }

    /**
     * Changes only the backing list and sends no adapter notification; showArticles calls it just
     * before prependItems.
     */
    private void removeLastSeen() {
        if (lastSeeItem != null) {
            adapter.getItems().remove(lastSeeItem);
        }
    }

    /**
     * Copies the adapter's items without the template-99 markers, or returns null when there is no
     * adapter yet. Saved state uses it, and so does showArticles when it decides whether a refresh
     * needs a marker.
     */
    private ArrayList<ArticleItemBean> getRealArticles() {
        ArrayList<ArticleItemBean> articles;
        if (adapter == null) {
            articles = null;
        } else {
            ArrayList<ArticleItemBean> tmp = new ArrayList<>(adapter.getItems());
            articles = new ArrayList<>();
            for (ArticleItemBean article : tmp) {
                if (article.template != 99) {
                    articles.add(article);
                }
            }
        }
        return articles;
    }

    /**
     * Builds a template-99 marker with newsId "99", a createTime in seconds and an empty pics
     * list; isLastSeeMark carries the caller's LastSeeViewHolder flag. Template 99 is the value
     * that reportExposure, getRealArticles and onArticleClicked test for.
     */
    private ArticleItemBean createLastSeenItem(boolean isLastSeeMark) {
        ArticleItemBean lastSeenItem = new ArticleItemBean();
        lastSeenItem.newsId = "99";
        lastSeenItem.template = 99;
        lastSeenItem.createTime = System.currentTimeMillis() / 1000;
        lastSeenItem.pics = new ArrayList<>();
        lastSeenItem.isLastSeeMark = isLastSeeMark;
        return lastSeenItem;
    }

    /**
     * On the first drag, collapses the header. The wave stops, the header layout moves up 52dp,
     * the title fades in while moving down 31dp and narrowView shrinks by 52dp, all together over
     * 2000 ms with an accelerating curve.
     */
    private void startHeaderAnimation() {
        if (canAnimateWave) {
            canAnimateWave = false;
            waveController.stop();
            waveViewButtomLine.setVisibility(View.VISIBLE);

            ObjectAnimator rlTransAnimator = ObjectAnimator.ofFloat(headWaveLayout, "translationY", -DisplayUtils.dpToPx(52.0F));
            ObjectAnimator imgAlphaAnimator = ObjectAnimator.ofFloat(mTitleImage, "alpha", 0f, 1f);
            ObjectAnimator imgTransAnimator = ObjectAnimator.ofFloat(mTitleImage, "translationY", DisplayUtils.dpToPx(31.0F));

            // Example: narrowView at 300 px on a 3x screen gives to = 300 - 156 = 144 px.
            int from = narrowView.getHeight();
            int to = from - DisplayUtils.dpToPx(52.0F);
            ValueAnimator heightAnimator = ValueAnimator.ofInt(from, to);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Height is not an animatable view property, so each frame writes the layout
                    // params and asks for a new layout.
                    int value = (int) animation.getAnimatedValue();
                    narrowView.getLayoutParams().height = value;
                    narrowView.requestLayout();
                }
            });
            List<Animator> animators = new ArrayList<>();
            animators.add(rlTransAnimator);
            animators.add(imgAlphaAnimator);
            animators.add(imgTransAnimator);
            animators.add(heightAnimator);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.setDuration(2000);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.start();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the error views. Called at startup and when
     * the list comes to rest empty.
     */
    private void updateExceptionView() {
        if (NetworkUtils.isNetworkAvailable()) {
            exceptionImg.setVisibility(View.INVISIBLE);
            exceptionMessage.setVisibility(View.INVISIBLE);
        } else {
            exceptionImg.setVisibility(View.VISIBLE);
            exceptionMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createArticlePresenter();
    }

    /**
     * Subclasses can override this to supply another ArticleListPresenter; the rest of the
     * fragment casts presenter to that type.
     */
    protected ArticleListPresenter createArticlePresenter() {
        return new ArticleListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_article;
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        // The item animator is off while listeners are wired and is set to DefaultItemAnimator at
        // the end of initView. onArticleClicked and markArticleRead cast getItemAnimator() to
        // DefaultItemAnimator and depend on that.
        mRecyclerView.setItemAnimator(null);

        // Both scroll listeners act on idle, so reportExposure runs twice per stop; the second
        // call usually finds lastReportedIndex already advanced. This listener also rechecks the
        // network views when the list is empty.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        reportExposure();
                        ImageLoadHelper.resumeImageRequests();
                        // adapter is created in initListener, so it is null-checked before its
                        // items are read.
                        if (adapter != null && adapter.getItems().size() <= 0) {
                            updateExceptionView();
                        }
                        break;
                }

            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Only the first drag has an effect, because startHeaderAnimation guards with
                    // canAnimateWave.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        startHeaderAnimation();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:

                        reportExposure();
                        ImageLoadHelper.resumeImageRequests();
                        break;
                }
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // The tracker is cleared when a gesture starts, so each MOVE reading covers the
                // gesture so far.
                if (velocityTracker == null) {
                    // The tracker is null after onDestroy has recycled it.
                    velocityTracker = VelocityTracker.obtain();
                } else if (action == MotionEvent.ACTION_DOWN) {
                    velocityTracker.clear();
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        velocityTracker.addMovement(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        velocityTracker.addMovement(event);
                        // Units of 500 give pixels per half second. Example: on a 1920 px tall
                        // screen, a y velocity above 1920 px per 500 ms pauses image loading, and
                        // anything slower resumes it.
                        velocityTracker.computeCurrentVelocity(500);
                        float yVelocity = velocityTracker.getYVelocity();
                        // pause image loading while the list moves fast
                        if (yVelocity > DisplayUtils.getScreenHeight()) {
                            ImageLoadHelper.pauseImageRequests();
                        } else {
                            ImageLoadHelper.resumeImageRequests();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A gesture that never scrolled the list, such as pulling the refresh
                        // header, gets no idle callback to resume loading.
                        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            ImageLoadHelper.resumeImageRequests();
                        }
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so scrolling and the
                // refresh header still work.
                return false;
            }
        });

        tipDialog = new DislikeDialog(context);
        waveController = new WaveAnimator(waveView);
        waveController.start();
        updateExceptionView();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        tvArticleMessage.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Twice the measured single-line height is the target height that showTip expands to.
        expandedMessageHeight = tvArticleMessage.getMeasuredHeight() * 2;

    }

    @Override
    protected void initListener() {
        // The adapter and the first request are created here. The cache load and then the network
        // load run, in that order, on a pool thread rather than the main thread.
        adapter = new ArticleItemAdapter(context);
        mRecyclerView.setAdapter(adapter);
        request = new Requst_ArticleList();
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ((ArticleListPresenter) presenter).loadFromCache(request);
                ((ArticleListPresenter) presenter).loadArticles(request);
            }
        });

    }

    @Override
    protected void initData() {
        // Each refresh or load-more builds a new request, so nothing carries over from earlier
        // requests. Refresh anchors on the first item's virtual time and load-more on the last
        // item's. getArticleItems returns null for an empty list, so the current time in
        // milliseconds is used instead.
        mRecyclerView.setLoadingListener(new SohuRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                request = new Requst_ArticleList();
                LinkedList<ArticleItemBean> articleItemBeen = getArticleItems();

                request.setPage(0);
                if (articleItemBeen != null && articleItemBeen.size() > 0) {
                    request.setLastvirtualtime(articleItemBeen.getFirst().getVirtualTime());
                } else {
                    request.setLastvirtualtime(System.currentTimeMillis());
                }
                ((ArticleListPresenter) presenter).loadArticles(request);
            }

            @Override
            public void onLoadMore() {
                LinkedList<ArticleItemBean> articleItemBeen = getArticleItems();
                request = new Requst_ArticleList();
                // The page is one past a new request's starting page, since the request was
                // replaced just above.
                request.setPage(request.getPage() + 1);
                request.setRefresh("Bottom");
                if (articleItemBeen != null && articleItemBeen.size() > 0) {
                    request.setLastvirtualtime(articleItemBeen.getLast().getVirtualTime());
                } else {
                    request.setLastvirtualtime(System.currentTimeMillis());
                }
                ((ArticleListPresenter) presenter).loadArticles(request);
            }
        });

    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    /**
     * 获取Fragment回调
     */
    @Override
    public FragmentCallback getFragmentCallback() {
        // Throws ClassCastException if the host activity does not implement FragmentCallback.
        return (FragmentCallback) getActivity();
    }


    @Override
    public void refreshSelectedArticle() {
        // selectedIndex is set in onArticleClicked and may be -1 when the item was not found.
        if (selectedIndex >= 0) {
            if (adapter.getItems() != null && selectedIndex < adapter.getItems().size()) {
                // Adding 1 skips the refresh header at adapter position 0.
                adapter.notifyItemChanged(selectedIndex + 1);
            }
        }
    }

    @Override
    public void clearArticles() {
        adapter.clear();
    }

    /**
     * Slides the banner down while growing it to expandedMessageHeight over 500 ms, holds it 1500
     * ms, then slides it up and shrinks it to 0 over the default duration. A null or empty message
     * does nothing.
     */
    @Override
    public void showTip(String message) {
        if (!TextUtils.isEmpty(message)) {
            ValueAnimator heightAnimator = ValueAnimator.ofInt(tvArticleMessage.getMeasuredHeight(), expandedMessageHeight);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    tvArticleMessage.getLayoutParams().height = value;
                    tvArticleMessage.requestLayout();
                }
            });
            // Starts one banner height above its resting place so it appears to drop in.
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(tvArticleMessage, "translationY", -tvArticleMessage.getHeight(), 0);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(translateAnimator, heightAnimator);
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvArticleMessage.setVisibility(View.VISIBLE);
                    tvArticleMessage.setText(message);
                }

                // Hiding is scheduled from the end of the show animation, so the 1500 ms hold
                // counts from when the banner is fully open.
                @Override
                public void onAnimationEnd(Animator animation) {
                    // hide the message again after a short delay
                    Subscription subscription = Observable.timer(1500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Action1<Long>() {
                                // observeOn puts this on the main thread, which the view changes
                                // below need. The subscription is handed to the presenter along
                                // with its own.
                                @Override
                                public void call(Long aLong) {
                                    ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(tvArticleMessage, "translationY", 0, -tvArticleMessage.getHeight());
                                    final AnimatorSet finalAnimatorSet = new AnimatorSet();
                                    ValueAnimator finalHeightAnimator = ValueAnimator.ofInt(tvArticleMessage.getMeasuredHeight(), 0);
                                    finalHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            int value = (int) animation.getAnimatedValue();
                                            tvArticleMessage.getLayoutParams().height = value;
                                            tvArticleMessage.requestLayout();
                                        }
                                    });
                                    finalHeightAnimator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // The banner stays VISIBLE, and refreshFromTop stays
                                            // blocked, until this point; after that, reset() is
                                            // called on the list.
                                            tvArticleMessage.setVisibility(View.INVISIBLE);
                                            mRecyclerView.reset();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });
                                    finalAnimatorSet.playTogether(translateAnimator, finalHeightAnimator);
                                    finalAnimatorSet.start();
                                }
                            });
                    ((ArticleListPresenter) presenter).addSubscription(subscription);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();

        }

    }

    /**
     * Returns the adapter's list itself, cast to LinkedList, not a new copy. It returns null when
     * the adapter is missing or the list is empty, and callers treat null as an empty feed.
     */
    @Override
    public LinkedList<ArticleItemBean> getArticleItems() {
        LinkedList<ArticleItemBean> articleItemBeen;
        if (adapter == null) {
            articleItemBeen = null;
        } else {
            // The cast throws ClassCastException unless adapter.getItems() returns a LinkedList.
            articleItemBeen = (LinkedList<ArticleItemBean>) adapter.getItems();
            if (articleItemBeen == null || articleItemBeen.size() <= 0) {
                articleItemBeen = null;
            }
        }
        return articleItemBeen;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Selected tags are saved through the presenter, then the tracker is released.
        super.onDestroy();
        ((ArticleListPresenter) presenter).saveSelectedTags();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void onPause() {
        // Filter types 2 and 3 are added here and removed in onResume(). Keep the two lists identical.
        super.onPause();
        ((ArticleListPresenter) presenter).addFilterType(2);
        ((ArticleListPresenter) presenter).addFilterType(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ArticleListPresenter) presenter).removeFilterType(2);
        ((ArticleListPresenter) presenter).removeFilterType(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the LabelActivity launch in onArticleClicked. Only a non-empty
        // selection triggers a reload.
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                ArrayList<Integer> labels = data.getIntegerArrayListExtra("labelSelectedList");
                if (labels != null && labels.size() > 0) {
                    ((ArticleListPresenter) presenter).setSelectedTags(labels);
                    refreshFromTop();
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Markers are dropped through getRealArticles, so the bundle holds only real articles.
        outState.putParcelableArrayList(recycleKey, getRealArticles());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Rebuilds only when the adapter is missing or empty. It reruns initView and initData but
        // not initListener, so no cache or network load starts here, and the list comes only from
        // the bundle.
        if (adapter == null || adapter.getItemCount() <= 0) {
            initView();
            initData();
            request = new Requst_ArticleList();
            ArrayList<ArticleItemBean> parcelableArrayList = savedInstanceState.getParcelableArrayList(recycleKey);
            LinkedList<ArticleItemBean> articleItemBeen = new LinkedList<>(parcelableArrayList);

            if (adapter == null) {
                adapter = new ArticleItemAdapter(context);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.reset();
                adapter.appendItems(articleItemBeen);
            }

            // If the adapter had to be created, the first block already filled it. An adapter that
            // existed but was empty is filled here.
            if (adapter.getItemCount() <= 0) {
                adapter.appendItems(articleItemBeen);
            }
        }
    }

    @Override
    public void onArticleClicked(ArticleItemBean articleItemBean) {

        // Turning change animations off lets the later notifyItemChanged for this item redraw it
        // in place without a crossfade.
        DefaultItemAnimator animator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // Gives -1 when the item is no longer in the list; refreshSelectedArticle and
        // updateSelectedArticle check for that.
        selectedIndex = adapter.getItems().indexOf(articleItemBean);
        if (articleItemBean.template == 99) {
            refreshFromTop();
        } else if (articleItemBean.template == 6) {
            Intent intent = new Intent(context, LabelActivity.class);
            intent.putIntegerArrayListExtra("labelSelectedList", ((ArticleListPresenter) presenter).getSelectedTags());
            intent.putExtra("articleItem", articleItemBean);
            // Launched with request code 1; the result comes back in onActivityResult(int, int, Intent).
            startActivityForResult(intent, 1);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else {
            // Other templates open the detail screen. The presenter hears the article was seen
            // only after the activity starts.
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("itemBean", articleItemBean);
            intent.putExtra("articlePageFrom", 1);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            ((ArticleListPresenter) presenter).markAsSeen(articleItemBean);

        }
    }

    /**
     * Shows the dislike popup with the item's filter words. On confirm, a 500 ms delay on the main
     * thread passes, then the article is removed from the presenter and the list, the adapter is
     * notified at index + 1, and tipDialog shows for about 1000 ms.
     */
    @Override
    public void showArticleMenu(final ArticleItemBean bean, View anchor) {
        List<FilterWordBean> wordBeen = bean.filterWords;
        DislikePopup disLikePopup = new DislikePopup(getActivity(), wordBeen, bean.newsId, bean.recpool, new DislikePopup.DislikeCallback() {
            @Override
            public void onConfirm() {
                Subscription subscription = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                tipDialog.dismiss();
                                ((ArticleListPresenter) presenter).removeArticle(bean);
                                // The index is looked up after the presenter call; -1 skips both
                                // the removal and the tip.
                                int index = adapter.getItems().indexOf(bean);
                                if (index >= 0) {
                                    adapter.getItems().remove(bean);
                                    adapter.notifyItemRemoved(index + 1);

                                    if (!tipDialog.isShowing()) {
                                        tipDialog.show();
                                        // The task runs on the Timer's own thread; cancel() stops
                                        // that timer once the dialog is dismissed.
                                        TimerTask task = new TimerTask() {
                                            @Override
                                            public void run() {
                                                tipDialog.dismiss();
                                                hideTimer.cancel();
                                            }
                                        };
                                        hideTimer = new Timer();
                                        hideTimer.schedule(task, 1000);
                                    }
                                }

                            }
                        });
                ((ArticleListPresenter) presenter).addSubscription(subscription);
            }
        });
        disLikePopup.showAt(anchor);

    }

    @Override
    public void markArticleRead(ArticleItemBean articleItemBean) {
        // Redraws the read item at index + 1 with change animations off, so it updates in place.
        int index = adapter.getItems().indexOf(articleItemBean);
        if (index >= 0 && adapter.getItems() != null && index < adapter.getItems().size()) {
            DefaultItemAnimator animator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
            adapter.notifyItemChanged(index + 1);
        }
    }

    @Override
    public void updateArticle(ArticleItemBean articleItemBean) {
        int index = adapter.getItems().indexOf(articleItemBean);
        if (index >= 0) {
            adapter.notifyItemChanged(index + 1);
        }
    }

    @Override
    public void removeArticle(ArticleItemBean articleItemBean) {
        // Changes only the backing list; no adapter notification is sent from here.
        if (articleItemBean != null && adapter.getItems() != null) {
            adapter.getItems().remove(articleItemBean);
        }
    }

    @Override
    public void refreshFromTop() {
        // Ignored while the tip banner is visible, which lasts from the start of showTip's
        // animation until its hide animation ends.
        if (tvArticleMessage.getVisibility() != View.VISIBLE) {
            request.setPage(0);
            request = new Requst_ArticleList();
            ((ArticleListPresenter) presenter).loadArticles(request);
            // Scrolls to the first position at once, without waiting for the page-0 result.
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Handles refresh results. The old marker is removed and, when the feed already holds real
     * articles, a new marker is added to the end of the incoming list so it sits between new and
     * older items. Example: 10 old and 5 new give 5 new, the marker, then the 10 old. An empty
     * feed gets no marker, and datas is changed in place.
     */
    @Override
    public void showArticles(List<ArticleItemBean> datas) {
        resetReportIndex();
        removeLastSeen();
        if (getRealArticles() != null && getRealArticles().size() > 0) {
            lastSeeItem = createLastSeenItem(LastSeeViewHolder.refreshVisible);
            datas.add(lastSeeItem);
        }
        adapter.prependItems(datas);
        mRecyclerView.refreshComplete();
        // The 200 ms delay lets the layout show the prepended items before visible positions are
        // read.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportExposure();
            }
        }, 200);


    }

    /**
     * Handles paged results. On the first page not from cache, the marker goes before the first
     * article the presenter already has; with a match at index 3, the marker takes index 3 and the
     * rest shift by one. canInsertLastSeen is cleared even when nothing matched, so later pages
     * get no marker. A null list skips loadMoreComplete.
     */
    @Override
    public void showArticlesPage(List<ArticleItemBean> datas, boolean fromCache) {
        if (datas != null) {
            if (!fromCache && canInsertLastSeen) {
                for (int index = 0; index < datas.size(); index++) {
                    if (((ArticleListPresenter) presenter).hasArticle(datas.get(index).getNewsId())) {
                        lastSeeItem = createLastSeenItem(LastSeeViewHolder.lastSeenVisible);
                        datas.add(index, lastSeeItem);
                        break;
                    }
                }
                canInsertLastSeen = false;

            }

            adapter.appendItems(datas);

            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void showTip(int messageId) {
        // The message id is resolved to a string and shown through showTip(String).
        showTip(getString(messageId));
    }

    /**
     * Copies comment count, likes and dislikes onto the item at selectedIndex, but only if its
     * articleUrl still matches, since refreshes can shift items after the click. The item is then
     * redrawn and saved asynchronously through ArticleItemStore.
     */
    @Override
    public void updateSelectedArticle(final ArticleItemBean articleItemBean) {
        if (selectedIndex >= 0) {
            if (adapter.getItems() != null && selectedIndex < adapter.getItems().size()) {
                ArticleItemBean selectedItem = (ArticleItemBean) adapter.getItems().get(selectedIndex);
                if (selectedItem.articleUrl.equals(articleItemBean.articleUrl)) {
                    selectedItem.commentNum = articleItemBean.commentNum;
                    selectedItem.like = articleItemBean.like;
                    selectedItem.dislike = articleItemBean.dislike;
                    adapter.notifyItemChanged(selectedIndex + 1);
                    ArticleItemStore articleItemStore = new ArticleItemStore();
                    articleItemStore.insertAsync(selectedItem);
                }

            }

        }
    }
}
