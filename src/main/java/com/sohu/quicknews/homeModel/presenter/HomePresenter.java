/*
 * Links a HomeView to a HomeModel: createModel delegates to createHomeModel, which builds the
 * model on the SubscriptionManager it is given, and ListItem events are received but ignored.
 */
package com.sohu.quicknews.homeModel.presenter;

import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.homeModel.model.HomeModel;
import com.sohu.quicknews.homeModel.view.HomeView;

public class HomePresenter extends BasePresenter {

    public HomePresenter(HomeView view) {
        super(view);
    }

    @Override
    protected BaseModel createModel(SubscriptionManager subscriptionManager) {
        // The model is built through createHomeModel, so a subclass can supply a different HomeModel
        // without overriding createModel.
        return createHomeModel(subscriptionManager);
    }


    /**
     * Default hook that builds a new HomeModel on the SubscriptionManager passed in by the caller.
     */
    protected HomeModel createHomeModel(SubscriptionManager subscriptionManager) {
        return new HomeModel(subscriptionManager);
    }

    /**
     * Empty, so no ListItem event changes home state here.
     */
    @Override
    protected void onEvent(ListItem listItem) {

    }

}
