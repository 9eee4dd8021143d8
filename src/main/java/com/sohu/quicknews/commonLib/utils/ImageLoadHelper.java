/*
 * Static front for GlideImageLoader that applies the user's setting for images on mobile data.
 * Each load that checks shouldLoadImage either fetches the URL or, when off Wi-Fi with images
 * disabled, shows only a local drawable resource. The other methods pass straight through to the
 * singleton.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.userModel.bean.SettingInfoEntity;
import com.sohu.quicknews.userModel.storage.SettingCache;

public class ImageLoadHelper {
    public static Bitmap loadBitmap(Context context, String url) {
        return GlideImageLoader.getInstance().loadBitmap(context, url);
    }

    public static void resumeImageRequests() {
        GlideImageLoader.getInstance().resumeRequests();
    }

    /**
     * auto scale by target imageview
     */
    public static void loadImage(Context context, String imageUrl, ImageView view) {
        // Off Wi-Fi with the setting off, no network fetch happens and only the small default
        // image is shown.
        if (shouldLoadImage()) {
            GlideImageLoader.getInstance().loadImage(context, imageUrl, view);
        } else {
            int defaultId = R.drawable.default_img_small;
            GlideImageLoader.getInstance().loadResource(context, view, defaultId);
        }
    }

    public static void loadImageWithPlaceholder(Context context, String imageUrl, ImageView view, int defaultId) {
        if (shouldLoadImage()) {
            GlideImageLoader.getInstance().loadImageWithPlaceholder(context, imageUrl, view, defaultId);
        } else {
            GlideImageLoader.getInstance().loadResource(context, view, defaultId);
        }
    }

    /**
     * Uses the round-resource path, so the drawable goes through BitmapTransformer rather than
     * being loaded plainly.
     */
    public static void loadResource(Context context, int id, ImageView view) {
        GlideImageLoader.getInstance().loadRoundResource(context, view, id);
    }

    public static void pauseImageRequests() {
        GlideImageLoader.getInstance().pauseRequests();
    }

    /**
     * Skips the shouldLoadImage check, so this load uses the network whatever the connection type.
     */
    public static void loadImageNoCache(Context context, String imageUrl, ImageView view) {
        GlideImageLoader.getInstance().loadImageNoCache(context, imageUrl, view, R.drawable.default_img_small);
    }

    public static void loadImageNoCacheWithPlaceholder(Context context, String imageUrl, ImageView view, int placeholder) {
        if (shouldLoadImage()) {
            GlideImageLoader.getInstance().loadImageNoCache(context, imageUrl, view, placeholder);
        } else {
            GlideImageLoader.getInstance().loadResource(context, view, placeholder);
        }
    }

    public static byte[] loadBytes(Context context, String imageUrl) {
        return GlideImageLoader.getInstance().loadBytes(context, imageUrl);
    }

    public static String getCacheSize() {
        return GlideImageLoader.getCacheSize();
    }

    public static void loadHeadImage(Context mContext, String url, ImageView imageView) {
        GlideImageLoader.getInstance().loadRoundHead(mContext, imageView, url);
    }

    /**
     * Wi-Fi always allows images; otherwise the stored setting decides. Needs SettingCache to
     * return a non-null entity.
     */
    public static boolean shouldLoadImage() {
        SettingInfoEntity infoEntity = SettingCache.getSettingInfo();
        boolean isWifi = NetworkUtils.isWifi(MApplication.appContext);
        return isWifi || infoEntity.getImageOutWiFiIsShow();
    }

    public static void clearImageCache() {
        GlideImageLoader.clearCache();
    }

}
