/*
 * Application subclass that publishes the application context statically, sets up server hosts and
 * image sizes on the main thread, then starts image loading, crash reporting, sharing, push,
 * analytics and the debug-log switch on a pool thread. It keeps a session id that is created as a
 * random UUID on that thread. The id is renewed when an activity resumes after the app spent at
 * least 30 minutes in the background. onTrimMemory detects entry to the background, and an
 * activity lifecycle callback detects the return. The DAO master and session are static and built
 * lazily on first request.
 */
package com.sohu.quicknews.commonLib;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.UserManager;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.config.ServerHost;
import com.sohu.quicknews.commonLib.db.ArticleDbHelper;
import com.sohu.quicknews.commonLib.db.generator.DaoMaster;
import com.sohu.quicknews.commonLib.db.generator.DaoSession;
import com.sohu.quicknews.commonLib.thread.ThreadPoolManager;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.ImageUrlUtils;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.OkHttpImageDownloader;
import com.sohu.quicknews.shareModel.shareSDK.ShareManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MApplication extends Application {
    public static int activeCount = 0;
    public static boolean enabled = true;
    /**
     * Assigned first thing in onCreate and null before it; other classes such as the location and
     * update helpers read it directly.
     */
    public static Context appContext;     //应用Context

    private com.b.a.b pushAgent;
    /**
     * Set by onTrimMemory and cleared by the next activity resume; backgroundTime is only
     * meaningful while this is true.
     */
    private boolean inBackground;
    private long backgroundTime;

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    /**
     * Stays empty until the background init task assigns it, so early callers of getSessionId get
     * an empty string.
     */
    private static String sessionId = "";

    public static DaoMaster getDaoMaster() {
        // Built on first use from the shared database helper, which needs appContext to be set
        // already.
        if (daoMaster == null) {
            ArticleDbHelper helper = ArticleDbHelper.getInstance(appContext);
            daoMaster = new DaoMaster(helper.getDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            // The session comes from the same lazily built master, so both share one database.
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    public static String getSessionId() {
        // isEmpty treats null and empty alike, so callers always get a non-null string.
        return TextUtils.isEmpty(sessionId) ? "" : sessionId;
    }

    public static void checkDebugFile() {
        // LogUtil.enabled follows the presence of this file in the external storage root; the
        // check runs once, at the end of background init.
        File debugFile = new File(Environment.getExternalStorageDirectory(), "debug4321_true.txt");
        if (debugFile.exists()) {
            LogUtil.enabled = true;
        } else {
            LogUtil.enabled = false;
        }
    }

    private void initAnalytics() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.c(true);
        MobclickAgent.b(true);
        MobclickAgent.a(true);
    }

    private void initImageLoader() {
        // Connect and read timeouts of 10 seconds each; this client serves only image downloads.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.image_default)
                .showImageOnFail(R.drawable.image_default)
                .showImageOnLoading(R.drawable.image_default)
                .considerExifParams(true)
                .delayBeforeLoading(100)
                .build();

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new OkHttpImageDownloader(this, okHttpClient))
                .defaultDisplayImageOptions(defaultOptions);

        ImageLoader.getInstance().init(configBuilder.build());
    }

    private void bypassUserManager() {
        try {
            // Calls the public static UserManager.get with this application through reflection;
            // any failure, including a missing method, is printed and otherwise ignored.
            Method umGet = UserManager.class.getMethod("get", Context.class);
            umGet.setAccessible(true);
            umGet.invoke(null, this);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    private void initSdksAsync() {
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The session id is first assigned here, off the main thread, before any other SDK
                // setup.
                sessionId = UUID.randomUUID().toString();
                initImageLoader();
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                CrashReport.setAppChannel(appContext, DeviceInfo.getChannel(appContext));
                CrashReport.setUserId(DeviceInfo.getInstance().getInstallationId());
                ShareManager.getInstance();
                // The push agent is kept in a field, so it lives as long as the application.
                pushAgent = com.b.a.a.a(MApplication.this);
                initAnalytics();
                bypassUserManager();
                checkDebugFile();
            }
        });
    }

    private void recordBackgroundTime() {
        // Only the first trim after returning to the foreground records the time, so repeated
        // trims do not push the timestamp later.
        if (!inBackground) {
            inBackground = true;
            backgroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ServerHost.init();
        ImageUrlUtils.ImageSizes.initSizes();
        initSdksAsync();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The flag is cleared on any resume after a trim, whether or not the session id is
                // renewed.
                if (inBackground) {
                    inBackground = false;
                    // Integer division truncates to whole minutes: 1,800,000 ms gives 30 and
                    // renews the id, while 1,799,999 ms gives 29 and keeps it.
                    int minutes = (int) ((System.currentTimeMillis() - backgroundTime) / 60000);
                    if (minutes >= 30) {
                        sessionId = UUID.randomUUID().toString();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only these four levels count as going to the background; running-low levels and other
        // values are ignored.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                recordBackgroundTime();
                break;
        }
    }
}
