/*
 * Lets a RelativeLayout reapply an XML-resolved background style on each RxBus ListItem event with
 * viewType 34, using the Theme carried in the event. It ends its subscription on a viewType 33
 * event whose data is its own context.
 */
package com.sohu.quicknews.commonLib.widget.uiLib;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.LogUtil;

import rx.Subscription;
import rx.functions.Action1;

public class QRelativeLayout extends RelativeLayout implements ViewHost {
    /**
     * Stays -1 when the one-argument constructor is used, so theme events leave the background
     * alone.
     */
    private int themeStyle = -1;
    private Subscription subscription;
    private Context context;

    public QRelativeLayout(Context context) {
        super(context);
        this.context = context;

        subscribe();
    }

    public QRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        themeStyle = AttrUtils.resolveBackgroundAttr(attrs);

        subscribe();
    }
    private void subscribe() {
        subscription = subscribeEvents();
    }

    public Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable(ListItem.class).subscribe(new Action1<ListItem>() {
            public void handleEvent(ListItem event) {
                try {
                    if (event.viewType == 34) { // apply theme
                        applyTheme((Resources.Theme) event.data);
                    } else if (event.viewType == 33
                            && event.data == context) {
                        // With context cleared, no later event can match it, and ending the
                        // subscription stops further events reaching this view.
                        context = null;
                        if (subscription != null)
                            subscription.unsubscribe();
                    }
                } catch (Exception e) {
                    LogUtil.logStackTrace(e);
                }
            }

            @Override
            public void call(ListItem listItem) {
                handleEvent(listItem);
            }
        });
    }

    public void applyTheme(Resources.Theme theme) {
        if (themeStyle != -1) {  // xml中有设置background属性
            AttrUtils.applyThemeBackground(this, theme, themeStyle);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
