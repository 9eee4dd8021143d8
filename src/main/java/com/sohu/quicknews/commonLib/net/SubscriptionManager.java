/*
 * Collects Rx subscriptions so they can be cancelled together. The list is created on the first
 * non-null add. unsubscribeAll cancels each subscription that is still active and then empties the
 * list, so the manager can be reused.
 */
package com.sohu.quicknews.commonLib.net;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SubscriptionManager {
    private List<Subscription> subscriptions;

    public void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        subscriptions.add(subscription);
    }

    //取消所有订阅
    public void unsubscribeAll() {
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
            subscriptions.clear();
        }
    }
}
