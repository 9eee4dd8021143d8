/*
 * Central image loading built on Glide, plus disk-cache housekeeping. Instance methods fall back
 * to the application context when given null and get a RequestManager through getRequestManager,
 * which records it in a weak set. They then start a Glide request into an ImageView, or block for
 * a Bitmap or for GIF bytes. pauseRequests and resumeRequests walk that set. Static helpers
 * measure, format and delete the external cache directory and Glide's photo cache for the
 * cache-size and clear-cache features.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.MApplication;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;

public class GlideImageLoader {
    private static GlideImageLoader instance;
    /**
     * Every live manager handed out is tracked weakly so pauseRequests and resumeRequests reach all of them.
     */
    private Set<RequestManager> requestManagers = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<RequestManager, Boolean>()));

    private GlideImageLoader() { }

    /**
     * Each call registers the manager so a later pause or resume reaches it. The weak map lets
     * managers drop out once nothing else holds them, and the set ignores repeats of the same
     * manager.
     */
    private RequestManager getRequestManager(Context context) {
        RequestManager request = Glide.with(context);
        requestManagers.add(request);
        return request;
    }

    /**
     * Synchronized so that concurrent first calls still produce a single instance.
     */
    public static synchronized GlideImageLoader getInstance() {
        if (instance == null) {
            instance = new GlideImageLoader();
        }
        return instance;
    }

    /**
     * Adds up file lengths, recursing into subdirectories. If listFiles returns null for a missing
     * or unreadable directory, the loop throws, the exception is printed and the sum gathered so
     * far is returned, which is 0 for a missing top directory.
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            for (File file : dir.listFiles()) {
                long fileSize = 0;
                if (file.isDirectory()) {
                    fileSize = getDirSize(file);
                } else {
                    fileSize = file.length();
                }
                size += fileSize;
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String formatSize(double size) {
        String resultStr = "";
        // Divides by 1024 at each step and prints two decimals, rounded half up. For example, 512
        // bytes gives 0.50KB, 1536 bytes gives 1.50KB and 3,145,728 bytes gives 3.00MB.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(kiloByte));
            resultStr = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else {
            double megaByte = kiloByte / 1024;
            if (megaByte < 1) {
                BigDecimal bd = new BigDecimal(Double.toString(kiloByte));
                resultStr = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double gigaByte = megaByte / 1024;
                if (gigaByte < 1) {
                    BigDecimal bd = new BigDecimal(Double.toString(megaByte));
                    resultStr = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double teraByte = gigaByte / 1024;
                    if (teraByte < 1) {
                        BigDecimal bd = new BigDecimal(Double.toString(gigaByte));
                        resultStr = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        BigDecimal bd = new BigDecimal(teraByte);
                        resultStr = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }

        return resultStr;
    }

    /**
     * Deletes depth-first. Children of a directory are always removed with deletePath true, and
     * the directory itself goes only if deletePath is set and it ended up empty. With deletePath
     * false the top directory is kept and only its contents are removed, which clearCache relies
     * on. An empty path returns at once, and any exception is printed and ends the walk.
     */
    public static void deleteFiles(String path, boolean deletePath){
        if(TextUtils.isEmpty(path)) {
            return;
        }

        try {
            File dir = new File(path);
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for(File file : files) {
                    deleteFiles(file.getAbsolutePath(), true);
                }
            }
            if (deletePath) {
                if (!dir.isDirectory()) {
                    dir.delete();
                } else if(dir.listFiles().length == 0) {
                    dir.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets callers pass null and still have a context for Glide.
     */
    private static Context contextOrApp(Context context) {
        return context != null ? context : MApplication.appContext;
    }

    /**
     * Empties the external cache directory and Glide's photo cache but keeps both directories.
     */
    public static void clearCache() {
        deleteFiles(MApplication.appContext.getExternalCacheDir().getPath(), false);
        deleteFiles(Glide.getPhotoCacheDir(MApplication.appContext).getPath(), false);
    }

    public static String getCacheSize() {
        String size = null;
        try {
            // Sums both directories as measured by getDirSize. Any exception here, such as a null
            // external cache directory, reports 0KB.
            long dirSize = getDirSize(new File(Glide.getPhotoCacheDir(MApplication.appContext).getPath())) + getDirSize(new File(MApplication.appContext.getExternalCacheDir().getPath()));
            size = formatSize(dirSize);
        } catch (Exception e) {
            e.printStackTrace();

            return "0KB";
        }
        return size;
    }

    public Bitmap loadBitmap(Context context, String url) {
        context = contextOrApp(context);
        Bitmap resource = null;
        try {
            // Blocks the calling thread until Glide delivers the bitmap. Integer.MIN_VALUE for
            // width and height requests the original size. An interrupt or a load failure is
            // printed and gives null.
            resource = getRequestManager(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return resource;
    }

    public void loadResource(Context context, ImageView view, int id) {
        context = contextOrApp(context);
        getRequestManager(context).load(Integer.valueOf(id)).into(view);
    }

    public void loadRoundHead(final Context context, final ImageView view, String url) {
        final Context ctx = contextOrApp(context);
        // The custom target passes the decoded bitmap through BitmapTransformer.toDrawable before
        // it reaches the view. The placeholder shows until then.
        getRequestManager(ctx).load(url).asBitmap().placeholder(R.drawable.user_head_default).centerCrop().into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                Drawable drawable = BitmapTransformer.toDrawable(ctx, resource);
                view.setImageDrawable(drawable);
            }
        });
    }

    public void loadImage(Context context, String url, ImageView view) {
        context = contextOrApp(context);
        getRequestManager(context).load(url).crossFade().placeholder(R.drawable.default_img_small).into(view);
    }

    public void loadImageWithPlaceholder(Context context, String url, ImageView view, int placeholder) {
        context = contextOrApp(context);
        getRequestManager(context).load(url).crossFade().placeholder(placeholder).into(view);
    }

    public void loadRoundResource(Context context, final ImageView view, int id) {
        final Context ctx = contextOrApp(context);
        // Same target pattern as loadRoundHead, but for a drawable resource id and with no
        // placeholder.
        getRequestManager(ctx).load(Integer.valueOf(id)).asBitmap().centerCrop().into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                Drawable drawable = BitmapTransformer.toDrawable(ctx, resource);
                view.setImageDrawable(drawable);
            }
        });

    }

    /**
     * Caches the original downloaded data on disk with the SOURCE strategy and leaves the memory
     * cache on, while loadImage keeps Glide's default disk strategy.
     */
    public void loadImageNoCache(Context context, String url, ImageView view, int placeholder) {
        context = contextOrApp(context);
        getRequestManager(context).load(url).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(false).placeholder(placeholder).into(view);
    }

    public byte[] loadBytes(Context context, String url) {
        context = contextOrApp(context);
        byte[] bytes = null;
        try {
            // Decodes the URL as a GIF and blocks until done, then returns the raw data held by
            // the GIF decoder. A failure is printed and gives null.
            com.bumptech.glide.load.resource.gif.GifDrawable result = getRequestManager(context).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            bytes = result.getDecoder().getData();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public void resumeRequests() {
        // Iterating a synchronized set needs its lock held by hand, because the set's own locking
        // covers only single calls. pauseRequests takes the same lock, so the two never walk the
        // set at the same time.
        synchronized (requestManagers) {
            if (requestManagers != null && requestManagers.size() > 0) {
                for (RequestManager request : requestManagers) {
                    request.resumeRequests();
                }
            }
        }
    }

    public void pauseRequests() {
        synchronized (requestManagers) {
            if (requestManagers != null && requestManagers.size() > 0) {
                for (RequestManager request : requestManagers) {
                    request.pauseRequests();
                }
            }
        }
    }
}
