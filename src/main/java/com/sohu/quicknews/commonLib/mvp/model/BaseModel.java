/*
 * Models share their presenter's SubscriptionManager, so presenter release cancels their requests.
 */
package com.sohu.quicknews.commonLib.mvp.model;

import com.sohu.quicknews.commonLib.net.SubscriptionManager;

public abstract class BaseModel {
	protected SubscriptionManager network;
	
	public BaseModel(SubscriptionManager subscriptions){
		this.network = subscriptions;
	}
}
