package com.sohu.quicknews.userModel.view;

import com.sohu.quicknews.commonLib.mvp.view.BaseView;

/**
 * Screen contract for login: messages, a loading dialog, the code countdown and closing the page.
 */
public interface LoginView extends BaseView {

    void showMessage(String tip);

    void showLoading(String message);

    void startCountdown();

    void finishLogin();

    void dismissLoading();
}
