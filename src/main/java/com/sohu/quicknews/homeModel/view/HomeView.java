package com.sohu.quicknews.homeModel.view;

import com.sohu.quicknews.commonLib.mvp.view.BaseView;

/**
 * Declares onHomeUpdate beyond BaseView; it exists as the view type HomePresenter takes.
 */
public interface HomeView extends BaseView {
    void onHomeUpdate();

}
