/*
 * Shows an image, lets the user clip it, and uploads the clipped bitmap as the avatar. The image
 * URI comes from the launching Intent's data, together with an int extra that is passed on to
 * ClipImageLayout. Both buttons share a DelayedClickListener that routes to doClick.
 * UserInfoPresenter performs the upload and reports back through the CaptchaView methods, which
 * show or hide a loading dialog, show toasts or finish the page.
 */
package com.sohu.quicknews.userModel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.ClickCallback;
import com.sohu.quicknews.commonLib.utils.DelayedClickListener;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.LoadingDialog;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.userModel.presenter.UserInfoPresenter;
import com.sohu.quicknews.userModel.view.CaptchaView;
import com.sohu.quicknews.userModel.widge.ClipImageLayout;

/**
 * 裁剪头像页面
 */
public class ClipPhotoActivity extends BaseActivity implements ClickCallback, CaptchaView {

    @BindView(R.id.clip_image_layout)
    ClipImageLayout clipImageLayout;
    @BindView(R.id.cancel_text)
    TextView cancelText;
    @BindView(R.id.select_text)
    TextView selectText;

    DelayedClickListener clickListener;

    UserInfoPresenter userInfoPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_photo;
    }

    @Override
    protected void initData() {
        clickListener = new DelayedClickListener(this);
        selectText.setOnClickListener(clickListener);
        cancelText.setOnClickListener(clickListener);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // A missing extra defaults to 0; the value is handed to ClipImageLayout unchanged, along
        // with the screen width.
        int headImgCheckType = intent.getIntExtra("HEAD_IMG_CHACK_TYPE", 0);
        clipImageLayout.setImage(ClipPhotoActivity.this, headImgCheckType, intent.getData(), DisplayUtils.getScreenWidth());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept in userInfoPresenter so doClick can reach uploadAvatar. It is set here, before any click
        // can arrive.
        userInfoPresenter = new UserInfoPresenter(this);
        return userInfoPresenter;
    }

    @Override
    public void finishPage() {
        finish();
    }

    /**
     * This is null until showLoading first runs, hence the null check in dismissLoading. Each
     * showLoading creates a new dialog, and only the latest one is kept for dismissal.
     */
    LoadingDialog loadingDialog;

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void showMessage(String code) {
        ToastUtils.showToast(code);
    }

    @Override
    public void showLoading(String s) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading(s);

    }

    @Override
    public void doClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.select_text:
                // The crop is taken from the layout's state at click time and passed straight to
                // the presenter; this branch does not finish the page itself.
                Bitmap bitmap = clipImageLayout.getClippedBitmap();
                userInfoPresenter.uploadAvatar(bitmap);
                break;
            case R.id.cancel_text:
                finish();
                break;
        }
    }

}
