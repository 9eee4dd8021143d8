/*
 * Shows one article on a detail screen and reports how it was read. A DetailPresenter from
 * createPresenter loads the body, HTML, related articles, counts and comments, and calls back into
 * the ArticleDetailView methods here (showDetail, loadHtml, showHtml, showFloatImages and others),
 * which fill the bound views. The article bean has to be set through setArticleInfo or
 * restoreState before the views are set up, because it drives the first load and the share fields.
 * The scroll offset of the scroll view that holds the web view moves a floating image list, feeds
 * the read percentage and becomes the saved read position. Lifecycle methods pause and resume the
 * read timer and event registration, and onDestroyView reports read time and percent, stores the
 * position and tears down the web view.
 */
package com.sohu.quicknews.articleModel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.adapter.ArticleFloatImageAdapter;
import com.sohu.quicknews.articleModel.adapter.ArticleSeenItemAdapter;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.articleModel.view.ArticleDetailView;
import com.sohu.quicknews.articleModel.presenter.DetailPresenter;
import com.sohu.quicknews.articleModel.store.ArticleItemStore;
import com.sohu.quicknews.articleModel.widget.DetailWebView;
import com.sohu.quicknews.articleModel.widget.ImageBrowser.ImageBrowserView;
import com.sohu.quicknews.articleModel.widget.QExpressionBar;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.listener.FragmentCallback;
import com.sohu.quicknews.commonLib.fragment.BaseFragment;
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
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.commonLib.utils.TimeCounter;
import com.sohu.quicknews.commonLib.utils.TimeFormatUtils;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.commonLib.widget.CommentDialog;
import com.sohu.quicknews.commonLib.widget.LoadingView;
import com.sohu.quicknews.commonLib.widget.comment.CommentBarView;
import com.sohu.quicknews.commonLib.widget.comment.CommentView;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageInfo;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatRecyclerView;
import com.sohu.quicknews.commonLib.widget.floatImages.OverScrollLinearLayoutManager;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;
import com.sohu.quicknews.commonLib.widget.uiLib.QScrollView;
import com.sohu.quicknews.commonLib.widget.uiLib.QTextView;
import com.sohu.quicknews.reportModel.log.ReportManager;
import com.sohu.quicknews.shareModel.ShareToastCallback;
import com.sohu.quicknews.shareModel.bean.ShareContent;
import com.sohu.quicknews.shareModel.shareSDK.ShareBridge;
import com.sohu.quicknews.shareModel.view.HorizontalShareListView;

import java.util.HashMap;
import java.util.List;

public class TextDetailFragment extends BaseFragment implements ArticleDetailView {

    @BindView(R.id.title)
    QTextView title;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.from_avatar)
    ImageView fromAvatar;
    @BindView(R.id.from_name)
    TextView fromName;
    @BindView(R.id.subtitle)
    LinearLayout subtitle;
    @BindView(R.id.webview_content)
    DetailWebView webviewContent;
    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.refer_tip)
    RelativeLayout referTip;
    @BindView(R.id.refer_medias)
    RecyclerView referMedias;
    @BindView(R.id.refer_articles)
    SohuRecyclerView referArticles;
    @BindView(R.id.empty_refer)
    TextView emptyRefer;
    @BindView(R.id.comment_view)
    CommentView commentView;
    @BindView(R.id.expression)
    QExpressionBar expression;
    @BindView(R.id.loading_bar)
    LinearLayout loadingBar;
    @BindView(R.id.body_bar)
    QScrollView bodyBar;
    @BindView(R.id.from_more)
    ImageView formMore;
    @BindView(R.id.comment_bar)
    CommentBarView commentBar;
    @BindView(R.id.stub_empty)
    ViewStub stubEmpty;
    /**
     * Built in initView over loadingContent; showProgress, hideProgress and showError switch it
     * between loading, hidden, error and empty, and each of them checks it for null first.
     */
    private LoadingView loadingView = null;

    /**
     * Article being shown. setArticleInfo derives the share title, icon and URL from it,
     * initListener finishes the activity when it is null, and the reports in showHtml and
     * onDestroyView read its id, recpool and content type.
     */
    private ArticleItemBean articleItem;
    @BindView(R.id.loading_progressbar)
    ProgressBar loadingProgressBar;

    @BindView(R.id.scroll_back_view)
    ImageBrowserView imageBrowserView;

    @BindView(R.id.loading_content)
    LinearLayout loadingContent;

    private CommentDialog shareDialog;
    HorizontalShareListView shareListView;
    HorizontalShareListView reportShareListView;
    private LinearLayout backgroundLayout;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.from_bar)
    RelativeLayout fromBar;

    /**
     * Entity returned by the presenter in showDetail. Its read_progress carries the scroll offset
     * into the saved state and back into showHtml, and its image list supplies the float images
     * and the image browser.
     */
    private DetailEntityBean detailEntity = null;

    /**
     * Stays -1 until setPageSource or restoreState sets it; showHtml skips the view report while
     * it is -1, and the action report in onDestroyView passes it as it stands.
     */
    private int pageSource = -1;
    /**
     * Index in the related list of the article opened last, or -1 when indexOf did not find it;
     * updateOpenedArticle checks it against the list bounds.
     */
    private int itemPosition;
    private ArticleSeenItemAdapter adapter;
    /**
     * Scroll offset at which the float image list was last synced. onScrolled moves the list by
     * the change from this value, so the list stays level with the body.
     */
    private int lastScrollY = 0;
    /**
     * Holds the creation time in milliseconds until the first showHtml, then the elapsed load time
     * for the report, then -1 so the view report is sent only once.
     */
    private long startTime;
    /**
     * Read-time clock: started in onCreate, paused in onPause, resumed in onResume and stopped in
     * onDestroyView, where its elapsed value is reported.
     */
    private TimeCounter readTimer;
    /**
     * Highest read percentage seen (0 to 100). updateReadPercent only ever raises it, and
     * onDestroyView reports it.
     */
    private int maxReadPercent;
    /**
     * Skips the reload on the first onResume, because showHtml does the first load of comments and
     * counts.
     */
    private boolean firstResume = true;

    @BindView(R.id.floatimagelist)
    FloatRecyclerView FloatImageList;

    /**
     * Static, so every instance of this fragment shares one callback; it shows a success toast
     * with an icon, or the error text on failure.
     */
    static ShareToastCallback shareCallback = new ShareToastCallback() {
        @Override
        public void onSuccess() {
            ToastUtils.showToastWithIcon(R.string.share_success, ContextCompat.getDrawable(MApplication.appContext, R.drawable.img_status_pass));
        }

        @Override
        public void onFailure(String errorText) {
            ToastUtils.showToast(errorText);
        }
    };
    /**
     * Share fields filled by setArticleInfo; showDetail fills the title and icon only when they
     * are still empty. They go to the comment bar and to the dialog's ShareBridge.
     */
    private String shareTitle;
    private String shareSubTitle;
    private String shareIconUrl;
    private String shareUrl;

    /**
     * Keeps the highest read percentage of the article body seen so far.
     */
    private void updateReadPercent() {
        // percent of read
        Rect rect = new Rect();
        // The visible rectangle is in screen coordinates, so a top below zero means the web view's
        // top has moved above the screen.
        webviewContent.getGlobalVisibleRect(rect);

        int rate = 100;
        if (rect.top < 0) {
            // rate stays 100
        } else {
            // Visible height plus scroll offset, as a share of the full web view height. Example:
            // top 200, bottom 1800, scrollY 400, height 4000 gives (1600 + 400) * 100 / 4000 = 50.
            rate = (int) ((rect.bottom - rect.top + bodyBar.getScrollY()) * 100f / webviewContent.getHeight());
        }

        // The sum can run past the web view height near the end of the page, so the rate is capped
        // at 100.
        rate = rate <= 100 ? rate : 100;
        maxReadPercent = maxReadPercent > rate ? maxReadPercent : rate;
    }

    /**
     * Hook that createPresenter delegates to; the rest of the class casts the presenter back to
     * DetailPresenter.
     */
    protected DetailPresenter createDetailPresenter() {
        return new DetailPresenter(this);
    }

    @Override
    protected void initView() {
        LogUtil.logDebug("detail---", "initView detail fragment");
        // From KitKat on, the top bar is pushed down by the status bar height so it is not drawn
        // under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fromBar.getLayoutParams();
            params.topMargin = BaseActivity.getStatusBarHeight(context);
        }
        webviewContent.setupWebView();
        // Colour 0 is fully transparent, so the web view shows the layout background behind it.
        webviewContent.setBackgroundColor(0);
        //adjust line space
        title.setLineSpacing(0f, 1.2f);
        // The related list is a plain vertical list without pull-to-refresh or load-more.
        LinearLayoutManager layout = new LinearLayoutManager(context);
        layout.setOrientation(OrientationHelper.VERTICAL);
        referArticles.setLayoutManager(layout);
        referArticles.setLoadingMoreEnabled(false);
        referArticles.setPullRefreshEnabled(false);
        // Inside the scrolling body the list lays out all its rows.
        referArticles.setNeedExpand(true);
        adapter = new ArticleSeenItemAdapter(context);
        referArticles.setAdapter(adapter);

        loadingView = new LoadingView(context, loadingContent);
        // Kept invisible until showHtml has restored the scroll position.
        bodyBar.setVisibility(View.INVISIBLE);
        commentBar.setVisibility(View.INVISIBLE);
        imageBrowserView.setVisibility(View.INVISIBLE);

        //content type 6 shows no title
        if (articleItem.getContentType() == 6) {
            title.setVisibility(View.GONE);
            subtitle.setVisibility(View.GONE);
        }

        // The float image list never scrolls by itself; onScrolled and showFloatImages drive it
        // through scrollBy.
        OverScrollLinearLayoutManager linearLayoutManager = new OverScrollLinearLayoutManager();
        FloatImageList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initListener() {
        // Despite its name this method starts the body load and binds the comment bar, and the
        // retry button calls it again to reload.
        LogUtil.logDebug("detail---", "initData detail fragment");
        if (articleItem == null) {
            getActivity().finish();
            return;
        }
        // Only an article marked as seen passes its news id to the body load; otherwise null goes
        // with the URL alone.
        if (articleItem.getIsSee()) {
            ((DetailPresenter) presenter).loadArticleBody(articleItem.getNewsId(), articleItem.getArticleUrl());
        } else {
            ((DetailPresenter) presenter).loadArticleBody(null, articleItem.getArticleUrl());
        }
        // The comment bar is bound to the comment view and gets the share fields from
        // setArticleInfo; the subtitle is added later in showDetail.
        commentBar.bind(context, commentView);
        commentBar.setShareIconUrl(shareIconUrl);//img url
        commentBar.setShareUrl(shareUrl);//url
        commentBar.setShareType(4);
        commentBar.setShareTitle(shareTitle);
    }

    @Override
    protected void initData() {
        LogUtil.logDebug("detail---", "setListener detail fragment");
        // Despite its name this method wires the click, scroll and touch listeners.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initListener();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The dialog is built on the first click and reused on later clicks; the throttle limits
        // repeated taps.
        ClickThrottle.setThrottleClickListener(formMore, new ClickThrottle.ThrottleClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog == null) {
                    shareDialog = new CommentDialog(context);
                    View setView = LayoutInflater.from(context).inflate(R.layout.layout_article_set, null);
                    shareDialog.setContentView(setView);
                    shareListView = setView.findViewById(R.id.share_view);
                    reportShareListView = setView.findViewById(R.id.share_view_1);
                    backgroundLayout = setView.findViewById(R.id.background_Layout);

                    // One bridge serves both share rows. It dismisses the dialog when share
                    // content is requested, and it builds the content from the share fields as
                    // they stand at that moment.
                    ShareBridge shareBridge = new ShareBridge() {
                        @Override
                        public ShareContent getShareContent() {
                            ShareContent shareContent = new ShareContent();
                            shareContent.setTitle(shareTitle);
                            shareContent.setText(shareSubTitle);
                            shareContent.setShareType(4);
                            shareContent.setImageUrl(shareIconUrl);
                            shareContent.setUrl(shareUrl);
                            shareDialog.dismiss();
                            return shareContent;
                        }

                        @Override
                        public ShareToastCallback getListener() {
                            return shareCallback;
                        }
                    };
                    shareListView.setShareInfoInBridge(shareBridge);
                    reportShareListView.setShareInfoInBridge(shareBridge);
                    // Adds a report button to the second row; it only acts when an article is set.
                    reportShareListView.createShareButton("举报", getResources().getDrawable(R.drawable.ic_report), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (articleItem != null) {
                                // When isReported returns true only a tip is shown. Otherwise the
                                // report page opens with the news id, recpool and content type,
                                // and the dialog is dismissed in both cases.
                                if (ReportHelper.isReported(articleItem.getNewsId())) {
                                    ToastUtils.showToast(R.string.report_tip);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("topicId", articleItem.getNewsId());
                                    bundle.putInt("articleRecReason", articleItem.recpool);
                                    bundle.putInt("articleType", articleItem.getContentType());
                                    PageNavigator.openPage(context, 8, bundle);
                                }
                                shareDialog.dismiss();
                            }
                        }
                    });
                }

                shareDialog.show();
                //spring animations
                AnimUtils.animateChildrenSpring(AnimUtils.bounceTension, AnimUtils.bounceFriction, AnimUtils.shakeTension, AnimUtils.shakeFriction, backgroundLayout, 1000, 0);
                AnimUtils.animateChildrenSpring(AnimUtils.bounceTension, AnimUtils.bounceFriction, AnimUtils.shakeTension, AnimUtils.shakeFriction, shareListView.container, 1000, 0);
                AnimUtils.animateChildrenSpring(AnimUtils.bounceTension, AnimUtils.bounceFriction, AnimUtils.shakeTension, AnimUtils.shakeFriction, reportShareListView.container, 1000, 0);
            }
        });

        bodyBar.setScrollStateChangedListener(new QScrollView.ScrollListener() {
            @Override
            public void onScrollStopped() {
                LogUtil.logDebug("detail---", "QScrollView onScrollFinish ");
                // The read percentage is only recomputed when scrolling stops, not on every scroll
                // step.
                updateReadPercent();
            }

            @Override
            public void onDragStart() {
                LogUtil.logDebug("detail---", "QScrollView onTouchScroll ");
            }

            @Override
            public void onScrolled(int x, int y, int oldX, int oldY) {
                LogUtil.logDebug("detail---", "loadImageFloat  onScrollChanged = " + y + "，" + oldY + ", " + lastScrollY);
                // Until showFloatImages sets an adapter, lastScrollY is not updated;
                // showFloatImages then catches up on the offset once.
                if (FloatImageList.getAdapter() == null) {
                    LogUtil.logDebug("detail---", "loadImageFloat  onScrollChanged = no adapter");
                    return;
                }
                // Example: y 500 after a previous sync at 300 moves the float list by 200.
                final int dy = y - lastScrollY;
                lastScrollY = y;
                FloatImageList.scrollBy(0, dy);
            }
        });

        webviewContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                LogUtil.logDebug("detail---", "loadImageFloat  onTouchEvent = " + ev.toString());
                // Touches on the web view are also passed to the float list; returning false
                // leaves the event to the web view as well.
                FloatImageList.handleFloatTouch(ev);
                return false;
            }
        });

    }

    @Override
    public boolean isLazyLoad() {
        // While the image browser is open, it is closed with 3 and false is returned; otherwise
        // true.
        if (imageBrowserView.getVisibility() == View.VISIBLE) {
            imageBrowserView.close(3);
            return false;
        }
        return true;
    }

    @Override
    public FragmentCallback getFragmentCallback() {
        return null;
    }

    @Override
    public void scrollToComments() {
        //滑动到评论处
        bodyBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextDetailFragment.this.bodyBar.smoothScrollTo(0, TextDetailFragment.this.commentView.getTop());
            }
        }, 200);
    }

    @Override
    public void onImageBrowserClosed() {
        // Undoes what openImageBrowser changed: dark status bar mode on again and both slide
        // settings turned back on.
        SystemUtils.setStatusBarDarkMode(getActivity(), getActivity().getWindow(), true);
        ((BaseActivity) getActivity()).setSlideEnabled(true);
        ((BaseActivity) getActivity()).setSlideBackEnabled(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragement_article_text;
    }

    @Override
    public void showError(int type, int errorKind) {
        LogUtil.logDebug("detail---", "showError detail fragment type = " + type);
        // Only type 1 is handled here. Error kind 1 shows the empty state, and any other kind
        // shows the error state.
        if (type == 1) {
            loadingProgressBar.setVisibility(View.GONE);
            if (loadingView != null) {
                if (errorKind != 1) {
                    loadingView.showError();
                } else {
                    loadingView.showEmpty();
                }
            }
        }
    }

    @Override
    public void onContentResized(float height) {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        LogUtil.logDebug("detail---", "onCreate detail fragment savedInstanceState = " + savedInstanceState);
        // Captured before super.onCreate so the load time reported in showHtml includes
        // the fragment's own setup.
        startTime = System.currentTimeMillis();
        readTimer = new TimeCounter();
        readTimer.start();
        super.onCreate(savedInstanceState);
    }


    @Override
    public void openArticle(ArticleItemBean itemBean) {
        // The opened article is tagged with page source 2.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("itemBean", itemBean);
        intent.putExtra("articlePageFrom", 2);
        // Remembered so updateOpenedArticle can update this row when the opened article reports
        // back. indexOf returns -1 if the bean is not in the list, and that value is rejected
        // there.
        itemPosition = adapter.getItems().indexOf(itemBean);
        context.startActivity(intent);

    }

    @Override
    public void showDetail(DetailEntityBean entityBean) {
        LogUtil.logDebug("detail---", "showDataBody detail fragment articleDetail = " + entityBean);
        // The share subtitle is the body text with HTML stripped and cut to the first 30
        // characters; shorter text is kept whole.
        String content = StringUtil.stripHtml(entityBean.getContent());
        if (content.length() > 30) {
            content = content.substring(0, 30);
        }
        shareSubTitle = content;
        commentBar.setShareSubTitle(content);

        if (entityBean != null) {
            detailEntity = entityBean;
            // The avatar comes from the entity's media first, then from the article bean's media
            // URL, and a fixed default URL when both are empty.
            String url = detailEntity.getMedia().getAvatar_url();
            if (!(url != null && url.length() > 0)) {
                url = articleItem.getMediaUrl();
            }

            // The first entity image becomes the share icon only when setArticleInfo found no
            // picture in the bean.
            if (TextUtils.isEmpty(shareIconUrl)) {
                if (entityBean.getImages() != null && entityBean.getImages().size() > 0) {
                    shareIconUrl = entityBean.getImages().get(0).getUrl();
                    commentBar.setShareIconUrl(shareIconUrl);
                }
            }
            if (url != null && url.length() > 0) {

            } else {
                url = "http://cdn.example/img_default_source_28x28_iphone6.png";
            }
            // The default URL is matched without regard to case and loaded from a bundled drawable
            // instead of over the network.
            if (url != null && url.toLowerCase().equals("http://cdn.example/img_default_source_28x28_iphone6.png")) {
                ImageLoadHelper.loadResource(getActivity(), R.drawable.img_default_source_28x28_iphone6, fromAvatar);
            } else if (url != null && url.length() > 0) {
                String mediaIconUrl = ImageUrlUtils.getAvatarUrl(url);
                ImageLoadHelper.loadHeadImage(getActivity(), mediaIconUrl, fromAvatar);
            }
            fromName.setText(entityBean.getMedia().getName());
            title.setText(entityBean.getTitle());

            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = entityBean.getTitle();
                commentBar.setShareTitle(shareTitle);
            }

            // The publish time is shown as a relative time, and then the presenter is asked to
            // build the HTML, which it passes back through loadHtml.
            date.setText(TimeFormatUtils.formatRelativeSeconds(entityBean.getPublish_time()));

            ((DetailPresenter) presenter).loadHtml(entityBean);

        }
    }

    @Override
    public void showFloatImages(HashMap<Integer, FloatImageInfo> floatImageParams) {
        // Pairs entries by index, up to the shorter of the image list and the parameter map.
        // Example: 5 images and 3 entries gives length 3, and keys 0 to 2 are looked up.
        int length = detailEntity.getImages().size();
        if (length > floatImageParams.size()) {
            length = floatImageParams.size();
        }
        LogUtil.logDebug("detail---", "loadImageFloat  length = " + length);
        for (int i = 0; i < length; i++) {
            floatImageParams.get(i).imageBean = detailEntity.getImages().get(i);
            // Offsets come relative to the web view, so its top inside the body is added. Example:
            // offset 120 with the web view at 600 becomes 720.
            floatImageParams.get(i).offsetY += webviewContent.getTop();
        }
        //init recyclerview here
        FloatImageList.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.logDebug("detail---", "loadImageFloat showFloatImg setAdapter = " + bodyBar.getScrollY() + ",  " + lastScrollY);
                FloatImageList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                ArticleFloatImageAdapter adapter = new ArticleFloatImageAdapter(context, floatImageParams);
                FloatImageList.setAdapter(adapter);
                if (bodyBar.getScrollY() != 0 && lastScrollY == 0) {
                    lastScrollY = bodyBar.getScrollY();
                    FloatImageList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FloatImageList.scrollBy(0, lastScrollY);
                        }
                    }, 100);
                }
            }
        });

    }

    @Override
    public void showRelatedArticles(List<ArticleItemBean> relatedArticles) {
        LogUtil.logDebug("detail---", "showDataReferArticle detail fragment ");
        // New rows are put in front of any rows already in the adapter. When the list is null or
        // empty, the tip is hidden and the empty text is shown.
        if (relatedArticles != null && relatedArticles.size() > 0) {
            referTip.setVisibility(View.VISIBLE);
            emptyRefer.setVisibility(View.GONE);
            referArticles.setVisibility(View.VISIBLE);
            adapter.prependItems(relatedArticles);
            adapter.notifyDataSetChanged();
        } else {
            referTip.setVisibility(View.GONE);
            emptyRefer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress(int type) {
        LogUtil.logDebug("detail---", "showProgress detail fragment type = " + type);
        // Only type 1 shows the loading bar; hideProgress with 1 hides it again.
        if (type == 1) {
            loadingBar.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.showLoading();
            }

        }
    }

    @Override
    public void openImageBrowser(final int position, final int offsetY) {
        LogUtil.logDebug("detail---", "clickImage position=" + position + " offsetY=" + offsetY);
        int scrollY = bodyBar.getScrollY();
        LogUtil.logDebug("detail---", "clickImage bodyBar.getScrollY()=" + scrollY);
        // A negative position is ignored after it is logged.
        if (position < 0) {
            return;
        }
        // Binding is posted, and opening is delayed 50 ms so it runs after the bind. Opening turns
        // off dark status bar mode and both slide settings until onImageBrowserClosed.
        imageBrowserView.post(new Runnable() {
            @Override
            public void run() {
                imageBrowserView.bindImages(context, position, offsetY, detailEntity.getImages());
            }
        });
        imageBrowserView.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageBrowserView.open();
                SystemUtils.setStatusBarDarkMode(context, ((Activity) context).getWindow(), false);
                ((BaseActivity) context).setSlideEnabled(false);
                ((BaseActivity) context).setSlideBackEnabled(false);
            }
        }, 50);
    }

    /*
     * Copies the comment count back into the related article that was opened from this page.
     */
    @Override
    public void updateOpenedArticle(ArticleItemBean bean) {
        // Returns when the stored index is -1 or outside the current list, for example after the
        // list has changed.
        if (itemPosition < 0 || adapter.getItems() == null || itemPosition >= adapter.getItems().size()) {
            return;
        }
        ArticleItemBean articleItemBean = (ArticleItemBean) adapter.getItems().get(itemPosition);
        // Comment count is copied only when the article URLs match, so a different row at the same
        // index is left alone.
        if (articleItemBean.articleUrl.equals(bean.articleUrl)) {
            articleItemBean.commentNum = bean.commentNum;
            // The notified position is one past the list index, so index 0 refreshes adapter
            // position 1; the row is then stored asynchronously.
            adapter.notifyItemChanged(itemPosition + 1);
            new ArticleItemStore().insertAsync(articleItemBean);
        }

    }

    @Override
    public void loadHtml(String html) {
        LogUtil.logDebug("detail---", "loadHtml detail fragment ");
        // The HTML is loaded with no base URL as UTF-8 text/html; the presenter later calls
        // showHtml to reveal it.
        webviewContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void showExtraInfo(HashMap<String, String> temp) {
        if (articleItem != null) {
            // The extra info map goes to the expression bar together with the article's news id,
            // and only when an article is set.
            expression.setData(articleItem.newsId, temp);
        }
    }

    @Override
    public void hideProgress(int type) {
        LogUtil.logDebug("detail---", "hideProgress detail fragment type = " + type);
        if (type == 1) {
            loadingBar.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.hide();
            }
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Restores what onSaveInstanceState stored. setArticleInfo rebuilds the share fields from
        // the restored bean, and the base class gets the bundle last.
        detailEntity = savedInstanceState.getParcelable("detailBean");
        articleItem = savedInstanceState.getParcelable("article_item_bean");
        if (articleItem != null) {
            setArticleInfo(articleItem);
        }
        pageSource = savedInstanceState.getInt("pageSource");
        super.restoreState(savedInstanceState);
    }

    public void setArticleInfo(ArticleItemBean articleItem) {
        LogUtil.logDebug("detail---", "setArticleInfo articleItem.isSee = " + articleItem.getIsSee());
        this.articleItem = articleItem;
        // Share icon is the first picture of the bean, when there is one.
        if (this.articleItem.getPics() != null && this.articleItem.getPics().size() > 0) {
            shareIconUrl = this.articleItem.getPics().get(0).url;
        }
        if (articleItem.getContentType() == 6) {
            shareTitle = DeviceInfo.getInstance().getAppName();
        } else {
            shareTitle = articleItem.getTitle();
        }

        // The share URL is built from the news id alone.
        shareUrl = "http://share.example/article/" + this.articleItem.newsId;
    }

    public void setPageSource(int pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    public void onDestroyView() {
        // The read position is saved as the scroll offset, clamped so it does not go past the
        // point where the expression bar's bottom meets the bottom of the viewport.
        if (detailEntity != null) {
            int currentY = bodyBar.getScrollY();
            int h = bodyBar.getHeight();
            int bodyStart = webviewContent.getTop();
            int bodyEnd = webviewContent.getHeight() + bodyStart;
            // Example: expression top 5000 and height 300 with a 1800 viewport give 3500, so a
            // scroll of 4200 is saved as 3500.
            bodyEnd = expression.getHeight() + expression.getTop() - h;
            if (currentY >= bodyEnd)
                currentY = bodyEnd;
            detailEntity.setRead_progress(currentY);
            ((DetailPresenter) presenter).updateReadInfo(detailEntity);
            LogUtil.logDebug("detail---", "onDestroyView Read_progress() =" + detailEntity.getRead_progress());
        }

        readTimer.stop();
        // The timer is stopped and the percentage refreshed before the report, so the last scroll
        // position is counted.
        updateReadPercent();
        if (articleItem != null) {
            // recpool 2 is sent as the recommended flag. Only content types 1 and 6 are reported,
            // each with its own type value.
            boolean isRecommendedArticle = articleItem.recpool == 2;

            if (articleItem.getContentType() == 1) {
                ReportManager.getInstance().reportAction(articleItem.newsId, pageSource, 1,
                        (int) readTimer.getElapsed(), maxReadPercent, 1, isRecommendedArticle, null);
            } else if (articleItem.getContentType() == 6) {
                ReportManager.getInstance().reportAction(articleItem.newsId, pageSource, 1,
                        (int) readTimer.getElapsed(), maxReadPercent, 6, isRecommendedArticle, null);
            }
        }

        ((DetailPresenter) presenter).release();
        commentView.release();
        LogUtil.logDebug("detail---", "onDestroyView text article detail");
        // The web view is taken out of the root view and its children are removed before it is
        // destroyed; the field is then set to null.
        rootView.removeView(webviewContent);
        LogUtil.logDebug("detail---", "onDestroyView text article detail  --- remove webview views");
        webviewContent.removeAllViews();
        webviewContent.destroy();
        webviewContent = null;
        LogUtil.logDebug("detail---", "text article detail destroy --- destroy webview");

        expression.cancelRequests();
        super.onDestroyView();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.logDebug("detail---", "onSaveInstanceState detail fragment");
        if (detailEntity != null) {
            // The current scroll offset is stored in the entity so showHtml can return to it after
            // recreation.
            int currentY = bodyBar.getScrollY();
            detailEntity.setRead_progress(currentY);
            outState.putParcelable("detailBean", detailEntity);
        }
        if (articleItem != null) {
            outState.putParcelable("article_item_bean", articleItem);
        }
        outState.putInt("pageSource", pageSource);
    }

    @Override
    public void showHtml() {
        LogUtil.logDebug("detail---", "showHtml detail fragment ");
        // After 100 ms the saved read position is restored, or the view is set to the top when it
        // is 0 or less, and only then are the body and comment bar made visible.
        bodyBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.logDebug("detail---", "showHtml Read_progress()11 =" + detailEntity.getRead_progress());
                // A restored position also updates the read percentage right away, so a reader
                // returning halfway starts with at least that share counted.
                if (detailEntity.getRead_progress() <= 0) {
                    bodyBar.setScrollY(0);
                } else {
                    bodyBar.setScrollY(detailEntity.getRead_progress());
                    updateReadPercent();
                }
                LogUtil.logDebug("detail---", "showHtml Read_progress()22 =" + bodyBar.getScrollY());
                bodyBar.setVisibility(View.VISIBLE);
                commentBar.setVisibility(View.VISIBLE);
            }
        }, 100);

        // Content type 6 loads no related articles; counts and comments are loaded for every type.
        if (articleItem.getContentType() != 6) {
            long articleId = detailEntity.getArticle_id();
            ((DetailPresenter) presenter).loadReferArticles(articleId);
        }

        ((DetailPresenter) presenter).loadArticleCounts(articleItem.getNewsId(), articleItem.contentType);
        commentView.loadComments(articleItem);

        // Example: created at 1000 and shown at 1850 reports 850 ms. The report is skipped when
        // the page source is -1, and after it startTime is -1, so a second showHtml sends nothing.
        if (startTime > 0 && pageSource != -1) {
            startTime = System.currentTimeMillis() - startTime;
            boolean isRecommendedArticle = articleItem.recpool == 2;

            if (articleItem.getContentType() == 1) {
                ReportManager.getInstance().reportView(articleItem.newsId, pageSource, 1, 1, (int) startTime, isRecommendedArticle, null);
            } else if (articleItem.getContentType() == 6) {
                ReportManager.getInstance().reportView(articleItem.newsId, pageSource, 1, 6, (int) startTime, isRecommendedArticle, null);
            }
            startTime = -1;
        }

        // Without a network the empty stub is inflated. ViewStub.inflate works only once, and the
        // stub field keeps its value afterwards.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (stubEmpty != null) {
                stubEmpty.inflate();
            }
        }
    }

    @Override
    public void onResume() {
        LogUtil.logDebug("detail---", "onResume 1 detail fragment ");
        super.onResume();
        // Event registration is paired with the unregistering in onPause.
        readTimer.resume();
        commentView.registerEvents();
        ((DetailPresenter) presenter).registerEvents();
        // On later resumes comments and counts are reloaded so changes made on other screens show
        // up.
        if (!firstResume) {
            commentView.loadComments(articleItem);
            ((DetailPresenter) presenter).loadArticleCounts(articleItem.getNewsId(), articleItem.contentType);
        } else {
            firstResume = false;
        }
        LogUtil.logDebug("detail---", "onResume 2 detail fragment ");
    }

    @Override
    public void onPause() {
        LogUtil.logDebug("detail---", "onPause 1 detail fragment ");
        super.onPause();
        // Pausing the timer leaves time spent away from the screen out of the reported read time.
        readTimer.pause();
        commentView.unregisterEvents();
        ((DetailPresenter) presenter).unregisterEvents();
        LogUtil.logDebug("detail---", "onPause 2 detail fragment ");
    }
}
