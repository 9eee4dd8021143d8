/*
 * Callback a view implements to learn the guide was dismissed.
 */
package com.sohu.quicknews.guideModel.listener;

import com.sohu.quicknews.commonLib.mvp.view.BaseView;

public interface GuideDismissListener extends BaseView {

    /**
     * 向导页消失事件
     */
    void onGuideDismissed();

}
