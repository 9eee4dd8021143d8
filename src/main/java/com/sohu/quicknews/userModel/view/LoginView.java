package com.sohu.quicknews.userModel.view;

import com.sohu.quicknews.commonLib.mvp.view.BaseView;

/**
 * Screen contract for login: messages, errors and a loading indicator.
 */
public interface LoginView extends BaseView {

    void showMessage(String tip);

    void showError(String message);

    void showLoading();

    void hideLoading();

    void dismissLoading();
}
