/*
 * Receives calls from a WebView page's JavaScript and turns each into a ListItem posted on RxBus,
 * so listeners tell events apart by viewType: 18 image boxes, 32 page height, 46 visible images,
 * 16 image tap. showSource only logs the page HTML. @JavascriptInterface methods run on the
 * WebView's JavaScript thread, not the UI thread, so subscribers that touch views must switch
 * threads themselves.
 */
package com.sohu.quicknews.articleModel.jsbridge;

import android.webkit.JavascriptInterface;

import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageInfo;
import com.sohu.quicknews.exploreModel.bean.VisibleImgs;

import java.util.HashMap;

public class ArticleJsBridge {

    @JavascriptInterface
    public  void showSource(String html) {
        LogUtil.logDebug("cjf---", "HTML = " + html);
    }

    @JavascriptInterface
    public void getImagePositionInfo(int[] top, int[] width, int[] height) {
        HashMap<Integer, FloatImageInfo> imagePositions = toImageBoxes(top, width, height);
        ListItem item = new ListItem();
        item.viewType = 18;
        item.data = imagePositions;
        RxBus.getInstance().post(item);
    }

    /** The image boxes the page reports, in px, keyed by image index. */
    protected static HashMap<Integer, FloatImageInfo> toImageBoxes(int[] top, int[] width, int[] height) {
        HashMap<Integer, FloatImageInfo> imagePositions = new HashMap<>();
        // The three arrays are read in parallel up to top.length, so width and height must be at
        // least that long; keys run from 0 to n-1, e.g. two tops give keys 0 and 1.
        for (int i = 0; i < top.length; i++) {
            LogUtil.logDebug("parent kami", "i =" + i + ",top = " + top[i] + ", height = " + width[i]);
            FloatImageInfo info = new FloatImageInfo();
            info.imageUrl = "";
            // Each of top, width and height is converted from dp to px by DisplayUtils.
            info.offsetY = DisplayUtils.dpToPx(top[i]);
            info.width = DisplayUtils.dpToPx(width[i]);
            info.height = DisplayUtils.dpToPx(height[i]);
            imagePositions.put(i, info);
        }
        return imagePositions;
    }

    @JavascriptInterface
    public void resize(float height) {
        LogUtil.logDebug("cjf---", "js resize height = " + height);
        ListItem item = new ListItem();
        item.viewType = 32;
        // The page height goes out as a Float, unconverted.
        item.data = height;
        RxBus.getInstance().post(item);
    }

    @JavascriptInterface
    public void scrollEndforImage(String newsId, int[] posArray) {
        LogUtil.logDebug("cjf---", "js scrollEndforImage id = " + newsId);
        ListItem item = new ListItem();
        item.viewType = 46;
        VisibleImgs data = new VisibleImgs();
        data.newsId = newsId;
        // The positions array is handed on as given, not copied.
        data.imgs = posArray;
        item.data = data;
        RxBus.getInstance().post(item);
    }

    @JavascriptInterface
    public void onClickImage(int index) {
        // The page's image tap, by index among its images: opens the image browser there.
        ListItem item = new ListItem();
        item.viewType = 16;
        item.data = index;
        RxBus.getInstance().post(item);
    }

}
