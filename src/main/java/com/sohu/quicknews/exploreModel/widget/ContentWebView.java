package com.sohu.quicknews.exploreModel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.articleModel.jsbridge.ArticleJsBridge;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageInfo;
import com.sohu.quicknews.exploreModel.bean.ExploreBean;

import java.util.HashMap;
import java.util.List;

/**
 * Web view of one explore card. Page events, touches and scrolling go to the OnContentListener.
 * The page script reports its image boxes through the "AndroidJSKit" bridge, after which
 * onPageLoaded fires and getImageViewInfo returns them. One view is reused for many cards, so
 * release() drops everything that belongs to the current page.
 */
public class ContentWebView extends WebView {
    private static final int SCROLL_END_DELAY = 100;

    // 0: idle, 1: scrolling
    public int scrollState;
    // last scrollY seen
    public int scrollOffset;

    private ExploreBean exploreBean;
    private OnContentListener contentListener;
    private HashMap<Integer, FloatImageInfo> imageViewInfo = new HashMap<>();
    private int maxScrollY;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Runnable scrollEndCheck = new Runnable() {
        @Override
        public void run() {
            scrollState = 0;
            if (contentListener != null) {
                contentListener.onScrollEnd(ContentWebView.this);
            }
        }
    };

    public ContentWebView(Context context) {
        super(context);
        setupWebView();
    }

    private void setupWebView() {
        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setGeolocationEnabled(false);
        settings.setJavaScriptEnabled(true);
        addJavascriptInterface(new ContentJsBridge(), "AndroidJSKit");
        setScrollbarFadingEnabled(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(false);
        }

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (contentListener != null) {
                    contentListener.onPageStarted(ContentWebView.this);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (contentListener != null) {
                    contentListener.onPageFinished(ContentWebView.this);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (contentListener != null) {
                    contentListener.onReceivedError(ContentWebView.this);
                }
            }
        });
    }

    public void setMyOnScrollChangeListener(OnContentListener listener) {
        this.contentListener = listener;
    }

    public void setExploreBean(ExploreBean exploreBean) {
        this.exploreBean = exploreBean;
    }

    public ExploreBean getExploreBean() {
        return exploreBean;
    }

    /**
     * Image boxes of the current page in px, keyed by image index. Each box carries the matching
     * entry of the bean's images, which the float list loads.
     */
    public HashMap<Integer, FloatImageInfo> getImageViewInfo() {
        List<DetailEntityBean.ImagesBean> images = exploreBean != null ? exploreBean.getImages() : null;
        for (Integer index : imageViewInfo.keySet()) {
            if (images != null && index < images.size()) {
                imageViewInfo.get(index).imageBean = images.get(index);
            }
        }
        return imageViewInfo;
    }

    /**
     * Largest scrollY reached on the current page.
     */
    public int getMaxScrollY() {
        return maxScrollY;
    }

    /**
     * Stops loading and drops the page state. The view stays usable for the next card.
     */
    public void release() {
        stopLoading();
        mainHandler.removeCallbacksAndMessages(null);
        imageViewInfo = new HashMap<>();
        maxScrollY = 0;
        scrollState = 0;
        scrollOffset = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentListener != null) {
            contentListener.onWebTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollOffset = t;
        maxScrollY = Math.max(maxScrollY, t);
        scrollState = 1;
        if (contentListener != null) {
            contentListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        mainHandler.removeCallbacks(scrollEndCheck);
        mainHandler.postDelayed(scrollEndCheck, SCROLL_END_DELAY);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (contentListener != null) {
            contentListener.onOverScroll(this, deltaY);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * Called by page script on a JS thread, so results are posted to the main thread.
     */
    class ContentJsBridge extends ArticleJsBridge {
        /**
         * Boxes in CSS px: tops, then vertical sizes, then horizontal sizes. As in the article
         * bridge, the 2nd array goes to FloatImageInfo.width and the 3rd to height.
         */
        @Override
        @JavascriptInterface
        public void getImagePositionInfo(int[] top, int[] width, int[] height) {
            final HashMap<Integer, FloatImageInfo> positions = toImageBoxes(top, width, height);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    imageViewInfo = positions;
                    if (contentListener != null) {
                        contentListener.onPageLoaded(ContentWebView.this);
                    }
                }
            });
        }

        /**
         * Nothing on a card reads the page height, so it is only logged and not posted to the
         * article pages.
         */
        @Override
        @JavascriptInterface
        public void resize(float height) {
            LogUtil.logDebug("ContentWebView", "js resize height = " + height);
        }
    }

    public interface OnContentListener {
        void onPageStarted(ContentWebView webView);

        void onPageFinished(ContentWebView webView);

        /**
         * The page reported its image boxes; getImageViewInfo() is ready.
         */
        void onPageLoaded(ContentWebView webView);

        void onReceivedError(ContentWebView webView);

        void onWebTouch(ContentWebView webView, MotionEvent event);

        void onScrollChanged(ContentWebView webView, int l, int t, int oldl, int oldt);

        /**
         * distance is the signed vertical scroll step the web view asked for.
         */
        void onOverScroll(ContentWebView webView, int distance);

        void onScrollEnd(ContentWebView webView);
    }
}
