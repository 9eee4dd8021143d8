/*
 * Home screen that hosts the news, explore and user tabs through a FragmentSwitcher and keeps the
 * selected tab name in currentTab, which survives recreation through the saved state. initViews
 * registers the tabs, selects one, starts background report work and push setup, and caches
 * whether the explore guide is still pending. Tab selection sets the status bar colour, checks the
 * matching radio button, and may launch the one-time explore guide. On resume it may ask for
 * location permission and checks for an update. Back needs two presses within 2000 ms to finish.
 */
package com.sohu.quicknews.homeModel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.fragment.ArticleHomeFragment;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.VersionUpdateUtil;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.listener.FragmentCallback;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.fragment.BaseFragment;
import com.sohu.quicknews.commonLib.launcherbadger.BadgeManager;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.service.GetTuiIntentService;
import com.sohu.quicknews.commonLib.service.GetTuiPushService;
import com.sohu.quicknews.commonLib.service.LocationIntentService;
import com.sohu.quicknews.commonLib.thread.ThreadPoolManager;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.FragmentSwitcher;
import com.sohu.quicknews.commonLib.utils.InputMethodLeakFixer;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.PermissionUtil;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.exploreModel.fragment.ExploreHomeFragment;
import com.sohu.quicknews.guideModel.helper.GuideHelper;
import com.sohu.quicknews.guideModel.userid.UserIdKeys;
import com.sohu.quicknews.homeModel.presenter.HomePresenter;
import com.sohu.quicknews.homeModel.view.HomeView;
import com.sohu.quicknews.reportModel.log.ReportManager;
import com.sohu.quicknews.userModel.fragment.UserHomeFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页Activity
 *
 */

public class HomeActivity extends BaseActivity implements FragmentCallback, HomeView {

    /**
     * Bound, and its clicks routed to onClick, by HomeActivity_ViewBinding.
     */
    @BindView(R.id.radio_news)
    RadioButton radioNews;
    @BindView(R.id.radio_explore)
    RadioButton radioExplore;
    @BindView(R.id.radio_user)
    RadioButton radioUser;
    @BindView(R.id.home_radiogroup)
    RadioGroup homeRadiogroup;

    private FragmentSwitcher fragmentSwitcher;
    /**
     * One of "news", "explore" or "user"; written under "save_state" by onSaveInstanceState and
     * read back by initFromSavedState.
     */
    private String currentTab = "news";
    /**
     * Time in ms of the last press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;
    protected BaseFragment currentFragment;
    /**
     * Cached copy of the per-user preference for key 1002, default true; while true the explore
     * guide has not yet been shown.
     */
    private boolean showGuide;

    @Override
    protected void initFromSavedState(Bundle savedInstanceState) {
        // A missing key gives null, which selectTab treats like an unknown name and falls back to
        // news.
        currentTab = savedInstanceState.getString("save_state");
        initData();
        initViews();
    }

    @Override
    public void onFragmentStart(BaseFragment baseFragment) {
        // onBackPressed replaces this with the switcher's current fragment.
        currentFragment = baseFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getDefaultStatusBarMode() {
        return 1;
    }

    @Override
    protected void initData() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setSlideEnabled(false);
    }

    @Override
    protected void initViews() {
        // Tabs must be added before selectTab so showTab can find them by name.
        fragmentSwitcher = new FragmentSwitcher(this, R.id.home_frame);
        fragmentSwitcher.addTab("news", ArticleHomeFragment.class, null);
        fragmentSwitcher.addTab("explore", ExploreHomeFragment.class, null);
        fragmentSwitcher.addTab("user", UserHomeFragment.class, null);

        selectTab(currentTab);
        // Exposure ids are loaded and offline logs resent on a pool thread, off the main thread;
        // onDestroy saves the ids again.
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ReportManager.getInstance().loadExposureIds();
                ReportManager.getInstance().resendOfflineLogs();
            }
        });
        // Read once here; selectExplore and showGuideAfterDelay refresh it later.
        showGuide = SpUtil.getInstance().getBoolean(UserIdKeys.buildUserIdKey(1002), true);

        // Push setup uses the application context so it does not hold this activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), GetTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetTuiIntentService.class);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        // Back is handled only when there is no fragment or the current one reports isLazyLoad.
        // Otherwise the press is ignored. Tabs switch by hide/show, which reruns no onStart, so the
        // shown tab is taken from the switcher.
        currentFragment = (BaseFragment) fragmentSwitcher.currentTab.fragment;
        if (currentFragment == null || currentFragment.isLazyLoad()) {
            handleBackPress();
        }
    }

    /**
     * Tapping news while already on news posts a ListItem with viewType 1 on RxBus instead of
     * reselecting the tab.
     */
    @OnClick({R.id.radio_news, R.id.radio_explore, R.id.radio_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_news:
                if (currentTab.equals("news")) {
                    ListItem item = new ListItem();
                    item.viewType = 1;
                    RxBus.getInstance().post(item);
                } else {
                    selectNews();
                }
                break;
            case R.id.radio_explore:
                selectExplore();
                break;
            case R.id.radio_user:
                selectUser();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReportManager.getInstance().saveExposureIds();
        InputMethodLeakFixer.clearInputMethodReferences(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Request code 1 matches requestLocationPermission. If the permission is now held, that method
     * runs again and starts the location service; if not, report(8, null) is sent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only one permission is requested under code 1, so index 0 is checked.
                if (PermissionUtil.hasPermission(mContext, permissions[0])) {
                    requestLocationPermission();
                } else {
                    ReportManager.getInstance().report(8, null);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logDebug("did", DeviceInfo.getInstance().getInstallationId());
        MobclickAgent.onResume(this);
        // 清除应用的计数
        BadgeManager.resetBadge(this);

        // The flag is cleared before posting, so one setting of enabled leads to one delayed
        // request, 1000 ms later.
        if (MApplication.enabled) {
            MApplication.enabled = false;
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestLocationPermission();
                }
            }, 1000);

        }

        VersionUpdateUtil.getInstance().setContext(this);
        VersionUpdateUtil.getInstance().checkUpdate(true, 2000);
    }

    @Override
    public void onHomeUpdate() {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Written before super so it goes into the same bundle.
        savedInstanceState.putString("save_state", currentTab);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    /**
     * "news", "explore" and "user" go to their tabs; any other value, including null, resets
     * currentTab to news.
     */
    private void selectTab(String name) {
        if ("news".equals(name)) {
            selectNews();
        } else if ("explore".equals(name)) {
            selectExplore();
        } else if ("user".equals(name)) {
            selectUser();
        } else {
            currentTab = "news";
            selectNews();
        }
    }

    /**
     * 选中新闻tab
     */
    private void selectNews() {
        setStatusBarColor(getResources().getColor(R.color.y1));
        currentTab = "news";
        fragmentSwitcher.showTab("news");
        radioNews.setChecked(true);
        showGuideAfterDelay();
    }

    /**
     * 选中发现tab
     */
    private void selectExplore() {
        setStatusBarColor(getResources().getColor(R.color.y1));
        currentTab = "explore";
        fragmentSwitcher.showTab("explore");
        radioExplore.setChecked(true);
        // The preference is read again only while the cached flag is true; once false it stays
        // false without further reads.
        if (showGuide) {
            showGuide = SpUtil.getInstance().getBoolean(UserIdKeys.buildUserIdKey(1002), true);
        }
        // Launching the guide and writing false together make the next selectExplore skip it.
        if (showGuide) {
            // 首次进入发现tab时显示向导页，只显示一次
            GuideHelper.showExploreGuide((Activity) mContext);
            SpUtil.getInstance().putBoolean(UserIdKeys.buildUserIdKey(1002), false);
        }

    }

    /**
     * 选中个人中心tab
     */
    private void selectUser() {
        setStatusBarColor(getResources().getColor(R.color.g3));
        currentTab = "user";
        fragmentSwitcher.showTab("user");
        radioUser.setChecked(true);
        showGuideAfterDelay();
    }

    /**
     * While the guide is pending, posts a ListItem with viewType 45 after 100 ms, then refreshes
     * showGuide from the preference; the flag is set false only in selectExplore.
     */
    private void showGuideAfterDelay() {
        if (showGuide) {
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListItem item = new ListItem();
                    item.viewType = 45;
                    RxBus.getInstance().post(item);
                    showGuide = SpUtil.getInstance().getBoolean(UserIdKeys.buildUserIdKey(1002), true);

                }
            }, 100);
        }
    }

    private void requestLocationPermission() {
        // Request code 1 ties this call to onRequestPermissionsResult; the service starts only
        // when requestPermission returns true.
        if (PermissionUtil.requestPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, 1, false)) {
            Intent intent = new Intent(HomeActivity.this, LocationIntentService.class);
            startService(intent);
        }
    }

    /**
     * Press at 10000 ms with last 0: 10000 > 2000, so a toast shows and last becomes 10000. Press
     * at 11500: 1500 ≤ 2000, so the activity finishes. A press at 12500 instead (2500) shows the
     * toast again.
     */
    private void handleBackPress() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > 2000) {
            ToastUtils.showToast("再次点击返回退出");
            lastBackPressTime = now;
        } else {
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * Protected hook so a subclass can supply a different HomePresenter.
     */
    protected HomePresenter createHomePresenter() {
        return new HomePresenter(this);
    }
}
