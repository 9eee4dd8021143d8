/*
 * Wraps a WebView with JavaScript and zoom turned on, and forwards page progress, title and load
 * errors to one optional ProgressListener. Both constructors run init, which installs a private
 * pair of clients: the chrome client reports progress and titles, and the page client reports
 * errors. Each callback checks the listener for null, so it may be set, replaced or cleared at any
 * time. The other overrides only call through to the base behaviour.
 */
package com.sohu.quicknews.commonLib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CommonWebView extends WebView {
    /**
     * Read by both inner clients on each callback; while it is null, events are dropped.
     */
    ProgressListener progressListener;
    private PageClient pageClient;
    private ChromeClient chromeClient;

    /**
     * Receives the error code and failing URL, load progress as the WebView reports it, and page
     * titles.
     */
    public interface ProgressListener {
        void onReceivedError(int errorCode, String failingUrl);

        void onProgressChanged(int progress);

        void onTitleReceived(String title);
    }

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        this.pageClient = new PageClient();
        this.chromeClient = new ChromeClient();
        // A WebView holds one client of each kind, so a later setWebViewClient or
        // setWebChromeClient from outside would stop the listener from hearing the events these
        // clients forward.
        setWebViewClient(this.pageClient);
        setWebChromeClient(this.chromeClient);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (CommonWebView.this.progressListener != null) {
                CommonWebView.this.progressListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // The title reaches the listener before the base handling runs.
            if (CommonWebView.this.progressListener != null) {
                CommonWebView.this.progressListener.onTitleReceived(title);
            }
            super.onReceivedTitle(webView, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(webView, url, precomposed);
        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (CommonWebView.this.progressListener != null) {
                // The listener gets the error code and the failing URL, not the description.
                CommonWebView.this.progressListener.onReceivedError(errorCode, failingUrl);
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
