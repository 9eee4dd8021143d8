package com.sohu.quicknews.userModel.view;

import com.sohu.quicknews.commonLib.mvp.view.BaseView;

/**
 * Screen contract for code requests: countdown, sent notice and error.
 */
public interface CaptchaView extends BaseView {
    void startCountdown();

    void onCodeSent(String messagge);

    void showError(String message);

    void dismissLoading();
}
