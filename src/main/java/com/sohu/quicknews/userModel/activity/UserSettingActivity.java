/*
 * Implements the settings screen: it shows the installed version name on the update item, runs a
 * manual update check when that item is tapped, and reflects and stores whether images are shown
 * off Wi-Fi. The views are injected by the generated binding, and the back button only finishes
 * the activity. The image switch reads a SettingInfoEntity from SettingCache once in initData, and
 * every toggle writes that same entity back.
 */
package com.sohu.quicknews.userModel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.VersionUpdateUtil;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.userModel.bean.SettingInfoEntity;
import com.sohu.quicknews.userModel.storage.SettingCache;
import com.sohu.quicknews.userModel.widge.UserSettingImageItem;

public class UserSettingActivity extends BaseActivity {
    @BindView(R.id.toolbarBackBtn)
    ImageView toolbarBackBtn;
    @BindView(R.id.toolbarText)
    TextView toolbarText;
    @BindView(R.id.checkForUpdates)
    UserSettingImageItem checkForUpdates;
    @BindView(R.id.setting_panel)
    LinearLayout settingPanel;
    @BindView(R.id.UnwifiCloseImagItem)
    UserSettingImageItem UnwifiCloseImagItem;


    @OnClick(R.id.toolbarBackBtn)
    public void onClick() {
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The screen has no presenter, so no MVP model or subscriptions are created for it.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void initData() {
        SettingInfoEntity infoEntity = SettingCache.getSettingInfo();
        // Sets the switch from the stored flag before the listener is attached, so this initial
        // state does not trigger a save.
        UnwifiCloseImagItem.setSimpleSwitchCheck(infoEntity.getImageOutWiFiIsShow());
        // The listener changes the entity read above and saves the whole entity on every toggle,
        // so its other fields are written back as they were read.
        UnwifiCloseImagItem.setSimpleSwitchOnClickListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                infoEntity.setImageOutWiFiIsShow(isChecked);
                SettingCache.saveSettingInfo(infoEntity);
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        checkForUpdates.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // The updater is a shared singleton, so this activity is handed to it as context
                // before the dialog is set up and the manual check starts.
                VersionUpdateUtil.getInstance().setContext(UserSettingActivity.this);
                VersionUpdateUtil.getInstance().showDialog(1);
                VersionUpdateUtil.getInstance().checkUpdateManually();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarText.setText("设置");
        ButterKnife.bind(this);
        // Fills the update item's trailing text with the app's version name from SystemUtils.
        checkForUpdates.setLastText(SystemUtils.getVersionName(this));
    }
}
