/*
 * Model for GuidePresenter; it adds nothing to BaseModel and only passes the subscription manager
 * to the base constructor.
 */
package com.sohu.quicknews.guideModel.request;

import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;

public class GuideRequest extends BaseModel {
    public GuideRequest(SubscriptionManager subscriptionManager) {
        super(subscriptionManager);
    }
}
