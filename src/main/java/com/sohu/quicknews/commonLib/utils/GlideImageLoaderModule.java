/*
 * Configures Glide when it is loaded as a GlideModule: the memory cache and bitmap pool are sized
 * at 1.4 times what MemorySizeCalculator suggests for the device, and a 150 MB disk cache factory
 * is set. registerComponents adds nothing.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

/**
 *
 * 图片加载Model
 *
 */
public class GlideImageLoaderModule implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // The cast truncates toward zero; for example, a suggested 20,000,000 bytes becomes
        // 28,000,000.
        int customMemoryCacheSize = (int) (1.4 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.4 * defaultBitmapPoolSize);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // 150 × 1024 × 1024 = 157,286,400 bytes, passed to each disk cache factory below.
        int diskCacheSize = 1024 * 1024 * 150;
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, diskCacheSize));
    }

}
