package com.sohu.quicknews.userModel.view;

import com.sohu.quicknews.commonLib.mvp.view.BaseView;

/**
 * Screen contract for profile changes: a loading dialog, messages and closing the page.
 */
public interface CaptchaView extends BaseView {
    void finishPage();

    void showMessage(String message);

    void showLoading(String message);

    void dismissLoading();
}
