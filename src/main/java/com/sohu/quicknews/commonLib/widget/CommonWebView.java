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

/**
 * WebView with JavaScript and zoom enabled. It forwards load progress, page titles and errors to
 * one optional listener.
 */
public class CommonWebView extends WebView {
    ProgressListener progressListener;
    private PageClient pageClient;
    private ChromeClient chromeClient;

    /**
     * Called from the WebView's client callbacks. Any of them may fire repeatedly during a single
     * load.
     */
    public interface ProgressListener {
        void onReceivedError(int i, String str);

        void onProgressChanged(int i);

        void onTitleReceived(String str);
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
        setWebViewClient(this.pageClient);
        setWebChromeClient(this.chromeClient);
    }

    /**
     * Passing null stops all callbacks, because each forward checks for null first.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
            return super.onCreateWindow(webView, z, z2, message);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            if (CommonWebView.this.progressListener != null) {
                // Progress is passed on unchanged, as the 0–100 value the WebView reports.
                CommonWebView.this.progressListener.onProgressChanged(i);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String str) {
            if (CommonWebView.this.progressListener != null) {
                CommonWebView.this.progressListener.onTitleReceived(str);
            }
            super.onReceivedTitle(webView, str);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
            super.onReceivedTouchIconUrl(webView, str, z);
        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
            super.doUpdateVisitedHistory(webView, str, z);
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            if (CommonWebView.this.progressListener != null) {
                // The listener gets the error code and the failing URL (str2), not the description
                // (str).
                CommonWebView.this.progressListener.onReceivedError(i, str2);
            }
            super.onReceivedError(webView, i, str, str2);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            return super.shouldOverrideUrlLoading(webView, str);
        }
    }
}
