/*
 * Universal Image Loader downloader built on BaseImageDownloader that stores an OkHttpClient
 * passed at construction. It overrides nothing, so downloads keep the base class behavior.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import okhttp3.OkHttpClient;

public class OkHttpImageDownloader extends BaseImageDownloader {
    private OkHttpClient client;

    public OkHttpImageDownloader(Context context, OkHttpClient client) {
        super(context);
        this.client = client;
    }


}
