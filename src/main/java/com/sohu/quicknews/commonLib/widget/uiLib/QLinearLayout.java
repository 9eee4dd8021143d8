/*
 * Lets a LinearLayout switch its background when the app theme changes. Constructors given XML
 * attributes resolve a background style through AttrUtils, and each RxBus ListItem event with
 * viewType 34 reapplies it for the Theme carried in the event. No background is applied at
 * construction, only on events. A viewType 33 event whose data is this view's context clears the
 * context and ends the subscription.
 */
package com.sohu.quicknews.commonLib.widget.uiLib;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.LogUtil;

import rx.Subscription;
import rx.functions.Action1;

public class QLinearLayout extends LinearLayout implements ViewHost {
    /**
     * -1 means no background style; the one-argument constructor leaves it at -1, so applyTheme
     * then does nothing.
     */
    private int themeStyle = -1;
    private Subscription subscription;
    private Context context;

    public QLinearLayout(Context context) {
        super(context);
        this.context = context;

        subscribe();
    }

    public QLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        themeStyle = AttrUtils.resolveBackgroundAttr(attrs);

        subscribe();
    }

    public QLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        themeStyle = AttrUtils.resolveBackgroundAttr(attrs);
        subscribe();
    }
    private void subscribe() {
        // Stored so the viewType 33 handler can unsubscribe from within.
        subscription = subscribeEvents();
    }

    public Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable(ListItem.class).subscribe(new Action1<ListItem>() {
            public void handleEvent(ListItem event) {
                // Exceptions, such as a ClassCastException when data is not a Theme, are logged
                // rather than passed on.
                try {
                    if (event.viewType == 34) { // apply theme
                        applyTheme((Resources.Theme) event.data);
                    } else if (event.viewType == 33
                            && event.data == context) {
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

    public void applyTheme(Resources.Theme theme){
        if (themeStyle != -1) {
            AttrUtils.applyThemeBackground(this, theme, themeStyle);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
