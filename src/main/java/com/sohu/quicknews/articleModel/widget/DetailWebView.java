/*
 * A WebView for article detail pages that talks to the rest of the app through RxBus events, keyed
 * by ListItem.viewType. Each constructor marks the user agent and subscribes to the bus, so the
 * view reacts to font scale changes and drops its context when its page ends. setupWebView must be
 * called before loading. It applies settings with network loads blocked and installs the
 * AndroidJSKit bridge that reports image positions. It also installs a client whose page-finished
 * callback posts a load-complete event and then lifts the network block. The context field links
 * these parts: it labels posted events with the page id and is cleared by the end event.
 */
package com.sohu.quicknews.articleModel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sohu.quicknews.articleModel.jsbridge.ArticleJsBridge;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.FileUtils;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageInfo;

import java.io.File;
import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

public class DetailWebView extends WebView {
    /**
     * Starts as the constructing context. It labels outgoing events with the activity's pageId,
     * and it is compared by identity with the page-end event's data, which sets it to null.
     */
    private Context context;

    public DetailWebView(Context context) {
        super(context);
        this.context = context;
        setupUserAgent();
    }

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupUserAgent();
    }

    public DetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupUserAgent();
    }

    /**
     * LOAD_CACHE_ELSE_NETWORK serves cached resources even when expired and goes to the network
     * only when nothing is cached. The database path must match the directory that clearCache
     * deletes.
     */
    private void configureCache(WebSettings settings) {
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);   //设置缓存模式
        settings.setDomStorageEnabled(true);   // 开启DOM storage API 功能
        settings.setDatabaseEnabled(true);   //开启 database storage API 功能

        String cacheDirPath = FileUtils.cacheDir + "WebviewCache/";   //设置 Application Caches 缓存目录
        LogUtil.logInfo("cjf---", "cacheDirPath=" + cacheDirPath);
        settings.setDatabasePath(cacheDirPath);
    }

    /**
     * Deletes the WebviewCache directory that configureCache points at, with everything under it,
     * and does nothing when it does not exist. Being static, it can run without a WebView
     * instance.
     */
    public static void clearCache() {
        String cacheDirPath = FileUtils.cacheDir + "WebviewCache/";
        File webviewCacheFiles = new File(cacheDirPath);
        if (webviewCacheFiles.exists()) {
            FileUtils.deleteRecursively(webviewCacheFiles);
        }
    }

    /**
     * Appends the marker only when it is absent, so it appears once. The bus subscription is also
     * made here, so every constructor sets it up.
     */
    private void setupUserAgent() {
        String userAgent = getSettings().getUserAgentString();
        if (!userAgent.contains("sohu-quicknews")) {
            userAgent = userAgent + " sohu-quicknews";
            getSettings().setUserAgentString(userAgent);
        } else {
            getSettings().setUserAgentString(userAgent);
        }

        // 31: 字体大小变化；33: 所属页面结束时取消订阅
        busSubscription = RxBus.getInstance().toObservable(ListItem.class).subscribe(new Action1<ListItem>() {
            @Override
            public void call(ListItem listItem) {
                // The catch keeps an exception in either branch from propagating out of the
                // subscriber.
                try {
                    if (listItem.viewType == 31) {
                        applyFontScale();
                    } else if (listItem.viewType == 33) {
                        // Only the event whose data is this view's own context ends the
                        // subscription; events for other pages are ignored.
                        if (listItem.data == context) {
                            // After this, events posted by this view carry no page label, because
                            // the instanceof checks fail on null.
                            context = null;
                            if (busSubscription != null) {
                                busSubscription.unsubscribe();
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logStackTrace(e);
                }
            }
        });
    }

    private Subscription busSubscription;

    /**
     * The stored scale becomes a percentage text zoom: 1.25 gives 125, and the default 1.0 gives
     * 100. The page's onResize script then runs so the page can reflow.
     */
    private void applyFontScale() {
        float newScale = SpUtil.getInstance().getFloat("fontScale", 1.0f);
        int scale = (int) (100 * newScale);
        getSettings().setTextZoom(scale);
        loadUrl("javascript:onResize()");
    }

    /**
     * Receives three parallel arrays from page script: top offsets, widths and heights, in dp.
     * y.length drives the loop, so w and h must be at least as long. Each entry is converted to
     * pixels and stored under its index. The whole map is posted as a viewType 18 event labeled
     * with the page id.
     */
    class ImagePositionBridge extends ArticleJsBridge {
        @Override
        @JavascriptInterface
        public void getImagePositionInfo(int[] y, int[] w, int[] h) {
            HashMap<Integer, FloatImageInfo> floatImageInfoHashMap = new HashMap<>();
            for (int i = 0; i < y.length; i++) {
                LogUtil.logDebug("parent kami", "i =" + i + ",top = " + y[i] + ", height = " + w[i]);
                FloatImageInfo floatImageInfo = new FloatImageInfo();
                floatImageInfo.imageUrl = "";
                floatImageInfo.offsetY = DisplayUtils.dpToPx(y[i]);
                floatImageInfo.width = DisplayUtils.dpToPx(w[i]);
                floatImageInfo.height = DisplayUtils.dpToPx(h[i]);
                floatImageInfoHashMap.put(i, floatImageInfo);
            }

            ListItem listItem = new ListItem();
            listItem.viewType = 18;
            listItem.data = floatImageInfoHashMap;
            if (context instanceof BaseActivity) {
                listItem.label = ((BaseActivity) context).pageId;
            }
            RxBus.getInstance().post(listItem);
        }
    }

    /**
     * Network loads and images start blocked so the page renders from what is already available,
     * and onPageFinished lifts both blocks. A failure while applying settings is logged, and the
     * clients below are still installed.
     */
    public void setupWebView() {
        try {
            WebSettings settings = getSettings();
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setSupportZoom(false);
            settings.setLoadWithOverviewMode(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            settings.setGeolocationEnabled(false);
            settings.setBlockNetworkLoads(true); //设置网络图片最后加载
            settings.setBlockNetworkImage(true);
            configureCache(settings);

            settings.setJavaScriptEnabled(true);
            // Exposed to page script as AndroidJSKit; JavaScript must stay enabled for the bridge
            // to be reachable.
            addJavascriptInterface(new ImagePositionBridge(), "AndroidJSKit");
            setScrollbarFadingEnabled(false);
            setVerticalScrollBarEnabled(false);
            setHorizontalScrollBarEnabled(false);
            setScrollContainer(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setNestedScrollingEnabled exists on View only from API 21, hence the version
                // check.
                setNestedScrollingEnabled(false);
            }
            clearFocus();

            // Same percentage conversion as applyFontScale, without calling onResize because no
            // page is loaded yet.
            float newScale = SpUtil.getInstance().getFloat("fontScale", 1.0f);
            int scale = (int) (100 * newScale);
            getSettings().setTextZoom(scale);
        } catch (Exception e) {
            LogUtil.logStackTrace(e);
        }

        // Apart from onPageFinished, both clients only log and then defer to the default behavior.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                LogUtil.logInfo("cjf---console1", message + "(" + sourceID + ":" + lineNumber + ")");

                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogUtil.logInfo("cjf---onJsConfirm", url);
                LogUtil.logInfo("cjf---onJsConfirm", message);
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                LogUtil.logInfo("cjf---onJsPrompt", url);
                LogUtil.logInfo("cjf---onJsPrompt", message);
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.logDebug("cjf---", "onLoadResource = " + url.length() + "---" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.logDebug("cjf---", "onPageFinished=" + url);
                super.onPageFinished(view, url);
                ListItem listItem = new ListItem();
                if (context instanceof BaseActivity) {
                    listItem.label = ((BaseActivity) context).pageId;
                }
                // viewType 12 tells listeners that the page has finished loading; the label lets
                // them ignore other pages.
                listItem.viewType = 12;
                RxBus.getInstance().post(listItem);
                // Lifted only after the finish event, so network requests and images start after
                // the first render.
                getSettings().setBlockNetworkLoads(false);
                getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.logDebug("cjf---", "onPageStarted=" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                LogUtil.logDebug("cjf---", "onScaleChanged oldScale=" + oldScale + " ,oldScale=" + newScale);
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.logDebug("cjf---", "shouldOverrideUrlLoading=" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void destroy() {
        // On API 22 and above, the view is detached from its parent before being destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ViewParent parent = getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }

        }
        super.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.logDebug("cjf---", "DetailWebview onTouchEvent event = " + event);
        return super.onTouchEvent(event);
    }
}
