/*
 * Presenter for the guide page. Its model is a GuideRequest from the overridable factory. When it
 * receives a ListItem whose viewType is 45, it tells its view, a GuideDismissListener, to close
 * the guide. Other item types are ignored.
 */
package com.sohu.quicknews.guideModel.presenter;

import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.guideModel.listener.GuideDismissListener;
import com.sohu.quicknews.guideModel.request.GuideRequest;

public class GuidePresenter extends BasePresenter {

    public GuidePresenter(GuideDismissListener view) {
        super(view);
    }

    /**
     * Protected so a subclass can supply another request object.
     */
    protected GuideRequest createGuideRequest(SubscriptionManager subscriptionManager) {
        return new GuideRequest(subscriptionManager);
    }

    @Override
    protected void onEvent(ListItem listItem) {
        if (listItem.viewType == 45) {
            ((GuideDismissListener) view).onGuideDismissed();
        }
    }

    @Override
    protected BaseModel createModel(SubscriptionManager subscriptionManager) {
        return createGuideRequest(subscriptionManager);
    }


}
