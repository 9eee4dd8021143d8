/*
 * Sends profile-changing requests for the signed-in user: logout, nickname update and avatar
 * upload. Each method takes the session token and user ID from the passed UserEntity and builds a
 * RequestBody. It then subscribes the caller's Subscriber to the UserApi Observable, with the call
 * made on the io scheduler and results delivered on the Android main thread.
 */
package com.sohu.quicknews.userModel.account;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.commonLib.config.MediaTypes;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.net.bean.BaseResponse;
import com.sohu.quicknews.userModel.api.UserApi;
import com.sohu.quicknews.userModel.api.UserApiHolder;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.bean.UserHeadPictureBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class ProfileApi extends BaseModel {

    public ProfileApi(SubscriptionManager mSubscriptionManager) {
        super(mSubscriptionManager);
    }


    /**
     * 退出登录
     */
    public void logout(UserEntity info, Subscriber<BaseResponse<String>> subscriber) {
        UserApi userApi = UserApiHolder.getApi();
        // The JSON body is assembled by hand with the session token as its single "token" field;
        // the user ID travels separately as the first argument to logout.
        String jsonString = "{ \"token\": \"" + info.getAppSessionToken() + "\"}";
        RequestBody body = RequestBody.create(MediaTypes.JSON_MEDIA_TYPE, jsonString);
        userApi.logout(info.getUserId(), body).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(subscriber);
    }

    /**
     * 更新用户名
     */
    public void updateNickname(String nick, UserEntity info, Subscriber<BaseResponse<String>> subscriber) {
        UserApi userApi = UserApiHolder.getApi();
        //json格式,将string参数拼装成json格式
        String jsonString = "{ \"token\": \"" + info.getAppSessionToken() + "\",  \"nick\":" + JSON.toJSONString(nick) + "}";
        // The nickname goes through JSON.toJSONString, so it arrives already quoted and escaped
        // (nick ab becomes "ab"), while the token is placed between literal quotes as it is.
        RequestBody body = RequestBody.create(MediaTypes.JSON_MEDIA_TYPE, jsonString);

        userApi.updateNick(info.getUserId(), body).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(subscriber);
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(byte[] imageBytes, UserEntity info, Subscriber<BaseResponse<UserHeadPictureBean>> subscriber) {
        UserApi userApi = UserApiHolder.getApi();
        // The raw image bytes form the whole body under the wildcard image type; the token and
        // user ID are passed as separate arguments rather than in the body.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), imageBytes);
        userApi.uploadAvatar(info.getAppSessionToken(), info.getUserId(), body).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(subscriber);
    }
}
