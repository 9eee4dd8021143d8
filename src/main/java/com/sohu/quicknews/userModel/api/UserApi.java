/*
 * Declares the Retrofit endpoints for the user module: requesting a login captcha, logging in by
 * mobile number or third-party open id, uploading an avatar, renaming and logging out. Each method
 * returns an RxJava Observable of a BaseResponse wrapper, so nothing is sent until it is
 * subscribed.
 */
package com.sohu.quicknews.userModel.api;

import com.sohu.quicknews.commonLib.net.bean.BaseResponse;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.bean.UserHeadPictureBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApi {

    /**
     * 手机号登录，注册，第一步，发送验证码
     */
    @POST("/mobile/sendloginregistercaptcha/{phoneNumber}")
    Observable<BaseResponse<UserEntity>> sendLoginCaptcha(@Path(value = "phoneNumber") String phoneNumber);

    /**
     * 手机号登录，注册，第二步，手机登录、注册
     */
    @POST("/user/loginregisterbymobile/{phoneNumber}")
    Observable<BaseResponse<UserEntity>> loginByMobile(
            @Path(value = "phoneNumber") String phoneNumber,
            @Body RequestBody body);

    /**
     * 第三方登录
     */
    @POST("/user/thirdparty/login/{openId}")
    Observable<BaseResponse<UserEntity>> thirdPartyLogin(
            @Path(value = "openId") String openId,
            @Body RequestBody body);

    /**
     * The quotes inside the part name add a filename attribute to the part's Content-Disposition
     * header, so the server receives a file part named picture whose file name is picture.jpg.
     */
    @Multipart
    @POST("user/savePic")
    Observable<BaseResponse<UserHeadPictureBean>> uploadAvatar(
            @Query(value = "token") String sessionToken,
            @Query(value = "userId") String userId,
            @Part(value = "picture\"; filename=\"picture.jpg") RequestBody body
    );
    /**
     * Unlike the captcha and login paths above, this path and the next two have no leading slash,
     * so Retrofit resolves them against the path of the base URL instead of the host root.
     */
    @POST("user/updateNick/{userId}")
    Observable<BaseResponse<String>> updateNick(
            @Path(value = "userId") String userId,
            @Body RequestBody body);

    @POST("user/logout/{userId}")
    Observable<BaseResponse<String>> logout(
            @Path(value = "userId") String userId,
            @Body RequestBody body);

}
