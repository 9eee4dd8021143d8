/*
 * Runs a swipeable stack of explore cards, each showing an article summary in a ContentWebView
 * with a floating image list laid over it, and lets the user like or dislike the top card. Pages
 * of ExploreBean items are requested through ExploreCardPresenter.loadChannelList(2) and arrive in
 * showRecommendList, which appends them to ExploreListAdapter. FlingListener recycles each swiped
 * card, makes the next bean current and asks for more cards when four or fewer remain. The loading
 * flag guards every page request, and busy blocks the buttons while a vote result is animating.
 * Exposure time per card is kept in TimeCounter under its newsId, started by recordExposure and
 * sent by saveReport when a card leaves or the fragment hides.
 */
package com.sohu.quicknews.exploreModel.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.widget.ImageBrowser.ImageBrowserView;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.listener.FragmentCallback;
import com.sohu.quicknews.commonLib.fragment.BaseFragment;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.TimeCounter;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageAdapter;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageInfo;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatRecyclerView;
import com.sohu.quicknews.debugModel.DebugViewUtils;
import com.sohu.quicknews.exploreModel.activity.MyExploreActivity;
import com.sohu.quicknews.exploreModel.adapter.ExploreFloatImageAdapter;
import com.sohu.quicknews.exploreModel.adapter.ExploreListAdapter;
import com.sohu.quicknews.exploreModel.bean.CateGory;
import com.sohu.quicknews.exploreModel.bean.ExploreBean;
import com.sohu.quicknews.exploreModel.bean.VisibleImgs;
import com.sohu.quicknews.exploreModel.category.CategoryManager;
import com.sohu.quicknews.exploreModel.presenter.ExploreCardPresenter;
import com.sohu.quicknews.exploreModel.view.ExploreView;
import com.sohu.quicknews.exploreModel.widget.ContentWebView;
import com.sohu.quicknews.exploreModel.widget.HorizontalAnimaProgressbar;
import com.sohu.quicknews.exploreModel.widget.swipeFlingView.SwipeFlingAdapterView;
import com.sohu.quicknews.reportModel.log.ReportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExploreHomeFragment extends BaseFragment implements ExploreView {
    /**
     * Ties a card's web view and bean to its floating image list. The adapter keeps live slots in
     * fragmentSlots, recycleCard moves them to pendingSlots, and the listeners below find a slot
     * by comparing bean.newsId.
     */
    public class CardItem {
        public ContentWebView webView;
        public ExploreBean bean;
        public FloatRecyclerView imageList;
        /**
         * Stays null until onPageLoaded builds it, and recycleCard sets it back to null;
         * onScrollChanged skips slots where it is null.
         */
        public FloatImageAdapter imageAdapter;

        protected CardItem() {
        }
    }
    @BindView(R.id.adapter_view)SwipeFlingAdapterView adapterView;
    @BindView(R.id.progress_bar)
    HorizontalAnimaProgressbar progressBar;
    @BindView(R.id.btn_dislike)Button btnDislike;
    @BindView(R.id.btn_like)Button btnLike;
    @BindView(R.id.tv_dislike) TextView tvDisLike;
    @BindView(R.id.tv_like) TextView tvLike;
    @BindView(R.id.tv_accept_count)
    TextView tvAccept;
    @BindView(R.id.tv_reject_count)
    TextView tvReject;
    @BindView(R.id.state_imageview) ImageView stateImageview;
    @BindView(R.id.state_textView) TextView stateTextView;
    @BindView(R.id.state_layout)LinearLayout stateLayout;
    @BindView(R.id.rl_btm)RelativeLayout llBtm;
    @BindView(R.id.title_bar)RelativeLayout titleBar;

    @BindView(R.id.my_explore) TextView myExplore;
    @BindView(R.id.my_explore_id) TextView myExploreId;
    /**
     * Index 0 is the card on top: after a swipe removeItem(0) drops it and getBean(0) becomes the
     * new currentBean.
     */
    private ExploreListAdapter cardAdapter;

    /**
     * Set by onAttitudeChosen and cleared by resetCardState or the progress bar's end callback;
     * while it is true OnClick ignores every click.
     */
    private boolean busy = false;
    /**
     * Set before each loadChannelList call and cleared by showRecommendList or showErrorMessage;
     * every caller checks it first, so a second page is not requested while one is pending.
     */
    private boolean loading = false;

    private AlphaAnimation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Used by both fades and by the delayed steps that follow them, so each follow-up runs as its
     * fade ends.
     */
    private int animDuration = 300;

    SwipeFlingAdapterView.OnFlingListener flingListener;
    @BindView(R.id.scroll_back_view)ImageBrowserView imageBrowserView;

    /**
     * Bean of the card on top; the vote buttons, the exposure timer and the visibility handling
     * all act on it.
     */
    ExploreBean currentBean;
    /**
     * Bundle key under which onSaveInstanceState stores the card list and restoreState reads it
     * back.
     */
    private String saveStateKey = "checkSaveState";


    /**
     * Starts with an empty adapter behind the loading view; cards appear once showRecommendList
     * adds items and calls showContent.
     */
    private void setupAdapter() {
        showLoadingState();
        cardAdapter = new ExploreListAdapter(context, new ArrayList<ExploreBean>(), this, new WebViewListener());
        adapterView.setAdapter(cardAdapter);
        flingListener = new FlingListener();
        adapterView.setFlingListener(flingListener);
    }

    class FlingListener implements SwipeFlingAdapterView.OnFlingListener {
        @Override
        public void onCardRemoved(View view) {
            // currentBean still names the card that was just swiped, so it is taken before the
            // next bean replaces it.
            ExploreBean bean = currentBean;
            // Recycling runs before removeItem(0) so the view's holder still carries its slot when
            // it is released.
            recycleCard(bean, view);
            cardAdapter.removeItem(0);

            // If a card remains it becomes current and its exposure timer starts; otherwise a page
            // is requested unless one is already pending.
            if (cardAdapter.getBean(0) != null) {
                currentBean = cardAdapter.getBean(0);
                recordExposure();

                showDebugInfo();
            } else if(!loading){
                loading = true;
                ((ExploreCardPresenter) presenter).loadChannelList(2);
            }

            // The vote labels follow the category of the new top card.
            refreshCategoryLabels();
        }

        @Override
        public void onCardAdded(Object dataObject) {

        }

        @Override
        public void onCardCountChanged(int count) {
            // With four or fewer cards left the next page is requested early, so the stack is
            // refilled before it runs out. At zero cards the view switches to the loading state
            // while the request is pending.
            if (count <= 4) {
                if(!loading) {
                    loading = true;
                    ((ExploreCardPresenter) presenter).loadChannelList(2);
                }

                if (count == 0 && !loading) {
                    showEmptyState();
                } else if (count == 0 && loading) {
                    showLoadingState();
                }
            }
        }

        @Override
        public void onRightExit(Object dataObject) {

        }

        @Override
        public void onScroll(float progress, float scrollXProgress) {

        }
    }

    /**
     * Links each card's web view to its floating image list by matching the web view's newsId
     * against the adapter's live slots.
     */
    public class WebViewListener implements ContentWebView.OnContentListener {

        @Override
        public void onPageFinished(ContentWebView webView) {
        }

        @Override
        public void onPageLoaded(ContentWebView webView) {
            String newsId = webView.getExploreBean().newsId;
            // Once the page has loaded, the image positions the web view reports become the data
            // of a fresh ExploreFloatImageAdapter on the matching slot, and the list is made
            // visible.
            HashMap<Integer, FloatImageInfo> imageInfoMap = webView.getImageViewInfo();
            for(CardItem cardItem : cardAdapter.fragmentSlots){
                if(cardItem.bean.newsId.equals(newsId)){
                    cardItem.imageAdapter = new ExploreFloatImageAdapter(context,null);
                    cardItem.imageList.setAdapter(cardItem.imageAdapter);
                    cardItem.imageAdapter.setData(imageInfoMap);
                    cardItem.imageAdapter.notifyDataSetChanged();
                    cardItem.imageList.scrollBy(0, 0);
                    cardItem.imageList.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onWebTouch(ContentWebView webView, MotionEvent event) {
            // Touches on the web view go to the floating image list of the same card, so the list
            // gets the same events as the page.
            String newsId = webView.getExploreBean().newsId;
            for(CardItem cardItem : cardAdapter.fragmentSlots){
                if(cardItem.bean.newsId.equals(newsId)){
                    cardItem.imageList.handleFloatTouch(event);
                }
            }
        }

        @Override
        public void onReceivedError(ContentWebView webView) {

        }

        @Override
        public void onOverScroll(final ContentWebView webView,int distance) {
            // Image requests resume only for an overscroll larger than 100 in either direction;
            // for example -150 resumes them and 40 pauses them.
            int abs = Math.abs(distance);
            if(abs > 100){
                ImageLoadHelper.resumeImageRequests();
            }else {
                ImageLoadHelper.pauseImageRequests();
            }
        }

        @Override
        public void onScrollEnd(ContentWebView webView) {
            // Image requests stay paused once scrolling stops.
            ImageLoadHelper.pauseImageRequests();
        }

        @Override
        public void onScrollChanged(ContentWebView webView ,int l, int t, int oldl, int oldt) {
            LogUtil.logDebug("xyz---", "loadImageFloat  onScrollChanged explore= "+t+"，"+oldt);
            // Change in vertical scroll since the last callback; for example t = 340 and oldt =
            // 300 give 40, and the image list moves by the same 40.
            int scollDis = t-oldt;
            // keep the floating image list in step with the web content
            for(CardItem cardItem : cardAdapter.fragmentSlots){
                // Slots whose page has not finished loading have no imageAdapter yet and are
                // skipped.
                if(cardItem.bean.newsId.equals(webView.getExploreBean().newsId) && cardItem.imageAdapter != null){
                    cardItem.imageList.scrollBy(0,scollDis);
                }
            }
        }

        @Override
        public void onPageStarted(ContentWebView webView) {

        }
    }

    /**
     * Sends a review report only when the card's timer exists and is in state 0; in every case the
     * timer is removed afterwards, so one timer is reported at most once. Any exception is caught
     * and printed, so a failed report does not interrupt a swipe or a hide.
     */
    private void saveReport(ExploreBean currentBean, int position) {
        try {
            if (TimeCounter.getTimer(currentBean.newsId) != null && TimeCounter.getTimer(currentBean.newsId).getState() == 0) {
                // The timer is stopped before its elapsed time is read, so the reported time is
                // fixed.
                TimeCounter.stopTimer(currentBean.newsId);
                int time = (int) TimeCounter.getTimer(currentBean.newsId).getElapsed();//曝光时长
                // Maps the bean's attitude to the report code: dislike gives 2, like gives 1, and
                // any other value gives 3.
                int attitudeType = 1;
                if (currentBean.attitude == 0) {//1：赞  0：踩
                    attitudeType = 2;
                } else if (currentBean.attitude == 1) {
                    attitudeType = 1;
                } else {
                    attitudeType = 3;
                }
                LogUtil.logDebug("lumo", "report id = " + currentBean.newsId + ",time = " + time + " ,p = " + position + ",atti = " + attitudeType);
                ReportManager.getInstance().reportUserReview(currentBean.newsId, currentBean.contentType, time, position, attitudeType, null);
                TimeCounter.removeTimer(currentBean.newsId);
            } else {
                if (TimeCounter.getTimer(currentBean.newsId) != null) {
                    TimeCounter.removeTimer(currentBean.newsId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the web view and image list from the removed card, blanks, resets and hides them,
     * and moves the slot from fragmentSlots to pendingSlots. For a non-null bean it then cancels
     * the presenter's work for that newsId, drops its cache entry and reports its exposure.
     */
    private void recycleCard(ExploreBean bean, View removeView) {
        ExploreListAdapter.ExploreSwipeHolder holder = (ExploreListAdapter.ExploreSwipeHolder)removeView.getTag();
        // The scroll percentage is read before the web view is reset to scroll 0, because
        // saveReport sends it as the position.
        int position = DisplayUtils.getWebViewScrollPercent(holder.fragmentSlot.webView);
        holder.contentLayout.removeView(holder.fragmentSlot.webView);
        holder.contentLayout.removeView(holder.fragmentSlot.imageList);
        holder.fragmentSlot.webView.setScrollY(0);
        holder.fragmentSlot.webView.scrollOffset = 0;
        holder.fragmentSlot.webView.release();
        // Loading an empty HTML string clears the old article out of the recycled web view.
        holder.fragmentSlot.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        if (Build.VERSION.SDK_INT > 19){
            holder.fragmentSlot.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        holder.fragmentSlot.webView.setVisibility(View.INVISIBLE);
        holder.fragmentSlot.imageList.setVisibility(View.INVISIBLE);
        holder.fragmentSlot.imageAdapter = null;
        cardAdapter.pendingSlots.add(holder.fragmentSlot);
        cardAdapter.fragmentSlots.remove(holder.fragmentSlot);
        // The removed view's holder no longer points at the slot once the slot has moved to
        // pendingSlots.
        holder.fragmentSlot = null;

        if(bean != null) {
            ((ExploreCardPresenter) presenter).cancelSubscriptions(bean.newsId);
            ((ExploreCardPresenter) presenter).clearCacheEntry(bean.newsId);
            saveReport(bean, position);
        }
    }


    /**
     * Clicks are dropped while a vote result is animating or a card is mid-swipe. The empty and
     * state views retry a page load; the two buttons record the vote on currentBean, send it
     * through the presenter and play the result animation.
     */
    @OnClick({R.id.ll_empty,R.id.state_layout, R.id.btn_dislike, R.id.btn_like})
    public void OnClick(View view) {
        if (busy || adapterView.isAnimating()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_empty:
            case R.id.state_layout:
                if (!loading) {
                    loading = true;
                    showLoadingState();
                    ((ExploreCardPresenter) presenter).loadChannelList(2);
                }
                break;
            case R.id.btn_dislike:
                if (currentBean != null) {
                    currentBean.attitude = 0;//1：赞  0：踩
                    ((ExploreCardPresenter) presenter).expressAttitude(0, currentBean);
                    onAttitudeChosen(0);
                }
                break;
            case R.id.btn_like:
                if (currentBean != null) {
                    currentBean.attitude = 1;
                    ((ExploreCardPresenter) presenter).expressAttitude(1, currentBean);
                    onAttitudeChosen(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows state 3 and hides the buttons, the bottom bar and the card stack.
     */
    private void showLoadingState() {
        stateLayout.setVisibility(View.VISIBLE);
        showState(3);
        btnDislike.setVisibility(View.GONE);
        btnLike.setVisibility(View.GONE);
        llBtm.setVisibility(View.GONE);
        adapterView.setVisibility(View.GONE);
    }

    /**
     * Same layout as the loading view, but with state 1.
     */
    private void showErrorState() {
        stateLayout.setVisibility(View.VISIBLE);
        showState(1);
        btnDislike.setVisibility(View.GONE);
        btnLike.setVisibility(View.GONE);
        llBtm.setVisibility(View.GONE);
        adapterView.setVisibility(View.GONE);
    }

    /**
     * Sets the vote labels to the texts of the top card's category, looked up by its id, and fades
     * them in; nothing changes while getBean(0) returns null.
     */
    private void refreshCategoryLabels() {
        if (cardAdapter.getBean(0) != null) {
            CateGory thisCate = CategoryManager.findCategory(cardAdapter.getBean(0).category.id);
            tvDisLike.setText(thisCate.getNonSurport());
            tvLike.setText(thisCate.getSurpport());
            tvDisLike.startAnimation(getFadeInAnimation());
            tvLike.startAnimation(getFadeInAnimation());
        }
    }

    /**
     * Grows the view from nothing to full size around its centre. The curve input * input starts
     * slowly: halfway through the duration the scale is 0.25.
     */
    private ScaleAnimation createScaleAnimation(int durationMillis) {
        ScaleAnimation scanimal = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                .5f, Animation.RELATIVE_TO_SELF, .5f);
        scanimal.setDuration(durationMillis);
        scanimal.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return input * input;
            }
        });
        return scanimal;
    }

    /**
     * Built once and shared. The curve sqrt(input) + 0.2 starts at 0.2, so the text appears at 20%
     * opacity at once and reaches full opacity at input 0.64.
     */
    private Animation getFadeInAnimation() {
        if (fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setDuration(animDuration);
            fadeInAnimation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    return (float) Math.sqrt(input) + 0.2f;
                }
            });
        }
        return fadeInAnimation;
    }

    /**
     * Built once and shared, fading from 1.0 to 0.3 on the same curve; at input 0 the curve is
     * already 0.2, so the first frame is at about 0.86 opacity.
     */
    private Animation getFadeOutAnimation() {
        if (fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1.0f, 0.3f);
            fadeOutAnimation.setDuration(animDuration);
            fadeOutAnimation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    return (float) Math.sqrt(input) + 0.2f;
                }
            });
        }
        return fadeOutAnimation;
    }

    /**
     * Shows the top card's newsId and title through DebugViewUtils; currentBean must be set before
     * the call.
     */
    private void showDebugInfo() {
        StringBuilder msg = new StringBuilder();
        msg.append("newsId = ").append(currentBean.getNewsId()).append("\n");
        msg.append("标题 = ").append(currentBean.getTitle());
        DebugViewUtils.showMessage(context, msg.toString());
    }

    /**
     * Undoes onAttitudeChosen. It turns swiping back on, restores both button images, fades out
     * the bar and the percentages, hides them and resets the bar after animDuration, and clears
     * busy.
     */
    private void resetCardState() {
        adapterView.getTopCardListener().setSwipeEnabled(true);
        btnDislike.setBackgroundResource(R.drawable.ic_dislike_normal);
        btnLike.setBackgroundResource(R.drawable.ic_like_normal);

        // Posted to the view's queue, so the fades start after the current message has been
        // handled.
        adapterView.post(new Runnable() {
            @Override
            public void run() {
                progressBar.startAnimation(getFadeOutAnimation());
                tvReject.startAnimation(getFadeOutAnimation());
                tvAccept.startAnimation(getFadeOutAnimation());
            }
        });

        this.adapterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvReject.setVisibility(View.INVISIBLE);
                tvAccept.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.reset();
            }
        }, animDuration);

        busy = false;

    }

    /**
     * Fills the state view: 1 shows the connection-lost image and error text, 2 the empty image
     * and text, and 3 the loading drawable with its frame animation started. Any other value
     * leaves the view as it is.
     */
    private void showState(int state) {
        switch (state) {
            case 1:
                stateImageview.setImageResource(R.drawable.img_status_connection_lost);
                stateTextView.setTextColor(getResources().getColor(R.color.g4));
                stateTextView.setText(getResources().getString(R.string.explore_net_error));

                break;
            case 2:
                stateImageview.setImageResource(R.drawable.img_discovery_empty);
                stateTextView.setTextColor(getResources().getColor(R.color.g4));
                stateTextView.setText(getResources().getString(R.string.explore_empty));
                break;
            case 3:
                stateImageview.setImageResource(R.drawable.loading_anim);
                stateTextView.setTextColor(getResources().getColor(R.color.g4));
                // loading_anim is used as an AnimationDrawable, which has to be started by hand
                // before it plays.
                AnimationDrawable drawable = (AnimationDrawable) stateImageview.getDrawable();
                drawable.start();
                stateTextView.setText(getResources().getString(R.string.explore_loading));
                break;
            default:
                break;
        }
    }

    /**
     * Same layout as the loading view, but with state 2.
     */
    public void showEmptyState() {
        stateLayout.setVisibility(View.VISIBLE);
        showState(2);
        btnDislike.setVisibility(View.GONE);
        btnLike.setVisibility(View.GONE);
        llBtm.setVisibility(View.GONE);
        adapterView.setVisibility(View.GONE);
    }

    /**
     * The scale-in plays only when the stack was GONE, so later pages added to a visible stack do
     * not replay it.
     */
    public void showContent() {
        stateLayout.setVisibility(View.GONE);
        btnDislike.setVisibility(View.VISIBLE);
        btnLike.setVisibility(View.VISIBLE);
        llBtm.setVisibility(View.VISIBLE);
        if (adapterView.getVisibility() == View.GONE) {
            adapterView.setVisibility(View.VISIBLE);
            adapterView.startAnimation(createScaleAnimation(1000));
        }

    }

    /**
     * Locks input and swiping, adds the vote to the bean's local counts, and shows the dislike
     * share on the progress bar; the percentages fade in after animDuration. The progress bar's
     * end callback in initView releases the lock.
     */
    private void onAttitudeChosen(final int attitude) {
        if (currentBean != null) {
            busy = true;
            adapterView.getTopCardListener().setSwipeEnabled(false);
            if (attitude == 0) {
                currentBean.topicStatistic.rejectCount++;
                btnDislike.setBackgroundResource(R.drawable.ic_dislike_pressed);
            } else if (attitude == 1) {
                currentBean.topicStatistic.supportCount++;
                btnLike.setBackgroundResource(R.drawable.ic_like_pressed);
            }

            // Dislike share of all votes; a percent of 75 shows 75% on tvReject and 25% on
            // tvAccept.
            final int percent = DisplayUtils.getPercent(currentBean.topicStatistic.rejectCount, currentBean.topicStatistic.rejectCount + currentBean.topicStatistic.supportCount);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(percent);
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvReject.setVisibility(View.VISIBLE);
                    tvAccept.setVisibility(View.VISIBLE);
                    tvReject.startAnimation(getFadeInAnimation());
                    tvAccept.startAnimation(getFadeInAnimation());
                    tvReject.setText(percent + "%");
                    tvAccept.setText((100 - percent) + "%");
                }
            }, animDuration);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * On API 19 and above, the title bar is pushed below the status bar by a top margin of the
     * status bar's height. The progress bar's end callback is what finishes a vote.
     */
    @Override
    protected void initView() {
        LogUtil.logDebug("lumo", "initView Thread = " + Thread.currentThread());
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar
                    .getLayoutParams();
            BaseActivity baseActivity = (BaseActivity) getActivity();
            layoutParams.setMargins(0, BaseActivity.getStatusBarHeight(context), 0, 0);
            titleBar.setLayoutParams(layoutParams);
        }


        onReload();
        imageBrowserView.setVisibility(View.INVISIBLE);

        progressBar.setAnimationListener(new HorizontalAnimaProgressbar.ProgressAnimationListener() {
            @Override
            public void onAnimationStart(int state) {
            }

            @Override
            public void onAnimationEnd(int progress) {
                // The result stays on screen for 600 ms before the top card is unlocked and the
                // vote view is reset.
                adapterView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        adapterView.getTopCardListener().reset();
                        resetCardState();
                    }
                }, 600);
            }
        });

        ClickThrottle.setThrottleClickListener(myExplore, new ClickThrottle.ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyExploreActivity.class);
                startActivity(intent);
            }
        });


    }


    /**
     * Requests the first page unless one is pending, then builds the adapter that
     * showRecommendList fills.
     */
    @Override
    protected void initListener() {
        if (!loading) {
            loading = true;
            ((ExploreCardPresenter) presenter).loadChannelList(2);
        }
        setupAdapter();
    }

    @Override
    protected void initData() {
    }

    /**
     * Returns false after closing the image browser when it is showing, and true otherwise.
     */
    @Override
    public boolean isLazyLoad() {
        boolean responseBack = true;
        if (imageBrowserView.getVisibility() == View.VISIBLE) {
            responseBack = false;
            imageBrowserView.close(3);
        }

        return responseBack;
    }

    @Override
    public FragmentCallback getFragmentCallback() {
        return null;
    }

    protected ExploreCardPresenter createExplorePresenter(){
        return new ExploreCardPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createExplorePresenter();
    }


    @Override
    public void showVisibleImages(VisibleImgs imgs) {

    }

    /**
     * The web view's current width is passed to the presenter as the maximum width; the summary
     * comes back through showSummary.
     */
    @Override
    public void loadContent(ContentWebView webView, ExploreBean bean) {
        int maxWidth = webView.getWidth();
        LogUtil.logDebug("lumo","parserWebViewHtml id = "+bean.newsId);
        ((ExploreCardPresenter) presenter).loadContentSummary(maxWidth, bean);
    }

    /**
     * Loads the HTML into every live slot whose bean has this newsId; null slots are skipped.
     */
    @Override
    public void showSummary(String newsId, String content) {
        for (CardItem item : cardAdapter.fragmentSlots) {
            if (item != null && item.bean.newsId.equals(newsId)) {
                item.webView.loadDataWithBaseURL(null,content,"text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void showPosition(int left, int top) {

    }

    /**
     * Clears loading so a tap on the state view can retry; the error view appears only when no
     * card is left.
     */
    @Override
    public void showErrorMessage(Throwable error) {
        loading = false;
        LogUtil.logError("ExploreHomeFragment__onLoadError");
        if (cardAdapter.getCount() == 0) {
            showErrorState();
        }
    }

    @Override
    public void showAttitudeError(Throwable error, int attitude) {
        LogUtil.logError("ExploreHomeFragment", "expressAttitudeFail ");
    }

    @Override
    public void showAttitudeResult(int attitude) {
        LogUtil.logError("ExploreHomeFragment", "expressAttitudeSuc ");
    }

    @Override
    public void showRecommendList(List<ExploreBean> beans) {
        // A null or empty list clears loading and shows the empty state once no card is left.
        loading = false;
        if (beans != null && beans.size() > 0) {
            // currentBean is set only when it is still null or the stack ran out (it then still
            // holds the card swiped last), so appending a page never changes the card on top.
            if(currentBean == null || cardAdapter.getCount() == 0){
                currentBean = beans.get(0);
                recordExposure();
            }
            LogUtil.logDebug("lumo","loadData curId = "+currentBean.newsId);
            showDebugInfo();
            cardAdapter.addItems(beans);

            // The labels are filled only while the like label is still blank, as on the first
            // page; after that FlingListener updates them on each swipe.
            if (TextUtils.isEmpty(tvLike.getText().toString().trim())) {
                refreshCategoryLabels();
            }
            showContent();
            onLoadComplete();
        } else if (cardAdapter.getCount() == 0) {
            showEmptyState();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);


        // On becoming hidden, the running timer of the top card is reported with its scroll
        // position, then all timers are dropped. On becoming visible, the top card's timer starts again.
        if (!isVisible && cardAdapter != null) {
            ExploreBean bean = currentBean;
            if(bean != null) {
                ContentWebView webView = null;
                // Keeps the web view of the last slot whose newsId matches; it stays null when no
                // slot matches.
                for (CardItem item : cardAdapter.fragmentSlots) {
                    webView = (item.bean.newsId.equals(bean.newsId)) ? item.webView : webView;
                }
                TimeCounter timeCounter = TimeCounter.getTimer(bean.newsId);
                // Only a timer in state 0 whose card still has a web view is reported, since the
                // position comes from that web view's scroll.
                if (timeCounter != null && (timeCounter.getState() == 0) && webView != null) {
                    int currentPosition = DisplayUtils.getWebViewScrollPercent(webView);
                    saveReport(bean, currentPosition);
                }
            }
            TimeCounter.clearTimers();
        } else if (isVisible && currentBean != null && TimeCounter.getTimer(currentBean.newsId) == null) {
            recordExposure();
        }
    }

    /**
     * currentBean must be non-null; the timer is keyed by its newsId.
     */
    public void recordExposure() {
        TimeCounter.startTimer(currentBean.getNewsId());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);


        ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Rebuilds the views and the adapter, then passes the saved list to showRecommendList as if it
     * had just loaded. A missing list arrives as null and leads to the empty view.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        initView();
        setupAdapter();
        showRecommendList(savedInstanceState.getParcelableArrayList(saveStateKey));
    }

    /**
     * Stores the adapter's beans so restoreState can rebuild the stack.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelableArrayList(saveStateKey,cardAdapter.getBeans());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_explore;
    }

    /**
     * Each call returns a new, empty CardItem.
     */
    @Override
    public CardItem getListener() {
        return new CardItem();
    }

    /**
     * Releases every live web view and drops all timers without reporting them; onResume starts
     * the top card's timer again.
     */
    @Override
    public void onPause() {
        super.onPause();
        for(CardItem item : cardAdapter.fragmentSlots){
            item.webView.release();
        }
        TimeCounter.clearTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timers that onPause cleared start again for the card on top.
        if (!isHidden()) {
            onVisibilityChanged(true);
        }
    }

    /**
     * Releases the live web views, drops the timers and clears the presenter's attitude cache
     * before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        for(CardItem item : cardAdapter.fragmentSlots){
            item.webView.release();
        }

        TimeCounter.clearTimers();
        ((ExploreCardPresenter) presenter).clearAttitudeCache();
        super.onDestroyView();
    }
}
