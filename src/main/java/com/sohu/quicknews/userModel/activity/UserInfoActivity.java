/*
 * Shows the signed-in user's profile screen, with the nickname and avatar read from UserCache.
 * Taps on the avatar, nickname panel, logout button and back arrow all reach doClick through one
 * DelayedClickListener. Tapping the avatar opens a popup whose buttons start either the camera
 * (request 1, after the storage permission step under code 10) or the gallery picker (request 0).
 * onActivityResult passes the resulting image Uri, with its source type, to ClipPhotoActivity.
 * Logout is confirmed in a dialog and handed to the UserInfoPresenter built in createPresenter,
 * which reports back through the CaptchaView methods for loading, messages and finishing the page.
 */
package com.sohu.quicknews.userModel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.ClickCallback;
import com.sohu.quicknews.commonLib.utils.DelayedClickListener;
import com.sohu.quicknews.commonLib.utils.LoadingDialog;
import com.sohu.quicknews.commonLib.utils.PermissionUtil;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.userModel.presenter.UserInfoPresenter;
import com.sohu.quicknews.userModel.storage.AvatarHelper;
import com.sohu.quicknews.userModel.storage.UserCache;
import com.sohu.quicknews.userModel.view.CaptchaView;
import com.sohu.quicknews.userModel.widge.UserHeadPhotoPopup;

import java.io.File;

public class UserInfoActivity extends BaseActivity implements ClickCallback, CaptchaView {

    @BindView(R.id.user_head_icon)
    ImageView mUserHeadIcon;
    @BindView(R.id.user_setting_parent_layout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.nick_text)
    TextView mNickText;
    @BindView(R.id.out_login_btn)
    Button outLoginBtn;
    @BindView(R.id.toolbarBackBtn)
    ImageView toolbarBackBtn;
    @BindView(R.id.nick_panel)
    RelativeLayout nickPanel;
    @BindView(R.id.nick_title)
    TextView nickText;

    private static final String cacheDirPath = MApplication.appContext.getCacheDir().getPath();// 拿到缓存路径
    /**
     * Static, written by takePhoto and read by onActivityResult request 1. Each takePhoto prepends
     * the current time in milliseconds to the current value, so a first call at 1000 gives
     * "1000picture.jpg". The result handler then looks for that same name in the external storage
     * root.
     */
    private static String photoFileName = "picture.jpg";//拿照相后的原图路径
    UserInfoPresenter logoutPresenter;
    DelayedClickListener clickListener;
    //底部弹起框
    UserHeadPhotoPopup avatarPopup;
    LoadingDialog loadingDialog;

    @BindView(R.id.toolbarText)
    TextView toolbarText;

    @Override
    public void showLoading(String message) {
        // A new dialog is made on every call and replaces the field, so dismissLoading only
        // reaches the dialog from the most recent showLoading.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading(message);

    }

    @Override
    public void dismissLoading() {
        // dismissLoading can arrive before any showLoading has created a dialog.
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void doClick(View view) {
        // Each id here is wired in initData to the same DelayedClickListener; an id not listed
        // falls through and does nothing.
        switch (view.getId()) {
            // A new popup is built on every tap and reports its two buttons to popupClickListener.
            case R.id.user_head_icon:
                //设置头像上传图片回调
                avatarPopup = new UserHeadPhotoPopup(mContext, popupClickListener);
                //设置底部弹起框弹出位置
                avatarPopup.showAtLocation(mRelativeLayout, 7, 0, 0);
                break;
            case R.id.nick_panel:
                openNickEditor();
                break;
            case R.id.out_login_btn:
                showLogoutDialog();
                break;
            case R.id.toolbarBackBtn:
                finish();
                break;
        }
    }

    private void openNickEditor() {
        startActivity(new Intent(this, ModifyNickActivity.class));
    }

    private void showLogoutDialog() {
        // The dialog is shown before its window content is replaced; the custom layout's title and
        // buttons are then looked up from that window.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        //设置背景
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_corner);
        //关联视图
        dialog.getWindow().setContentView(R.layout.widge_alert_dialog_item);
        ((TextView) dialog.getWindow().findViewById(R.id.alert_title)).setText("退出登录？");
        dialog.getWindow().findViewById(R.id.check_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only asks the presenter to log out and leaves the dialog open; the
                // presenter's callbacks, such as finishPage, decide what follows.
                logoutPresenter.logout();
            }
        });
        dialog.getWindow().findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData() {
        // One listener instance serves all four clickable views and forwards each click to
        // doClick.
        clickListener = new DelayedClickListener(this);
        mUserHeadIcon.setOnClickListener(clickListener);

        outLoginBtn.setOnClickListener(clickListener);
        toolbarBackBtn.setOnClickListener(clickListener);
        nickPanel.setOnClickListener(clickListener);

    }

    @Override
    protected void initViews() {
        toolbarText.setText(R.string.myself);
        // Fills the nickname once at setup; onResume sets it again on every resume, skipping empty
        // values.
        mNickText.setText(UserCache.getUserEntity().getNick());
    }

    @Override
    protected void initListeners() {

    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed first, whichever button was pressed.
            avatarPopup.dismiss();
            switch (v.getId()) {
                case R.id.take_photo_btn:
                    // takePhoto runs here only when this returns true. Otherwise the permission
                    // result arrives under code 10, where takePhoto runs only if the
                    // permission was granted.
                    if (PermissionUtil.requestPermission(mContext
                            , Manifest.permission.READ_EXTERNAL_STORAGE
                            , 10, true)) {
                        takePhoto();
                    }
                    break;
                case R.id.pick_photo_btn:
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 0 sends the picked image's Uri to case 0 of onActivityResult.
                    startActivityForResult(pickIntent, 0);
                    break;
            }
        }
    };

    // 照相获取图片
    private void takePhoto() {

        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 存储照片文件
        photoFileName = System.currentTimeMillis() + photoFileName;
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoFileName)));

        // Request code 1: the camera writes to the file named by photoFileName, and the result
        // handler reads that file rather than the returned Intent.
        startActivityForResult(intentFromCapture, 1);

    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void openClipPhoto(Uri uri, int choseIntent) {
        // ClipPhotoActivity gets the image as the Intent data and its source under
        // "HEAD_IMG_CHACK_TYPE": 0 from the gallery, 1 from the camera, as passed by
        // onActivityResult.
        Intent intent = new Intent(this, ClipPhotoActivity.class);
        intent.putExtra("HEAD_IMG_CHACK_TYPE", choseIntent);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; each case instead tests what the result actually produced.
        switch (requestCode) {
            case 0:
                try {
                    // When the picker returns no Intent, data is null and data.getData() throws;
                    // the catch turns that into a no-op with a printed trace.
                    openClipPhoto(data.getData(), 0);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                //当拿相机照相后，拿到地址传递到裁剪类中去，接收到后根据相关数据裁剪图片
                File file = new File(Environment.getExternalStorageDirectory() + "/" + photoFileName);
                // length() is 0 when the file does not exist, so a capture that wrote nothing
                // opens no clipper.
                if (file.length() > 0) {
                    Uri uri = Uri.fromFile(file);
                    openClipPhoto(uri, 1);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                // Code 10 matches the request made from the take-photo button; an empty result
                // array or a denial skips the camera.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so values changed in UserCache while another screen was on top
        // are shown; an empty nick or pic leaves the current view as it is.
        String nick = UserCache.getUserEntity().getNick();
        String pic = UserCache.getUserEntity().getPic();
        if (!TextUtils.isEmpty(nick)) {
            mNickText.setText(nick);
        }
        if (!TextUtils.isEmpty(pic)) {
            AvatarHelper.showAvatarOrDefault(this, mUserHeadIcon, true);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept in logoutPresenter as well as returned, because the logout dialog calls it
        // directly.
        logoutPresenter = new UserInfoPresenter(this);
        return logoutPresenter;
    }
}
