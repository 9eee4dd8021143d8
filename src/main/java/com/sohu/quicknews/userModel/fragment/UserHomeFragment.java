/*
 * Shows the user tab: avatar, nickname or login prompt, the push switch, cache clearing, settings
 * and about pages. Clicks go through a DelayedClickListener into doClick, and the avatar uses its
 * own throttled listener. Both routes open the profile page when the cached user has a session
 * token, and the login page otherwise. The fragment also acts as the CaptchaView for
 * UserInfoPresenter, which drives the loading dialog, toasts and cache-size updates through the
 * callbacks below. onResume re-reads UserCache on every return, so changes made on other pages
 * show up.
 */
package com.sohu.quicknews.userModel.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.widget.DetailWebView;
import com.sohu.quicknews.commonLib.listener.FragmentCallback;
import com.sohu.quicknews.commonLib.fragment.BaseFragment;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.ClickCallback;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.DelayedClickListener;
import com.sohu.quicknews.commonLib.utils.LoadingDialog;
import com.sohu.quicknews.commonLib.utils.PageNavigator;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.userModel.activity.UserAboutActivity;
import com.sohu.quicknews.userModel.activity.UserInfoActivity;
import com.sohu.quicknews.userModel.activity.UserLoginActivity;
import com.sohu.quicknews.userModel.presenter.UserInfoPresenter;
import com.sohu.quicknews.userModel.bean.SettingInfoEntity;
import com.sohu.quicknews.userModel.storage.AvatarHelper;
import com.sohu.quicknews.userModel.storage.SettingCache;
import com.sohu.quicknews.userModel.storage.UserCache;
import com.sohu.quicknews.userModel.view.CaptchaView;
import com.sohu.quicknews.userModel.widge.UserSettingImageItem;

public class UserHomeFragment extends BaseFragment implements ClickCallback, CaptchaView {

    @BindView(R.id.user_head_icon)
    ImageView userHeadIcon;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.clear_item)
    UserSettingImageItem mClearItem;
    @BindView(R.id.aboutUsItem)
    UserSettingImageItem aboutUsItem;
    @BindView(R.id.push_info_item)
    UserSettingImageItem pushInfoItem;
    @BindView(R.id.user_head_background)
    ImageView mUserHeadBackground;
    /**
     * Delays or filters taps for every view that is registered in initListener, then passes them
     * to doClick.
     */
    DelayedClickListener clickHandler;
    UserInfoPresenter userInfoPresenter;
    /**
     * Holds only the most recent dialog from showConfirmDialog; the confirm and cancel handlers
     * both dismiss whatever it refers to at that moment.
     */
    private AlertDialog confirmDialog;
    LoadingDialog loadingHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_user;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initListener() {
        clickHandler = new DelayedClickListener(this);
        mClearItem.setOnClickListener(clickHandler);
        aboutUsItem.setOnClickListener(clickHandler);
        // rootView comes from BaseFragment; the settings row has no bound field, so it is looked
        // up by id here.
        rootView.findViewById(R.id.setting_item).setOnClickListener(clickHandler);
        userName.setOnClickListener(clickHandler);
        // The switch listener captures and changes this single entity and saves the whole entity
        // again on every toggle, so other settings it holds are written back unchanged.
        final SettingInfoEntity settingInfo = SettingCache.getSettingInfo();
        pushInfoItem.setSimpleSwitchOnClickListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                settingInfo.setPushinfo(isChecked);
                SettingCache.saveSettingInfo(settingInfo);
            }
        });

        // The initial switch state comes from the saved settings and is applied after the listener
        // is attached.
        pushInfoItem.setSimpleSwitchCheck(settingInfo.getPushinfo());
        // The avatar is not passed to clickHandler; it gets a throttled listener whose body
        // matches openUserPage.
        ClickThrottle.setThrottleClickListener(userHeadIcon, new ClickThrottle.ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(UserCache.getUserEntity().getAppSessionToken())) {
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.login_activity_in, R.anim.login_activity_out);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is also kept in a typed field, because onResume and the cache dialog call
        // UserInfoPresenter methods that BasePresenter lacks.
        userInfoPresenter = new UserInfoPresenter(this);
        return userInfoPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Binds the @BindView fields to the view that BaseFragment inflates from getLayoutId; the
        // fields are null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public FragmentCallback getFragmentCallback() {
        // Casts the host activity, so the hosting activity must implement FragmentCallback or this
        // throws ClassCastException.
        return (FragmentCallback) getActivity();
    }

    @Override
    public void dismissLoading() {
        // loadingHelper is only created in showLoading, so it is null if this runs first.
        loadingHelper.dismissLoading();
    }


    @Override
    public void showMessage(String s) {
        ToastUtils.showToast(s);
    }

    @Override
    public void finishPage() {
    }

    @Override
    public void showLoading(String message) {
        // Each call creates a new dialog and replaces the one that dismissLoading dismisses.
        loadingHelper = new LoadingDialog(getActivity());
        loadingHelper.showLoading(message);
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty or null token counts as logged out, which is the same test used by the click
        // handlers.
        String sessionToken = UserCache.getUserEntity().getAppSessionToken();
        AvatarHelper.showAvatarWithBackground(getActivity(), userHeadIcon, mUserHeadBackground, true);
        if (!TextUtils.isEmpty(sessionToken)) {
            userName.setText(UserCache.getUserEntity().getNick());
        } else {
            userName.setText(R.string.check_login);
        }
        // Passes the clear-cache row so that the presenter can show the current cache size on it.
        userInfoPresenter.refreshCacheSize(mClearItem);
    }

    @Override
    public void doClick(View view) {
        // Cases with no match, such as an unregistered view, fall through and do nothing.
        switch (view.getId()) {

            case R.id.user_head_icon:
                openUserPage();
                break;
            case R.id.userName:
                openUserPage();
                break;
            case R.id.clear_item:
                // The cache is cleared only after the user confirms. The presenter clears the app
                // cache and updates the row, the article WebView cache is cleared as well, and
                // then the dialog closes.
                showConfirmDialog("确定清除缓存", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        userInfoPresenter.clearCache(mClearItem);
                        DetailWebView.clearCache();
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_item:
                PageNavigator.openPage(getActivity(), 4, null);
                break;
            case R.id.aboutUsItem:
                Intent intent = new Intent(getActivity(), UserAboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * An empty token sends the user to login with a custom slide animation; any token opens the
     * profile page.
     */
    private void openUserPage() {
        if (!TextUtils.isEmpty(UserCache.getUserEntity().getAppSessionToken())) {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.login_activity_in, R.anim.login_activity_out);
        }
    }

    private void showConfirmDialog(String message, final View.OnClickListener onClickListener) {
        // Each call builds a new dialog and replaces the reference in confirmDialog.
        confirmDialog = new android.app.AlertDialog.Builder(getActivity()).create();
        // show() has to come first: AlertDialog installs its own content when it is first shown,
        // which would replace a custom content view set before then.
        confirmDialog.show();
        confirmDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_corner);
        confirmDialog.getWindow().setContentView(R.layout.widge_alert_dialog_item);
        TextView textView = (TextView) confirmDialog.getWindow().findViewById(R.id.alert_title);
        textView.setText(message);
        // The confirm button runs the caller's listener, which must dismiss the dialog itself;
        // only cancel closes it here.
        confirmDialog.getWindow().findViewById(R.id.check_btn).setOnClickListener(onClickListener);
        confirmDialog.getWindow().findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
    }
}
