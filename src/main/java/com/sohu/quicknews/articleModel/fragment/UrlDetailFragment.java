/*
 * Shows an article from a web address in a WebView, with a loading and error overlay, and reports
 * load time and reading progress. The setters give it the URL, the article bean and a list
 * position; initListener starts the load and shows the spinner. The WebViewClient hides the
 * spinner on success or shows an error on failure, with the loadFailed flag linking the two
 * callbacks. A TimeCounter started in onCreate is paused and resumed with the fragment. In
 * onDestroyView the reading time and scroll percentage are sent to ReportManager.
 */
package com.sohu.quicknews.articleModel.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.listener.FragmentCallback;
import com.sohu.quicknews.commonLib.fragment.BaseFragment;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.TimeCounter;
import com.sohu.quicknews.commonLib.widget.LoadingView;
import com.sohu.quicknews.reportModel.log.ReportManager;

public class UrlDetailFragment extends BaseFragment<BasePresenter> {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.from_bar)
    RelativeLayout fromBar;

    @BindView(R.id.webview_content)
    WebView webviewContent;

    @BindView(R.id.loading_content)
    LinearLayout loadingContent;

    @BindView(R.id.loading_progressbar)
    ProgressBar loadingProgressbar;

    @BindView(R.id.loading_bar)
    LinearLayout loadingBar;

    /**
     * Created at the end of initView, so initData, which registers the retry listener on it, must
     * run after initView.
     */
    private LoadingView loadingView = null;

    /**
     * Must be set before a page finishes loading or the view is destroyed, because both read its
     * newsId and recpool.
     */
    private ArticleItemBean articleItem;
    private int position;

    /**
     * Holds the creation time until the first successful page finish; it then briefly holds the
     * elapsed load time and is set to -1 so that later finishes are not reported again.
     */
    private long startTime;

    private String url;

    /**
     * Set by onReceivedError and cleared at each page start and each load request, so
     * onPageFinished can tell whether the page that just ended failed.
     */
    private Boolean loadFailed = false;

    private TimeCounter readTimer;

    @Override
    public boolean isLazyLoad() {
        // Besides answering, this steps the WebView one page back when it has history and returns
        // false then; it returns true only when there is nowhere left to go back to.
        if (webviewContent.canGoBack()) {
            webviewContent.goBack();
            return false;
        }
        return true;
    }

    @Override
    public FragmentCallback getFragmentCallback() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragement_article_url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields above to the just-inflated view before any initView or initData code
        // uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls record the start of both the load-time measurement and the reading timer.
        startTime = System.currentTimeMillis();
        readTimer = new TimeCounter();
        readTimer.start();
    }

    @Override
    protected void initView() {
        // Any exception while configuring the settings is only logged, so the WebViewClient and
        // loading view below are still set up.
        try {
            WebSettings settings = webviewContent.getSettings();
            settings.setDefaultTextEncodingName("UTF-8");
            String ua = settings.getUserAgentString();
            // The " demo-reader" tag is appended only when absent, so running this again does not
            // stack it in the user agent.
            if (!ua.contains("demo-reader")) {
                String uaEx = ua + " demo-reader";
                settings.setUserAgentString(uaEx);
            } else {
                settings.setUserAgentString(ua);
            }
            settings.setJavaScriptEnabled(true);
            //设置可以支持缩放
            settings.setBuiltInZoomControls(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            //扩大比例的缩放
            settings.setUseWideViewPort(true);
            //自适应屏幕
            settings.setLoadWithOverviewMode(true);
            //启用地址定位
            String dir = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            settings.setGeolocationEnabled(true);
            settings.setGeolocationDatabasePath(dir);
            //屏蔽风险漏洞
            settings.setAllowFileAccess(false);
            //防止密码泄漏，不保存密码
            settings.setSavePassword(false);
            settings.setDomStorageEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // setMixedContentMode only exists from API 21, hence the version check.
            if(Build.VERSION.SDK_INT >= 21)
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }catch (Exception e) {
            LogUtil.logStackTrace(e);
        }

        webviewContent.setWebViewClient(new WebViewClient() {

    @Override
    public void onLoadResource(WebView view, String url) {
        LogUtil.logDebug("abc---", "onLoadResource=" + url.length() + "---" + url);
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.logDebug("abc---", "onPageFinished=" + url);
        super.onPageFinished(view, url);
        // A page that hit an error still ends in onPageFinished; the flag keeps the error overlay
        // from being hidden here.
        if (!loadFailed) {
            hideLoading();
            webviewContent.setVisibility(View.VISIBLE);
            if (startTime > 0) {//是否统计页面开始加载到加载完成耗时
                // Example: created at 10 000 ms and finished at 12 500 ms gives a reported load
                // time of 2 500 ms.
                startTime = System.currentTimeMillis() - startTime;
                boolean hasSource = articleItem.recpool == 2;
                ReportManager.getInstance().reportView(articleItem.newsId, position, 1,
                        5, (int) startTime, hasSource, null);
                startTime = -1;
            }
        }
    }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.logDebug("abc---", "onPageStarted=" + url);
            super.onPageStarted(view, url, favicon);
            loadFailed = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.logDebug("abc---", "onReceivedError=" + errorCode + " message = " + description);
            // Maps the description text to the showError types: "UNKNOWN_URL" gives 2,
            // "CONNECTION" gives 1, anything else or null gives 0.
            if(description != null && description.contains("UNKNOWN_URL"))
                showError(2);
            else if(description != null && description.contains("CONNECTION"))
                showError(1);
            else
                showError(0);
            loadFailed = true;
            webviewContent.setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.logDebug("abc---", "shouldOverrideUrlLoading=" + url);
            // Loads every followed link in this same WebView and reports the navigation as
            // handled.
            view.loadUrl(url);
            return true;
        }
    });

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//兼容沉浸式状态栏
        // This cast needs fromBar's parent to be a LinearLayout.
        LinearLayout.LayoutParams mFromBarLayoutParams = (LinearLayout.LayoutParams) fromBar.getLayoutParams();
        mFromBarLayoutParams.topMargin = BaseActivity.getStatusBarHeight(context);
    }

    loadingView = new LoadingView(context,loadingContent);
}

    @Override
    protected void initListener() {
        // Also used by the retry button, so a retry reloads the same url and shows the spinner
        // again.
        webviewContent.loadUrl(url);
        onReload();
        loadFailed = false;
    }

    @Override
    protected void initData() {
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initListener();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    public void setArticleItem(ArticleItemBean articleItem){
        this.articleItem = articleItem;
    }

    public void setPosition(int position){
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /****
     * 显示异常
     * @param type 0:服务器无返回    1:网络异常
     *             2:url 地址错误
     */
    public void showError(int type){
        LogUtil.logDebug("abc---", "showError detail fragment type = " + type);
        loadingBar.setVisibility(View.VISIBLE);
        loadingProgressbar.setVisibility(View.GONE);
        // Only type 1 gets the network error view; types 0 and 2 both show the generic load error.
        if(loadingView != null)
            if(type == 1) {
                loadingView.showNetworkError();
            } else {
                loadingView.showLoadError();
            }
    }


    @Override
    public void onReload(){
        LogUtil.logDebug("abc---", "showProgress detail fragment type = ");
        loadingBar.setVisibility(View.VISIBLE);
        loadingProgressbar.setVisibility(View.VISIBLE);
        if(loadingView != null)
            loadingView.showLoading();
    }

    public void hideLoading(){
        LogUtil.logDebug("abc---", "hideProgress detail fragment type = ");
        loadingBar.setVisibility(View.GONE);
        loadingProgressbar.setVisibility(View.GONE);
        if(loadingView != null)
            loadingView.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped before its elapsed time is read for the report below.
        readTimer.stop();
        Rect visibleRect = new Rect();
        webviewContent.getGlobalVisibleRect(visibleRect);
        // Scroll offset and visible height are divided by density so they are in dp, the same unit
        // as getContentHeight.
        float scrollY = webviewContent.getScrollY() / getResources().getDisplayMetrics().density;
        float screenH = (visibleRect.bottom - visibleRect.top) / getResources().getDisplayMetrics().density;
        int webH = webviewContent.getContentHeight();
        // Example: 600 dp visible, 400 dp scrolled and 2 000 content height give (600 + 400) * 100
        // / 2 000 = 50. A content height of 0 makes the float quotient infinite, which the int
        // cast turns into Integer.MAX_VALUE and the next line caps at 100.
        int finishPercent = (int) ((screenH + scrollY) * 100.0F / webH);
        finishPercent = finishPercent > 100 ? 100 : finishPercent;
        boolean hasSource = articleItem.recpool == 2;
        ReportManager.getInstance().reportAction(articleItem.newsId, position, 1, (int)readTimer.getElapsed(),
                finishPercent, 5, hasSource, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the read timer paused in onPause(), so time spent in between is left out of the
        // reported reading time.
        readTimer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused here and resumed in onResume, so only time in the foreground counts toward
        // reading time.
        readTimer.pause();
    }
}
