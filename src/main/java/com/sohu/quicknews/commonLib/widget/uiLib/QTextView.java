/*
 * Keeps a TextView's size in step with the font scale chosen in FontSliderBar. It remembers a size
 * with the scale divided out, and on each RxBus ListItem event with viewType 31 sets its size to
 * that base times the "fontScale" preference. A viewType 33 event whose data is its own context,
 * or a call to release, ends the subscription.
 */
package com.sohu.quicknews.commonLib.widget.uiLib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.SpUtil;

import rx.Subscription;
import rx.functions.Action1;

public class QTextView extends TextView{
    /**
     * Text size in px with the stored scale divided out; updateTextSize always recomputes from it,
     * so repeated changes do not compound.
     */
    private float baseTextSize;
    private Subscription subscription;
    private Context context;

    public QTextView(Context context){
        super(context);
        this.context = context;
        subscribe();
    }

    public QTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        subscribe();
    }

    private void subscribe() {
        subscription = RxBus.getInstance().toObservable(ListItem.class).subscribe(new Action1<ListItem>() {
            public void handleEvent(ListItem event) {
                try {
                    if (event.viewType == 31) {
                        updateTextSize();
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

        float scale = SpUtil.getInstance().getFloat("fontScale",1.0f);
        // A 13 px size with a stored scale of 1.3 gives a base of 10 px; choosing the 0.86 step
        // later sets 8.6 px.
        baseTextSize = getTextSize() / scale;
    }

    private void updateTextSize() {
        CharSequence text = getText();
        float scale = SpUtil.getInstance().getFloat("fontScale",1.0f);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale);
        setText(text);
    }

    /**
     * Takes the size just set as the new base (divided by the stored scale, as at construction,
     * since sp sizes come from the activity's scaled resources) and applies the current scale.
     */
    public void refresh() {
        baseTextSize = getTextSize() / SpUtil.getInstance().getFloat("fontScale", 1.0f);
        updateTextSize();
    }

    /**
     * Ends event handling without waiting for a viewType 33 event; later scale changes are then
     * not applied to this view.
     */
    public void release() {
        if (subscription != null)
            subscription.unsubscribe();
    }
}
