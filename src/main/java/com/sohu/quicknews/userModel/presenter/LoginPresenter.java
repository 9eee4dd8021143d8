/*
 * Runs the login screen's three flows: sending a phone captcha, logging in with phone and code,
 * and logging in through a ShareSDK platform. Each flow shows a loading view, calls AccountApi
 * (the model built by createModel) with a BaseResponseSubscriber, and on success updates UserCache
 * before telling LoginView to stop loading. Server errors go through showError, which hides the
 * loading view and shows the server text or a fixed fallback. Third-party login first wraps the
 * platform's callback authorization in an Rx Observable, then sends the platform user info to the
 * server.
 */
package com.sohu.quicknews.userModel.presenter;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.net.BaseResponseSubscriber;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.shareModel.ShareListener;
import com.sohu.quicknews.shareModel.bean.ShareUserInfo;
import com.sohu.quicknews.userModel.account.AccountApi;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;
import com.sohu.quicknews.userModel.view.LoginView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录页面的Presenter
 */
public class LoginPresenter extends BasePresenter {
    /**
     * The same object that is passed to the base class, kept here with its LoginView type.
     */
    private LoginView loginView;

    public LoginPresenter(LoginView view) {
        super(view);
        this.loginView = view;
    }

    @Override
    protected void onEvent(ListItem listItem) {

    }

    private void showError(String s, String def) {
        loginView.dismissLoading();
        // Both null and empty server text fall back to the default, so "" shows def.
        final String msg = TextUtils.isEmpty(s) ? def : s;
        loginView.showMessage(msg);
    }

    /**
     * 发送验证码
     */
    public void sendVerificationCode(String phone) {
        // The loading view stays up until onSendSuccess or showError hides it.
        loginView.showLoading(StringUtil.getString(R.string.sending_message));
        ((AccountApi) model).sendLoginCaptcha(phone, new BaseResponseSubscriber() {
            @Override
            public void handleData(Object o) {
                onSendSuccess((UserEntity) o);
            }

            @Override
            public void handleError(String text, Throwable error) {
                showError(text, StringUtil.getString(R.string.send_message_error));
            }

            @Override
            public void showMessage(String message) {

            }

            public void onSendSuccess(UserEntity user) {
                // Only the type is copied from the response into the cached user; every other
                // cached field stays unchanged.
                UserEntity userEntity = UserCache.getUserEntity();
                userEntity.setType(user.getType());
                UserCache.saveUserEntity(userEntity);
                loginView.dismissLoading();
                // The countdown starts only after the server confirms the captcha was sent.
                loginView.startCountdown();
            }
        });
    }

    /**
     * 登录
     */
    public void login(String phone, String code) {
        loginView.showLoading(StringUtil.getString(R.string.login_loading));
        // Any exception thrown while starting the request is logged, and the user sees the
        // not-sent message instead of the login error.
        try {
            ((AccountApi) model).loginByMobile(phone, code, new BaseResponseSubscriber() {
                @Override
                public void handleData(Object o) {
                    onLoginSuccess((UserEntity) o);
                }

                @Override
                public void handleError(String text, Throwable error) {
                    showError(text, StringUtil.getString(R.string.login_error));
                }

                @Override
                public void showMessage(String message) {

                }

                public void onLoginSuccess(UserEntity user) {
                    // The login type is recorded before saving so the cached user shows it came
                    // from a mobile login.
                    user.setLoginType(UserEntity.LoginType.Moblie);
                    UserCache.saveUserEntity(user);
                    loginView.dismissLoading();
                    loginView.finishLogin();
                }
            });
        } catch (Exception e) {
            LogUtil.logStackTrace(e);
            loginView.dismissLoading();
            loginView.showMessage(StringUtil.getString(R.string.verification_code_not_send));
        }

    }

    /**
     * 第三方登录
     */
    public void loginByThirdParty(String platformName) {
        // If the platform name is unknown, nothing happens and no loading view is shown.
        final Platform platform = ShareSDK.getPlatform(platformName);
        if (null != platform) {
            // Drops any stored authorization for the platform so the user goes through
            // authorization again.
            platform.removeAccount(true);
            loginView.showLoading(StringUtil.getString(R.string.login_loading));
            RxBus.getInstance().post(null);
            // Adapts ShareSDK's listener callbacks into a stream: success becomes onNext and
            // failure becomes onError. The stream never sends onCompleted.
            Observable.create(new Observable.OnSubscribe<ShareUserInfo>() {
                @Override
                public void call(final Subscriber<? super ShareUserInfo> subscriber) {
                    platform.setPlatformActionListener(new ShareListener() {
                        @Override
                        public void onSuccess(ShareUserInfo user) {
                            subscriber.onNext(user);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // The platform's own throwable is replaced, so onError always gets a
                            // non-null exception and shows the cancel message.
                            subscriber.onError(new Exception());
                        }
                    });
                    platform.SSOSetting(false);
                    // Starts authorization and fetches the current user; the outcome arrives
                    // through the listener set above.
                    platform.showUser(null);
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ShareUserInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        // Because of observeOn, this runs on the main thread and sends the
                        // platform user info to the server for a login.
                        @Override
                        public void onNext(final ShareUserInfo info) {
                            ((AccountApi) model).loginByThirdParty(info, new BaseResponseSubscriber() {
                                @Override
                                public void handleData(Object o) {
                                    onThirdPartySuccess((UserEntity) o);
                                }

                                @Override
                                public void handleError(String text, Throwable error) {
                                    showError(text, StringUtil.getString(R.string.three_party_login_error));
                                }

                                @Override
                                public void showMessage(String message) {

                                }

                                public void onThirdPartySuccess(UserEntity user) {
                                    // The login type is the platform name taken from the
                                    // authorized info, not a fixed constant.
                                    user.setLoginType(info.getPlatformName());
                                    UserCache.saveUserEntity(user);
                                    loginView.dismissLoading();
                                    loginView.finishLogin();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Progress is always dismissed on error. The cancel message is shown
                            // whenever an error is reported.
                            loginView.dismissLoading();
                            if (throwable != null) {
                                loginView.showMessage(StringUtil.getString(R.string.accredit_cancel));
                            }
                        }
                    });

        }
    }


    /**********************************MVP基础方法***********************************/

    @Override
    protected BaseModel createModel(SubscriptionManager subscription) {
        // Goes through newModel so a subclass can supply a different AccountApi.
        return newModel(subscription);
    }

    protected AccountApi newModel(SubscriptionManager sm) {
        return new AccountApi(sm);
    }
}
