/*
 * Shows one video article: a player at the top, then the source, title, expandable description,
 * emotion bar, related videos and comments. setArticle must run before the view is set up, because
 * initListener finishes the activity when no article is held. initListener asks the ReferPresenter
 * for the body, related list, play count and counts, and the presenter answers through the
 * ArticleRecommendView callbacks; showRecommendDetail loads the player and registers a
 * connectivity receiver. The int playState is written by the player's lifecycle callbacks, onPause
 * and the network handler, and onResume writes it back into the player. A TimeCounter runs between
 * those callbacks, and its elapsed time is reported when the view is destroyed.
 */
package com.sohu.quicknews.articleModel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.adapter.ArticleSeenItemAdapter;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.articleModel.presenter.ReferPresenter;
import com.sohu.quicknews.articleModel.view.ArticleRecommendView;
import com.sohu.quicknews.articleModel.widget.QExpressionBar;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.listener.FragmentCallback;
import com.sohu.quicknews.commonLib.fragment.BaseFragment;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.AnimUtils;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.ImageUrlUtils;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.NetworkUtils;
import com.sohu.quicknews.commonLib.utils.PageNavigator;
import com.sohu.quicknews.commonLib.utils.ReportHelper;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.commonLib.utils.TimeCounter;
import com.sohu.quicknews.commonLib.utils.TimeFormatUtils;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.commonLib.widget.CommentDialog;
import com.sohu.quicknews.commonLib.widget.ExpandTextView;
import com.sohu.quicknews.commonLib.widget.comment.CommentBarView;
import com.sohu.quicknews.commonLib.widget.comment.CommentView;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;
import com.sohu.quicknews.commonLib.widget.uiLib.QTextView;
import com.sohu.quicknews.reportModel.log.ReportManager;
import com.sohu.quicknews.shareModel.ShareToastCallback;
import com.sohu.quicknews.shareModel.bean.ShareContent;
import com.sohu.quicknews.shareModel.shareSDK.ShareBridge;
import com.sohu.quicknews.shareModel.view.HorizontalShareListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.a;

import java.util.HashMap;
import java.util.List;

/**
 * The presenter built in createPresenter calls back into this fragment through
 * ArticleRecommendView, and the fragment casts that presenter back to ReferPresenter wherever it
 * issues requests.
 */
public class VideoDetailFragment extends BaseFragment implements ArticleRecommendView {
    @BindView(R.id.comment_bar)
    CommentBarView commentBar;
    @BindView(R.id.comment_view)
    CommentView mCommentView;
    @BindView(R.id.expand_textview)
    ExpandTextView expandTextView;
    @BindView(R.id.iv_unfold)
    ImageView ivUnFold;
    @BindView(R.id.expression)
    QExpressionBar expression;
    @BindView(R.id.from_name)
    TextView fromName;
    @BindView(R.id.from_avatar)
    ImageView fromAvatar;
    @BindView(R.id.video_title)
    QTextView title;
    @BindView(R.id.refer_articles)
    SohuRecyclerView referArticles;
    @BindView(R.id.empty_refer)
    TextView emptyRefer;
    @BindView(R.id.refer_tip)
    RelativeLayout referTip;
    @BindView(R.id.see_frequency)
    TextView seeFrequency;
    @BindView(R.id.body_bar)
    ScrollView bodyBar;
    @BindView(R.id.refer_articles_tip)
    TextView referArticlesTip;
    @BindView(R.id.loading_bar)
    RelativeLayout loadingBar;
    @BindView(R.id.video_back)
    ImageView back;
    @BindView(R.id.acticle_video_videoview)
    JCVideoPlayerStandard videoView;
    /**
     * Set only through setArticle. While it is null, initListener unregisters the receiver and
     * finishes the host activity instead of loading anything.
     */
    private ArticleItemBean articleItem;
    /**
     * Built lazily on the first click of videoView.W and reused on every later click, together
     * with moreMenuView and both share list views.
     */
    private CommentDialog moreMenuDialog;
    private View moreMenuView;
    /**
     * The share fields are first filled by setArticle and may be replaced by showRecommendDetail;
     * the ShareBridge reads them at share time, so it sees whichever values are current.
     */
    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;
    private AnimationDrawable loadingAnimation;

    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.loading_anim_image)
    ImageView loadingAnimImage;
    @BindView(R.id.loading_anim_view)
    View loadingAnimView;
    /**
     * Lets onResume skip the comment reload on its first call, because initListener has just
     * loaded the comments.
     */
    private boolean isFirstLoad = true;
    private HorizontalShareListView shareListView;
    private String shareIconUrl;
    private HorizontalShareListView reportShareListView;
    private LinearLayout backgroundLayout;
    private ArticleSeenItemAdapter referAdapter;


    /**
     * Stays null until showRecommendDetail finds a video; callback e treats an empty value as a
     * reason to request the article body again.
     */
    private String videoUrl;

    private TimeCounter videoTimer;
    /**
     * Holds the values written in this file: 2, 5, 6 and 7 from the callbacks and the offline
     * paths, or whatever the player reported in onPause. It starts at 0, a value that onResume's
     * network branch treats like 2.
     */
    private int playState;
    private BroadcastReceiver networkReceiver;

    /**
     * Once set, this stays true, so repeated detail loads do not create a second receiver.
     */
    private boolean hasRegisteredNetworkReceiver;

    private SensorManager sensorManager;
    private JCVideoPlayer.JCAutoFullscreenListener orientationListener;

    private int pageSource;
    private int savedScreenState;

    public void setPageSource(int pageSource) {
        this.pageSource = pageSource;
    }


    /**
     * If the article has at least one picture, the first picture becomes the share icon; otherwise
     * the icon stays null until showRecommendDetail may supply a video cover. For content type 6
     * the share title is the app name, and for every other type it is the article title. The share
     * URL is built from the news id.
     */
    public void setArticle(ArticleItemBean articleItem) {
        this.articleItem = articleItem;
        if (this.articleItem.getPics() != null && this.articleItem.getPics().size() > 0) {
            shareIconUrl = this.articleItem.getPics().get(0).url;
        }
        if (articleItem.getContentType() == 6) {
            shareTitle = DeviceInfo.getInstance().getAppName();
        } else {
            shareTitle = articleItem.getTitle();
        }
        shareUrl = "http://share.example/article/" + this.articleItem.newsId;
    }


    /**
     * The null check and the reset to null let this run from several places (the missing-article
     * path, openRecommendedArticle and onDestroyView) without unregistering the same receiver
     * twice. The receiver is registered on the activity, so it is removed from the activity too.
     */
    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
            networkReceiver = null;

        }
    }


    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Every cast to ReferPresenter in this class relies on this method returning that type.
     */
    protected ReferPresenter buildPresenter() {
        return new ReferPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragement_article_video;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * Only creates the sensor manager, the auto-fullscreen listener and the timer; the listener is
     * registered in onStart and removed in onStop.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            LogUtil.logDebug("TFVideoDetailFragment", "onCreate detail fragment");
        }
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        orientationListener = new JCVideoPlayer.JCAutoFullscreenListener();

        videoTimer = new TimeCounter();
    }


    @Override
    protected void initView() {

        ((BaseActivity) getActivity()).setSlideBackEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // vertical orientation
        linearLayoutManager.setOrientation(1);
        referArticles.setLayoutManager(linearLayoutManager);
        // The related list is a fixed list filled once by showRecommendList, so paging and
        // pull-to-refresh are both off.
        referArticles.setLoadingMoreEnabled(false);
        referArticles.setPullRefreshEnabled(false);
        referAdapter = new ArticleSeenItemAdapter(context);
        referArticles.setAdapter(referAdapter);

    }

    /**
     * Also serves as the retry action: the loading bar click and player callback e call it again,
     * and each call reissues every request below.
     */
    @Override
    protected void initListener() {
        if (articleItem == null) {
            unregisterNetworkReceiver();
            getActivity().finish();
            return;
        }

        commentBar.bind(context, mCommentView);
        mCommentView.loadComments(articleItem);
        ((ReferPresenter) presenter).loadArticleBody(articleItem.getNewsId(), articleItem.getArticleUrl());

        shareUrl = "http://share.example/article/" + articleItem.newsId;
        commentBar.bind(context, mCommentView);
        commentBar.setShareUrl(shareUrl);
        commentBar.setShareIconUrl(shareIconUrl);
        commentBar.setShareTitle(shareTitle);
        commentBar.setShareType(6);

        // Long.valueOf throws NumberFormatException for a news id that is not numeric, before the
        // related-list and play-count requests are made.
        long itemId = Long.valueOf(articleItem.getNewsId());
        ((ReferPresenter) presenter).loadReferArticles(itemId);
        ((ReferPresenter) presenter).loadPlayCount(String.valueOf(itemId));

        ((ReferPresenter) presenter).loadArticleCounts(articleItem.getNewsId(), articleItem.contentType);

        referArticlesTip.setText(getResources().getString(R.string.correlation_video));

        referArticlesTip.setText(getResources().getString(R.string.correlation_video));
        // When there is no network, the retry bar appears only if neither the related list nor the
        // expression bar is on screen. The player is set to state 7 and the timer is stopped, the
        // same steps checkNetworkAndPlay takes.
        if (!NetworkUtils.isNetworkConnected()) {
            //加载失败
            if (!referArticles.isShown() && !expression.isShown()) {
                loadingBar.setVisibility(View.VISIBLE);
            }
            playState = 7;
            videoView.setUiWitStateAndScreen(playState);
            videoTimer.stop();
        }

    }

    @Override
    protected void initData() {

        // Tapping the retry bar reruns initListener, which repeats all the loads and the
        // connectivity check.
        loadingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListener();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The fold icon follows the text's state: the fold drawable while expanded, the down arrow
        // while collapsed.
        expandTextView.setOnReadMoreListener(new ExpandTextView.OnReadMoreListener() {
            @Override
            public void onExpand() {
                updateFoldIcon(true);
            }

            @Override
            public void onCollapse() {
                updateFoldIcon(false);
            }
        });

        ivUnFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandTextView.toggle();
            }
        });

        // Each player callback records a playState value: a gives 2 and starts timing, b gives 5,
        // c gives 6, d gives 7. onResume() pushes the saved value back into the player.
        videoView.setLifeCircleCallBack(new JCVideoPlayerStandard.b() {
            @Override
            public void a() {
                videoTimer.start();
                reportPlayStart();
                playState = 2;
            }

            @Override
            public void b() {
                videoTimer.stop();
                playState = 5;
            }

            @Override
            public void c() {
                videoTimer.stop();
                playState = 6;
            }

            @Override
            public void d() {
                videoTimer.stop();
                playState = 7;
            }

            // The article body is requested again only when no video URL has arrived and the
            // article has both an id and an article URL. Separately, a visible retry bar triggers
            // a full initListener retry.
            @Override
            public void e() {
                //如果视频地址为空 则去重新拉一次数据
                if (TextUtils.isEmpty(videoUrl) && articleItem != null && !TextUtils.isEmpty(articleItem.getNewsId()) && !TextUtils.isEmpty(articleItem.getArticleUrl())) {
                    a.d();
                    a.k = true;
                    ((ReferPresenter) presenter).loadArticleBody(articleItem.getNewsId(), articleItem.getArticleUrl());
                }

                if (loadingBar.isShown()) {
                    initListener();
                }
            }
        });


        // ClickThrottle wraps the listener on videoView.W. The first click builds the dialog and
        // its views, and every click shows the dialog and replays the spring animations.
        ClickThrottle.setThrottleClickListener(videoView.W, new ClickThrottle.ThrottleClickListener() {
            @Override
            public void onClick(View view) {

                if (moreMenuDialog == null) {
                    moreMenuDialog = new CommentDialog(context);
                    moreMenuView = LayoutInflater.from(context).inflate(R.layout.layout_article_detail_more, null, false);
                    shareListView = (HorizontalShareListView) moreMenuView.findViewById(R.id.share_view);
                    reportShareListView = (HorizontalShareListView) moreMenuView.findViewById(R.id.share_view_1);
                    backgroundLayout = (LinearLayout) moreMenuView.findViewById(R.id.background_Layout);
                    // One bridge feeds both share rows. getShareContent reads the share fields
                    // when it is called and dismisses the dialog as a side effect, so starting a
                    // share also closes the menu.
                    final ShareBridge shareBridge = new ShareBridge() {
                        @Override
                        public ShareContent getShareContent() {
                            ShareContent shareContent = new ShareContent();
                            shareContent.setShareType(6);
                            shareContent.setTitle(shareTitle);
                            shareContent.setText(shareSubTitle);
                            shareContent.setImageUrl(shareIconUrl);
                            shareContent.setUrl(shareUrl);
                            moreMenuDialog.dismiss();
                            return shareContent;
                        }

                        @Override
                        public ShareToastCallback getListener() {
                            return TextDetailFragment.shareCallback;
                        }
                    };

                    shareListView.setShareInfoInBridge(shareBridge);
                    reportShareListView.setShareInfoInBridge(shareBridge);
                    // Adds a report button to the second row, built with createShareButton but
                    // driven by its own click listener rather than the bridge.
                    reportShareListView.createShareButton("举报", getResources().getDrawable(R.drawable.ic_report), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != articleItem) {
                                // When isReported returns true, only a tip toast is shown.
                                // Otherwise the report page opens with the topic id,
                                // recommendation reason and content type.
                                if (ReportHelper.isReported(articleItem.getNewsId())) {
                                    ToastUtils.showToast(R.string.report_tip);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("topicId", articleItem.getNewsId());
                                    bundle.putInt("articleRecReason", articleItem.recpool);
                                    bundle.putInt("articleType", articleItem.getContentType());
                                    PageNavigator.openPage(context, 8, bundle);
                                }
                                // The dialog is dismissed in both branches, but only when an
                                // article is held.
                                moreMenuDialog.dismiss();
                            }
                        }
                    });
                    moreMenuDialog.setContentView(moreMenuView);
                }
                moreMenuDialog.show();
                // Each of the three containers gets the same spring settings and a value of 1000,
                // so their children animate every time the dialog opens.
                AnimUtils.animateChildrenSpring(AnimUtils.bounceTension, AnimUtils.bounceFriction, AnimUtils.shakeTension, AnimUtils.shakeFriction, backgroundLayout, 1000, 0);
                AnimUtils.animateChildrenSpring(AnimUtils.bounceTension, AnimUtils.bounceFriction, AnimUtils.shakeTension, AnimUtils.shakeFriction, shareListView.container, 1000, 0);
                AnimUtils.animateChildrenSpring(AnimUtils.bounceTension, AnimUtils.bounceFriction, AnimUtils.shakeTension, AnimUtils.shakeFriction, reportShareListView.container, 1000, 0);
            }
        });

    }


    @Override
    public boolean isLazyLoad() {
        // Lazy loading is off whenever JCVideoPlayerStandard.backPress() returns true.
        return !JCVideoPlayerStandard.backPress();
    }

    @Override
    public FragmentCallback getFragmentCallback() {
        return null;
    }

    /**
     * Integer.parseInt throws NumberFormatException on a count that is not numeric. For "12345"
     * the text shown is StringUtil.formatCount(12345) followed by "次".
     */
    @Override
    public void showPlayCount(String count) {
        seeFrequency.setText(StringUtil.formatCount(Integer.parseInt(count)) + "次");
    }

    @Override
    public void showEmotionCounts(HashMap<String, String> response) {
        // Counts that arrive while no article is held are dropped.
        if (articleItem != null) {
            expression.setData(articleItem.newsId,response);
        }
    }

    private void updateFoldIcon(boolean isFold) {
        if (isFold) {
            ivUnFold.setImageResource(R.drawable.ic_fold);
        } else {
            ivUnFold.setImageResource(R.drawable.ic_down_unfold);
        }
    }

    @Override
    public void setRecommendPosition(int top) {

    }

    @Override
    public void setRecommendCount(int totalCount) {

    }


    @Override
    public void showRetryBar() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * The offset is read inside the runnable, so the scroll uses mCommentView's top position 200
     * ms after the call, not at the time of the call.
     */
    @Override
    public void scrollToComments() {

        // 滚到评论的地方
        bodyBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                bodyBar.smoothScrollTo(0, mCommentView.getTop());
            }
        }, 200);

    }

    /**
     * Opens the recommended item in a new DetailActivity with page source 2, then finishes the
     * current one. The receiver is unregistered first, because it is registered on the activity
     * that is about to finish.
     */
    @Override
    public void openRecommendedArticle(ArticleItemBean item) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("itemBean", item);
        intent.putExtra("articlePageFrom", 2);
        context.startActivity(intent);
        unregisterNetworkReceiver();
        getActivity().finish();
    }

    @Override
    public void showRecommendList(List<ArticleItemBean> recommendList) {

        LogUtil.logDebug("tf---", "showDataReferArticle");
        // A null or empty list hides the tip and shows the empty text, but leaves the visibility
        // of the related list unchanged.
        if (recommendList != null && recommendList.size() > 0) {
            referTip.setVisibility(View.VISIBLE);
            emptyRefer.setVisibility(View.GONE);
            referArticles.setVisibility(View.VISIBLE);
            // Items are added only while the adapter is empty, so a repeated load shows them once.
            if (referAdapter.getItemCount() == 0) {
                referAdapter.prependItems(recommendList);
            }
            referAdapter.notifyDataSetChanged();
        } else {
            referTip.setVisibility(View.GONE);
            emptyRefer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideRelatedList() {
        LogUtil.logDebug("tf---", "setRefGone");
        referTip.setVisibility(View.GONE);
    }

    /**
     * loadingAnimImage must hold an AnimationDrawable, or the cast throws. setVisible(true, true)
     * restarts the animation from its first frame before start.
     */
    @Override
    public void showRecommendLoading() {
        loadingAnimView.setVisibility(View.VISIBLE);
        loadingAnimation = (AnimationDrawable) loadingAnimImage.getDrawable();
        loadingAnimation.setVisible(true, true);
        loadingAnimation.start();
    }

    @Override
    public void hideRecommendLoading() {
        loadingAnimView.setVisibility(View.GONE);
    }

    /**
     * Hides the retry bar, then fills the header, description, share fields and player from the
     * loaded body.
     */
    @Override
    public void showRecommendDetail(DetailEntityBean contentBean) {

        loadingBar.setVisibility(View.GONE);


        // The HTML-stripped body is cut to 30 characters; a 45-character text keeps its first 30.
        // The result is the share subtitle and follows the date in the expandable text.
        String content = StringUtil.stripHtml(contentBean.getContent());
        if (content.length() > 30) {
            content = content.substring(0, 30);
        }
        shareSubTitle = content;
        commentBar.setShareSubTitle(shareSubTitle);

        if (contentBean != null) {
            String avatar_url = contentBean.getMedia().getAvatar_url();
            // If the body's media has no avatar, the article's media URL is used instead.
            if (avatar_url == null || avatar_url.length() <= 0) {
                avatar_url = articleItem.getMediaUrl();
            }

            // The first video's cover replaces the share icon only when its URL is not empty, so
            // the picture from setArticle remains otherwise.
            if (contentBean.getVideos()!=null&&contentBean.getVideos().size()>0) {
                String url = contentBean.getVideos().get(0).getCover().url;
                if (!TextUtils.isEmpty(url)) {
                    shareIconUrl = url;
                    commentBar.setShareIconUrl(shareIconUrl);
                }
            }
            // This one default avatar URL, compared in lower case, loads the bundled drawable; any
            // other non-empty URL goes through ImageUrlUtils and is loaded as a head image.
            if (avatar_url != null && avatar_url.toLowerCase().equals("http://cdn.example/img_default_source_28x28_iphone6.png")) {
                ImageLoadHelper.loadResource(getActivity(), R.drawable.img_default_source_28x28_iphone6, fromAvatar);
            } else if (avatar_url != null && avatar_url.length() > 0) {
                String avatarUrl = ImageUrlUtils.getAvatarUrl(avatar_url);
                ImageLoadHelper.loadHeadImage(getActivity(), avatarUrl, fromAvatar);
            }
            fromName.setText(contentBean.getMedia().getName());
            title.setText(contentBean.getTitle());
            // The body's title is used only when setArticle left the share title empty.
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = contentBean.getTitle();
                commentBar.setShareTitle(shareTitle);
            }
            // The publish time is in seconds. Multiplying by 1000L keeps the arithmetic in long,
            // so 1,500,000,000 s becomes 1,500,000,000,000 ms, a value past the int range.
            String date = TimeFormatUtils.formatMonthDay(contentBean.getPublish_time() * 1000L);
            expandTextView.setContent(date + "\n" + content);
            // Uses the first video when the list holds at least one entry.
            if (contentBean.getVideos() != null && contentBean.getVideos().size() > 0) {
                videoUrl = contentBean.getVideos().get(0).getUrl();
                videoView.setUp(videoUrl, 0, contentBean.getTitle());
                ImageLoadHelper.loadImageWithPlaceholder(context, contentBean.getVideos().get(0).getCover().url, videoView.thumbImageView, R.drawable.img_loadpic_vedio);

                // The connectivity receiver is registered only after a video URL has been loaded,
                // and at most once thanks to the flag.
                if (!hasRegisteredNetworkReceiver) {
                    registerNetworkReceiver();
                    hasRegisteredNetworkReceiver = true;
                }
            }

        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // The listener receives accelerometer updates at UI rate while the fragment is started;
        // onStop removes it, so the two calls stay paired.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(orientationListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
    }


    @Override
    public void onStop() {
        super.onStop();

        // The timer is stopped here so background time is not counted in the elapsed value
        // reported by reportPlayEnd.
        videoTimer.stop();
        sensorManager.unregisterListener(orientationListener);
    }

    /**
     * Releases the presenter and comment view and removes the receiver, then reports the elapsed
     * play time while articleItem and videoTimer are still set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ReferPresenter) presenter).release();
        mCommentView.release();
        unregisterNetworkReceiver();
        reportPlayEnd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The status bar is hidden only while videoView.currentScreen equals 2.
        if (videoView.currentScreen == 2) {
            ((BaseActivity) context).setStatusBarVisible(false);
        } else {
            ((BaseActivity) context).setStatusBarVisible(true);
        }
    }

    /**
     * Comment events and presenter subscriptions are restored here after onPause removed them;
     * comments are reloaded on every resume except the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        mCommentView.registerEvents();
        ((ReferPresenter) presenter).subscribe();
        if (!isFirstLoad) {
            mCommentView.loadComments(articleItem);
        } else {
            isFirstLoad = false;
        }

        // On a non-mobile network the branch taken depends on whether the saved playState is 2 or
        // 0.
        if (!NetworkUtils.isMobileNetwork(context) && videoView != null) {
            if (playState == 2 || playState == 0) {
                a.d();
                a.k = true;

            } else {
                a.d();
                a.k = false;
            }
        }


        // The state saved in onPause() is written back into the player, so playback UI resumes where it
        // left off.
        videoView.a();
        videoView.currentState = playState;
        videoView.i = 0;
        videoView.setUiWitStateAndScreen(playState);
    }

    @Override
    public void onPause() {
        // The comment and presenter unsubscribes here match the registrations in onResume.
        super.onPause();
        // Saves the player state for onResume() to restore before the static
        // JCVideoPlayer.releaseAllVideos() runs.
        savedScreenState = videoView.currentScreen;
        playState = videoView.currentState;
        mCommentView.unregisterEvents();
        ((ReferPresenter) presenter).unsubscribe();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * recpool 2 marks the article as recommended for the view report. The presenter's play report
     * is sent only when videoView.N is false.
     */
    private void reportPlayStart() {

        boolean isRec = (articleItem.recpool == 2);
        ReportManager.getInstance().reportView(articleItem.newsId,
                pageSource, 1,
                articleItem.getContentType(), 0, isRec, null);

        if (!videoView.N) {
            ((ReferPresenter) presenter).reportVideoPlay(articleItem.newsId);
        }
    }

    /**
     * Both null checks are needed because this runs from onDestroyView, even when initListener
     * found no article. The elapsed time is cast to int for the report.
     */
    private void reportPlayEnd() {
        if (articleItem != null && videoTimer != null) {
            boolean isRec = (articleItem.recpool == 2);
            ReportManager.getInstance().reportAction(articleItem.newsId,
                    pageSource, 1,
                    (int) videoTimer.getElapsed(), videoView.ae,
                    6, isRec, null);
        }
    }

    private void registerNetworkReceiver() {
        // The receiver reacts only to connectivity changes and then hands off to
        // checkNetworkAndPlay. It stores the active network info, but the decision is made again
        // through NetworkUtils.
        networkReceiver = new BroadcastReceiver() {
            private ConnectivityManager connectivityManager;
            private NetworkInfo networkInfo;

            @Override
            public void onReceive(final Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                    checkNetworkAndPlay();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity rather than the fragment, so unregisterNetworkReceiver has to
        // use the activity too.
        getActivity().registerReceiver(networkReceiver, filter);
    }

    /**
     * Offline is handled as in initListener. When online but not on Wi-Fi, the timer stops, and if
     * JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED is false the method calls videoView.showWifiDialog() and
     * returns. Otherwise it clicks videoView.startButton when videoView.ah is absent or not showing
     * and L() is false.
     */
    private void checkNetworkAndPlay() {
        if (!NetworkUtils.isNetworkConnected()) {
            //加载失败
            if (!referArticles.isShown() && !expression.isShown()) {
                loadingBar.setVisibility(View.VISIBLE);
            }
            if (!videoView.L()) {}
            playState = 7;
            videoView.setUiWitStateAndScreen(playState);
            videoTimer.stop();
        } else {
            // Not being on Wi-Fi, while connected, stops the timer whether or not the player UI is
            // changed.
            if (!NetworkUtils.isWifi(getContext())) {
                if (a.d().e_3 != null) {
                    a.d().e_3.a(false);
                    // State 5 is the same value that lifecycle callback b records in playState.
                    videoView.setUiWitStateAndScreen(5);
                }
                videoTimer.stop();
                if (!JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {
                    videoView.showWifiDialog();
                    return;
                }
            }
            // The start button is clicked only when videoView.ah is null or not showing and
            // videoView.L() is false.
            if ((videoView.ah == null || !videoView.ah.isShowing()) && !videoView.L()) {
                videoView.startButton.performClick();
            }
        }

    }
}
