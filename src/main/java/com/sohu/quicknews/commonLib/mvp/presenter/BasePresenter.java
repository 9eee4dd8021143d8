/*
 * Base presenter linking a view and a model. The constructor makes a SubscriptionManager, hands it
 * to createModel and subscribes to ListItem events on RxBus. Each event whose viewType is not
 * filtered reaches onEvent. unsubscribe and subscribe pause and resume the bus subscription, while
 * release ends it along with every added subscription.
 */
package com.sohu.quicknews.commonLib.mvp.presenter;

import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.view.BaseView;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.utils.LogUtil;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BasePresenter<T extends BaseView,W extends BaseModel> {
    protected Subscription busSubscription;
    protected T view;
    protected W model;
    protected SubscriptionManager subscriptions;
    // event types that the bus subscription ignores
    protected ArrayList<Integer> filterTypes;

    public BasePresenter(T view){
        this.view = view;
        subscriptions = new SubscriptionManager();
        // createModel runs inside the superclass constructor, so subclass fields are still at
        // their defaults when it is called.
        model = createModel(subscriptions);
        // Must exist before subscribeEvents(), whose handler reads it.
        filterTypes = new ArrayList<>();
        subscribeEvents();
    }
    private void subscribeEvents(){
        busSubscription = RxBus.getInstance().toObservable(ListItem.class).subscribe(new Action1<ListItem>() {
            @Override
            public void call(ListItem listItem) {
                if (filterTypes.size() == 0 || !filterTypes.contains(listItem.viewType)) {
                    // A throwing onEvent is only logged, so one failing event does not end the bus
                    // subscription.
                    try {
                        BasePresenter.this.onEvent(listItem);
                    } catch (Exception e) {
                        LogUtil.logStackTrace(e);
                    }
                }
            }
        });
    }
    protected abstract void onEvent(ListItem event);
    public void addSubscription(Subscription sub){
        subscriptions.addSubscription(sub);
    }

    protected abstract W createModel(SubscriptionManager subscriptions);

    public void addFilterType(int type){
        if(!filterTypes.contains(type)){
            filterTypes.add(type);
        }
    }
    public void removeFilterType(int type){
        if(filterTypes.contains(type)){
            // Boxing selects remove(Object) over remove(int index): with list [5] and type 5,
            // removing index 5 would throw.
            filterTypes.remove(new Integer(type));
        }
    }
    public void unsubscribe() {
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        // Cleared so that subscribe() knows to subscribe again.
        busSubscription = null;
    }

    public void subscribe() {
        if (busSubscription == null) {
            subscribeEvents();
        }
    }
    /**
     * busSubscription stays set here, so a later subscribe() does not re-subscribe; unsubscribe()
     * clears it instead.
     */
    public void release(){
    	if(busSubscription != null && !busSubscription.isUnsubscribed()){
            busSubscription.unsubscribe();
        }
        subscriptions.unsubscribeAll();
    }
}
