/*
 * Backs the profile and settings screens: it shows and clears the image cache size, changes the
 * nickname, uploads a new avatar and logs out. Each server call shows a loading view, uses
 * ProfileApi (the model built by createModel), and on success updates UserCache and closes the
 * page. Errors go through showError, which replaces the text with "无网络" when the device is
 * offline. Every subscriber's showMessage callback goes to onLogoutDone, which clears the cached
 * user and closes the page.
 */
package com.sohu.quicknews.userModel.presenter;

import android.graphics.Bitmap;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.net.BaseResponseSubscriber;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.utils.BitmapTransformer;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.NetworkUtils;
import com.sohu.quicknews.userModel.account.ProfileApi;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.bean.UserHeadPictureBean;
import com.sohu.quicknews.userModel.storage.AvatarHelper;
import com.sohu.quicknews.userModel.storage.UserCache;
import com.sohu.quicknews.userModel.view.CaptchaView;
import com.sohu.quicknews.userModel.widge.UserSettingImageItem;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户信息页面的Presenter
 */
public class UserInfoPresenter extends BasePresenter {
    private CaptchaView profileView;

    public UserInfoPresenter(CaptchaView view) {
        super(view);
        this.profileView = view;
    }

    @Override
    protected void onEvent(ListItem listItem) {

    }

    public void refreshCacheSize(final UserSettingImageItem item) {
        // The cache size is measured on an io thread and applied to the item on the main thread.
        // The stream emits one value and never completes.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(ImageLoadHelper.getCacheSize());
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        item.setLastText(s);
                        // Writes the color directly on the item's public lastText view after its
                        // text is set.
                        item.lastText.setTextColor(MApplication.appContext.getResources().getColor(R.color.g3));
                    }
                });
    }

    public void clearCache(UserSettingImageItem itemImage) {
        // Clearing runs on the calling thread and finishes before the size is measured again, so
        // the item shows the size after clearing.
        ImageLoadHelper.clearImageCache();
        refreshCacheSize(itemImage);
    }

    /**
     * 修改昵称
     */
    public void updateNickname(final String nick) {
        // The cached user is read before the request, and this same object is changed and saved on
        // success.
        final UserEntity user = UserCache.getUserEntity();
        profileView.showLoading("修改名称中...");
        ((ProfileApi) model).updateNickname(nick, user, new BaseResponseSubscriber<String>() {
            @Override
            public void showMessage(String msg) {
                // A message here takes the logout path: the cached user is cleared and the page
                // closes.
                onLogoutDone(msg);
            }

            @Override
            public void handleError(String msg, Throwable throwable) {
                showError(msg, "修改名称失败");
            }

            @Override
            public void handleData(String s) {
                // The nickname is changed locally only after the server accepts it.
                user.setNick(nick);
                UserCache.saveUserEntity(user);
                profileView.showMessage("修改成功");
                profileView.dismissLoading();
                profileView.finishPage();
            }
        });
    }

    /**
     * 修改头像
     */
    public void uploadAvatar(final Bitmap avatar) {
        profileView.showLoading("头像更换中...");
        final UserEntity user = UserCache.getUserEntity();
        // If compression throws an IOException, the stack trace is printed and this empty array is
        // uploaded.
        byte[] bytes = new byte[0];
        try {
            // Passes 512 * 1024 = 524288 as the size argument to the compression helper.
            bytes = BitmapTransformer.toByteArray(avatar, 512 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((ProfileApi) model).uploadAvatar(bytes, user, new BaseResponseSubscriber() {
            @Override
            public void handleData(Object o) {
                onAvatarUploaded((UserHeadPictureBean) o);
            }

            @Override
            public void handleError(String text, Throwable error) {
                UserInfoPresenter.this.showError(text, "修改头像失败");
            }

            @Override
            public void showMessage(String message) {
                onLogoutDone(message);
            }

            public void onAvatarUploaded(UserHeadPictureBean respond) {
                // Stores the returned picture URL and saves the bitmap locally only after the
                // server confirms the upload.
                user.setPic(respond.getPicUrl());
                UserCache.saveUserEntity(user);
                AvatarHelper.saveAvatar(avatar);
                profileView.dismissLoading();
                profileView.finishPage();
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout() {
        profileView.showLoading("退出中...");
        final UserEntity user = UserCache.getUserEntity();
        ((ProfileApi) model).logout(user, new BaseResponseSubscriber<String>() {
            @Override
            public void showMessage(String str) {
                onLogoutDone(str);
            }

            @Override
            public void handleError(String msg, Throwable throwable) {
                showError(msg, "退出登陆失败");
            }

            @Override
            public void handleData(String s) {
                // The local user is cleared only after the server confirms the logout.
                UserCache.clearUser();
                profileView.showMessage("退出成功");
                profileView.dismissLoading();
                profileView.finishPage();
            }
        });
    }

    private void showError(String msg, String def) {
        profileView.dismissLoading();
        // Only null is replaced by the default, so an empty message is shown as empty.
        msg = msg == null ? def : msg;
        // When there is no network, "无网络" replaces whatever message was passed in.
        if (NetworkUtils.isNetworkAvailable()) {
            profileView.showMessage(msg);
        } else {
            profileView.showMessage("无网络");
        }
    }

    /**
     * Reached from the showMessage callbacks of all three requests; it hides loading, shows the
     * text, clears the cached user and closes the page.
     */
    private void onLogoutDone(String msg) {
        profileView.dismissLoading();
        profileView.showMessage(msg);
        UserCache.clearUser();
        profileView.finishPage();
    }

    /**********************************MVP基础方法***********************************/

    @Override
    protected BaseModel createModel(SubscriptionManager subscription) {
        // Goes through newModel so a subclass can supply a different ProfileApi.
        return newModel(subscription);
    }

    protected ProfileApi newModel(SubscriptionManager sm) {
        return new ProfileApi(sm);
    }
}
