/*
 * About screen showing the installed version name, with entries that open a disclaimer page in a
 * web view or start a manual update check. Clicks on the back button and these entries pass
 * through a DelayedClickListener into doClick. The header image has its own listener that counts
 * rapid taps; once five quick taps are counted, it copies an installation ID joined with a push
 * client ID to the clipboard. No presenter is created, and the CaptchaView callbacks do nothing.
 */
package com.sohu.quicknews.userModel.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.VersionUpdateUtil;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.activity.CommonWebViewActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.ClickCallback;
import com.sohu.quicknews.commonLib.utils.DelayedClickListener;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.debugModel.DebugViewUtils;
import com.sohu.quicknews.userModel.storage.SettingCache;
import com.sohu.quicknews.userModel.view.CaptchaView;
import com.sohu.quicknews.userModel.widge.UserSettingImageItem;

/**
 * 关于我们
 */
public class UserAboutActivity extends BaseActivity implements ClickCallback, CaptchaView {
    /**
     * The version shows as "0" if the package lookup fails, because initViews then leaves this
     * default in place.
     */
    private String appVersionName = "0";
    @BindView(R.id.toolbarBackBtn)
    ImageView toolbarBackBtn;
    @BindView(R.id.toolbarText)
    TextView toolbarText;
    @BindView(R.id.app_name_version_text)
    TextView appNameVersionText;
    @BindView(R.id.user_protocol_item)
    UserSettingImageItem userProtocolItem;
    @BindView(R.id.disclaimer_item)
    UserSettingImageItem disclaimerItem;
    @BindView(R.id.update_app)
    UserSettingImageItem updateApp;
    @BindView(R.id.about_panel)
    LinearLayout aboutPanel;
    @BindView(R.id.user_head_icon)
    ImageView userHeadIcon;

    DelayedClickListener clickListener;

    /**
     * Tap-counter state for the header image: the time of the last tap in milliseconds, and how
     * many taps came within 2000 ms of the tap before them.
     */
    long lastClickTime = 0l;
    int clickCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_about;
    }

    @Override
    protected void initData() {
        DebugViewUtils.initOverlay(this, aboutPanel);
        clickListener = new DelayedClickListener(this);

        toolbarBackBtn.setOnClickListener(clickListener);
        userProtocolItem.setOnClickListener(clickListener);
        disclaimerItem.setOnClickListener(clickListener);
        updateApp.setOnClickListener(clickListener);
    }

    @Override
    protected void initViews() {
        PackageManager packageManager = getPackageManager();
        try {
            // Flags 0 requests only the basic PackageInfo; its versionName is appended to the
            // titles of both labels below.
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            appVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        toolbarText.setText(StringUtil.getString(R.string.about));
        appNameVersionText.setText(StringUtil.getString(R.string.version_title) + appVersionName);
        updateApp.setLastText(StringUtil.getString(R.string.version_title_update) + appVersionName);
    }

    @Override
    protected void initListeners() {
        userHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                //两次间隔时间在一定时间内则视为连续点击
                if (now - lastClickTime <= 2000) {
                    clickCount++;
                }
                //否则隔这么长时间你按的就不认了
                lastClickTime = now;
                if (clickCount >= 5) {
                    // Both counters are reset before copying, so the next sequence starts over and
                    // its first tap again goes uncounted.
                    clickCount = 0;
                    lastClickTime = 0l;
                    ClipboardManager clipboard = (ClipboardManager) MApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    String installationId = DeviceInfo.getInstance().getInstallationId();
                    // The clip text is the installation ID, three underscores, then the push
                    // client ID from SettingCache; the first newPlainText argument is only the
                    // clip's label.
                    installationId += "___";
                    installationId += SettingCache.getSettingInfo().getGeTuiCid();
                    ClipData clip = ClipData.newPlainText("信息已拷贝到剪切板", installationId);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showToast("DID信息已拷贝到剪切板");
                }
            }
        });

    }

    @Override
    protected int getStatusBarColor() {
        return -1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void finishPage() {

    }

    @Override
    public void showMessage(String code) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showLoading(String s) {


    }

    @Override
    public void doClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.toolbarBackBtn:
                finish();
                break;
            case R.id.disclaimer_item:
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("url", "http://static.example/client/disclaimer/android.html");

                startActivity(intent);
                break;
            case R.id.update_app:
                // The shared VersionUpdateUtil instance is used in a fixed order: the context is
                // set first, then showDialog(1) is called, then the manual check runs.
                VersionUpdateUtil.getInstance().setContext(this);
                VersionUpdateUtil.getInstance().showDialog(1);
                VersionUpdateUtil.getInstance().checkUpdateManually();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
