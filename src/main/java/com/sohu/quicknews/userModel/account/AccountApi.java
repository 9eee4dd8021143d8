/*
 * Builds and sends the account sign-in requests: third-party login, mobile-number login with a
 * captcha, and the request that sends that captcha. Each method gets the shared UserApi from
 * UserApiHolder and wraps any payload as a JSON RequestBody. It then subscribes the caller's
 * Subscriber to the resulting Observable, running the network call on RxJava's io scheduler and
 * delivering results on the Android main thread. Nothing is returned; outcomes reach the caller
 * only through the Subscriber.
 */
package com.sohu.quicknews.userModel.account;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.commonLib.config.MediaTypes;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.net.bean.BaseResponse;
import com.sohu.quicknews.shareModel.bean.ShareUserInfo;
import com.sohu.quicknews.userModel.api.UserApi;
import com.sohu.quicknews.userModel.api.UserApiHolder;
import com.sohu.quicknews.userModel.bean.LoginBean;
import com.sohu.quicknews.userModel.bean.ShareUserRquestBean;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

import okhttp3.RequestBody;

import rx.Subscriber;

public class AccountApi extends BaseModel {

    public AccountApi(SubscriptionManager mSubscriptionManager) {
        super(mSubscriptionManager);
    }


    /**
     * The whole ShareUserInfo is serialized with fastjson through ShareUserRquestBean, and its
     * user ID is also passed on its own as the first argument of thirdPartyLogin.
     */
    public void loginByThirdParty(ShareUserInfo shareUserInfo, Subscriber<BaseResponse<UserEntity>> subscriber) {
        UserApi userApi = UserApiHolder.getApi();
        String jsonString = JSON.toJSONString(new ShareUserRquestBean(shareUserInfo));
        RequestBody body = RequestBody.create(MediaTypes.JSON_MEDIA_TYPE, jsonString);
        userApi.thirdPartyLogin(shareUserInfo.getUserID(), body).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(subscriber);
    }

    /**
     * 登录
     */
    public void loginByMobile(String phoneNumber, String captcha, Subscriber<BaseResponse<UserEntity>> subscriber) throws Exception {
        UserApi userApi = UserApiHolder.getApi();
        UserEntity userEntity = UserCache.getUserEntity();
        // The login type comes from the cached user entity, not from the caller. If it is null or
        // empty, the method throws before any request is built, so the cache must already hold a
        // type before this is called.
        if (userEntity.getType() == null || "".equals(userEntity.getType())) {
            throw new NullPointerException("用户信息登录状态缺失");
        }
        LoginBean loginBean = new LoginBean();
        loginBean.setType(userEntity.getType());
        loginBean.setMobilecaptcha(captcha);
        String jsonString = loginBean.getJson();
        RequestBody body = RequestBody.create(MediaTypes.JSON_MEDIA_TYPE, jsonString);
        userApi.loginByMobile(phoneNumber, body).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(subscriber);
    }


    public void sendLoginCaptcha(String phoneNumber, Subscriber<BaseResponse<UserEntity>> subscriber) {
        UserApiHolder.getApi().sendLoginCaptcha(phoneNumber).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(subscriber);
    }

}
