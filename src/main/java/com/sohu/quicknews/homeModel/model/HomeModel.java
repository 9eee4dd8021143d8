/*
 * Model that passes its SubscriptionManager to BaseModel and adds nothing else.
 */
package com.sohu.quicknews.homeModel.model;

import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;

public class HomeModel extends BaseModel {

    public HomeModel(SubscriptionManager manager) {
        super(manager);
    }

}
