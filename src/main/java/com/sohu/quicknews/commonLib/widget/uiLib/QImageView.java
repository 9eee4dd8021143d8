/*
 * Shows an image and paints a translucent layer over its whole area when the "theme_style"
 * preference is 1. It listens on RxBus for ListItem events: viewType 34 re-reads that preference,
 * and viewType 33 carrying this view's own context clears the context and ends the subscription.
 * onMeasure keeps width and height current for onDraw.
 */
package com.sohu.quicknews.commonLib.widget.uiLib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.SpUtil;

import rx.Subscription;
import rx.functions.Action1;

public class QImageView extends ImageView implements ViewHost {

    /**
     * Measured size used by onDraw; it is 0 until the first onMeasure.
     */
    private float width;
    private float height;
    private boolean showBorder;
    private Paint borderPaint;
    private Subscription subscription;
    private Context context;

    public QImageView(Context context){
        super(context);
        init(context);
    }

    public QImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public QImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(this.context, R.color.g1));
        borderPaint.setAlpha(200);
        borderPaint.setAntiAlias(true);

        // These reads give 0 because no measure pass has run yet; onMeasure sets the real values.
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();

        // The subscription is kept so the viewType 33 handler can unsubscribe from inside its own
        // callback.
        subscription = subscribeEvents();
        applyTheme(context.getTheme());
    }

    public Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable(ListItem.class).subscribe(new Action1<ListItem>() {
            public void handleEvent(ListItem event) {
                // An exception from a handler, such as a ClassCastException when data is not a
                // Theme, is logged here instead of reaching the Rx pipeline.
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

    /**
     * showBorder is true only when "theme_style" equals 1, with 0 assumed when the key is unset.
     */
    public void applyTheme(Resources.Theme theme) {
        // 黑夜模式，显示边框
        showBorder = SpUtil.getInstance().getInt("theme_style", 0) == 1;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBorder) {
            // borderPaint keeps Paint's default fill style, so this fills the whole view with g1
            // at alpha 200 over the drawn image.
            canvas.drawRect(0, 0, width, height, borderPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
    }
}
