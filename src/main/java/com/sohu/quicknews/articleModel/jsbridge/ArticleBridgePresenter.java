/*
 * A BaseModel with no members of its own, built around the given SubscriptionManager.
 */
package com.sohu.quicknews.articleModel.jsbridge;

import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;

public class ArticleBridgePresenter extends BaseModel {
    public ArticleBridgePresenter(SubscriptionManager network) {
        super(network);
    }
}
