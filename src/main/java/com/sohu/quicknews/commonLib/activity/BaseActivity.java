/*
 * Base screen that sets up the window and status bar, binds views and creates a presenter, then
 * hands off to the subclass hooks initData, initViews and initListeners. The status bar area is
 * drawn by a strip view of status-bar height added to the content frame. The inflated layout gets
 * top padding of that height in mode 2 and none in mode 1. statusBarMode, statusBarDark and
 * statusBarSolid are shared by the color, mode and visibility setters.
 */
package com.sohu.quicknews.commonLib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.mvp.view.BaseView;
import com.sohu.quicknews.commonLib.utils.InputMethodLeakFixer;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.guideModel.activity.SplashActivity;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

public abstract class BaseActivity<T extends BasePresenter> extends BaseSlideActivity implements BaseView {

    /**
     * Set from createPresenter() in onCreate; it may be null, which onDestroy allows.
     */
    protected T presenter;
    protected Context mContext;
    private View statusBarView;
    protected View contentView;
    /**
     * True only when a white color below API 23 was replaced by the gray fallback;
     * setStatusBarMode then keeps the strip visible in mode 1.
     */
    private boolean statusBarSolid;
    /**
     * Result of the dark-icon request in setTranslucentStatusBar; it stays false below API 19.
     */
    private boolean statusBarDark;

    public String pageId;
    // 状态栏模式：1 透明，2 普通
    private int statusBarMode = 2;

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name, so the strip matches the
        // system bar size.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resId);
    }

    private boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    private void setTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                // On API 21+ the status bar is made transparent with content laid out beneath it,
                // except on EMUI, which, like API 19-20, gets FLAG_TRANSLUCENT_STATUS instead.
                if (SystemUtils.hasEmui()) {
                    // android emui 系统 status bar 解决办法
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    Window window = getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            } else if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Stored so setStatusBarColor knows whether dark icons are on before it chooses white
            // or gray.
            statusBarDark = SystemUtils.setStatusBarDarkMode(mContext, getWindow(), true);
        }
    }

    @Override
    public void onRelease() {
    }

    protected void initFromSavedState(Bundle savedInstanceState) {
        initData();
        initViews();
        initListeners();
    }

    protected abstract int getLayoutId();

    protected int getDefaultStatusBarMode() {
        return 2;
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract int getStatusBarColor();

    protected void setWindowBackground() {
        // 如果不是首页或者闪屏，去掉窗口背景
        if (!(this instanceof HomeActivity) && !(this instanceof SplashActivity)) {
            // Every other screen gets a transparent window background; HomeActivity and
            // SplashActivity keep the theme's background.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    // 设置状态栏背景色
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isFullScreen((Activity) mContext)) { // 如果是全屏模式下
                return;
            }
            // In mode 1 on API 23+ the bar stays transparent as set in setTranslucentStatusBar,
            // and no strip view is created.
            if (statusBarMode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 透明模式下不设置颜色
                return;
            }
            statusBarSolid = false;
            if (statusBarView == null) {
                ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
                // 设置一个和状态栏一样高的矩形
                statusBarView = new View(mContext);
                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(mContext));
                decorView.addView(statusBarView, params);
                statusBarView.setFitsSystemWindows(false);
            }
            // SDK 23以下白色背景且状态栏字体未设为深色时，改用灰色背景
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && color == Color.WHITE && !statusBarDark) {
                // Example: API 21, Color.WHITE and statusBarDark false give the g11 gray and set
                // statusBarSolid to true; the same call in mode 2 on API 23 paints white.
                statusBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.g11));
                statusBarSolid = true;
            } else if (statusBarMode != 1) {
                // In mode 1 below API 23, colors other than the gray fallback are not applied, and
                // the strip keeps its previous background.
                statusBarView.setBackgroundColor(color);
            }
        }
    }

    // 设置状态栏样式。1：状态栏透明，内容顶到顶部。2：普通，内容下移状态栏高度
    public void setStatusBarMode(int mode) {
        statusBarMode = mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mode == 1) {
                if (statusBarView != null) {
                    // SDK 23以上，或状态栏未被改为灰色背景时，才隐藏状态栏
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || statusBarDark || !statusBarSolid) {
                        // Skipped below API 23 when the strip holds the gray fallback and dark
                        // icons are off, so that strip stays visible even in mode 1.
                        statusBarView.setVisibility(View.GONE);
                    }
                }
                contentView.setPadding(0, 0, 0, 0);
            } else if (mode == 2) {
                if (statusBarView != null) {
                    statusBarView.setVisibility(View.VISIBLE);
                }
                // Mode 2 pushes content down by the bar height so it starts below the strip; other
                // mode values change nothing here.
                contentView.setPadding(0, getStatusBarHeight(mContext), 0, 0);
            }
        }
    }

    // 全屏视频时隐藏状态栏，退出全屏时按当前模式恢复
    public void setStatusBarVisible(boolean visible) {
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Reapplies the stored mode, which restores the strip and padding that hiding removed.
            setStatusBarMode(statusBarMode);
        } else {
            // Hiding leaves statusBarMode unchanged, so the later visible call knows which mode to
            // restore.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (statusBarView != null) {
                statusBarView.setVisibility(View.GONE);
            }
            contentView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowBackground();
        mContext = this;
        // An int hash code plus long milliseconds gives a long sum; for example, 100 + 5000 gives
        // "5100".
        pageId = String.valueOf(hashCode() + System.currentTimeMillis());
        contentView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        // Set before setStatusBarColor, which returns early for mode 1 on API 23+.
        statusBarMode = getDefaultStatusBarMode();
        //设置状态栏透明
        setTranslucentStatusBar();
        setContentView(contentView);
        // Color must come before mode, because setStatusBarMode only hides or shows the strip that
        // setStatusBarColor creates and reads the statusBarSolid flag that it sets.
        setStatusBarColor(getStatusBarColor());
        setStatusBarMode(statusBarMode);
        //加载页面上的注解
        ButterKnife.bind(this);
        // Created after binding and before the init hooks, so those hooks can use both the views
        // and the presenter.
        presenter = createPresenter();
        if (savedInstanceState != null) {
            initFromSavedState(savedInstanceState);
        } else {
            initData();
            initViews();
            initListeners();
        }
    }

    // 按保存的字体缩放比例更新配置
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        // Re-reads the stored font scale on every call, defaulting to 1.0, and applies it to the
        // returned resources.
        configuration.fontScale = SpUtil.getInstance().getFloat("fontScale", 1.0f);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 通知页面已销毁
        ListItem listItem = new ListItem();
        // Event type 33 with this activity as its data tells RxBus subscribers which page was
        // destroyed.
        listItem.viewType = 33;
        listItem.data = this;
        RxBus.getInstance().post(listItem);
        onRelease();
        if (presenter != null) {
            presenter.release();
        }
        InputMethodLeakFixer.clearInputMethodReferences(this);
    }

    //由子类创建对应的Presenter
    protected abstract T createPresenter();
}
