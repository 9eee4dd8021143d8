/*
 * Presenter for the splash screen. It keeps a countdown that starts at 3 and drops by one for each
 * handler message whose what is 1, and it reports the new value to its GuideStepListener view.
 * SplashActivity posts work to this handler, and before finishing it clears the handler's messages
 * and sets the listener to null through setStepListener.
 */
package com.sohu.quicknews.guideModel.presenter;

import android.os.Handler;
import android.os.Message;

import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.guideModel.listener.GuideStepListener;
import com.sohu.quicknews.guideModel.request.SplashRequest;

public class SplashPresenter extends BasePresenter {

    /**
     * Each message with what == 1 lowers it by one: one message gives 2, and three messages give
     * 0.
     */
    private int countdown = 3;
    // Each message with what == 1 counts down one step and notifies the view
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                countdown--;
                // This check lets setStepListener(null) silence callbacks while messages are still
                // queued.
                if (view != null) {
                    ((GuideStepListener) view).onGuideStep(countdown);
                }
            }
            // Other message codes fall through to the default Handler handling unchanged.
            super.handleMessage(msg);
        }
    };

    public SplashPresenter(GuideStepListener view) {
        super(view);
    }

    protected SplashRequest createSplashRequest(SubscriptionManager subscriptionManager) {
        return new SplashRequest(subscriptionManager);
    }

    public void subscribeEvents() {
    }

    @Override
    protected BaseModel createModel(SubscriptionManager subscriptionManager) {
        return createSplashRequest(subscriptionManager);
    }

    @Override
    protected void onEvent(ListItem listItem) {

    }

    public void stopCountdown() {
    }

    /**
     * This replaces the base presenter's view reference itself, so it affects every use of view,
     * not only countdown callbacks.
     */
    public void setStepListener(GuideStepListener stepListener) {
        view = stepListener;
    }
}
