/*
 * Reports scroll changes, drag starts and scroll stops from a ScrollView to one ScrollListener.
 * Touch handling tracks raw y. A move of more than touchSlop from the last reported point fires
 * onDragStart, and a move of more than touchSlop from the press point makes the view intercept the
 * gesture from its children. After the finger lifts, scrollCheckTask polls getScrollY every 50 ms
 * and calls onScrollStopped once two checks see the same position, which also covers flings that
 * continue after release.
 */
package com.sohu.quicknews.commonLib.widget.uiLib;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class QScrollView extends ScrollView {
    private int lastScrollY = -1;
    private ScrollListener scrollListener;
    private Runnable scrollCheckTask;
    private int touchSlop;//需要滑动最小距离。
    private int downX;
    private int downY;//记录按下Y坐标。
    /**
     * Raw y where onDragStart last fired; each further move of more than touchSlop from it fires
     * again and updates it.
     */
    private int lastTouchY;//上次触摸的y坐标

    public QScrollView(Context context) {
        super(context);
        init(context);
    }

    public QScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scrollCheckTask = new Runnable() {
            @Override
            public void run() {
                // Two checks 50 ms apart that read the same y end the polling. After a fling the
                // checks might read 400, 520, 520: the first two store the new y and repost, and
                // the third reports the stop.
                if (lastScrollY - getScrollY() == 0 && scrollListener != null) { // Position not changed, we assume you stopped scrolling here
                    scrollListener.onScrollStopped();
                } else {
                    lastScrollY = getScrollY();
                    // otherwise check again later
                    postDelayed(this, 50);
                }
            }
        };
        if (Build.VERSION.SDK_INT < 19){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending check keeps polling from running on a detached view.
        removeCallbacks(scrollCheckTask);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = (int) e.getRawX();
                downY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) e.getRawY();
                // Drag starts are measured from the last reported point, so a long drag fires
                // onDragStart again each time the finger travels more than touchSlop.
                if (Math.abs(moveY - lastTouchY) > touchSlop) {
                    if (scrollListener != null) {
                        scrollListener.onDragStart();
                    }
                    lastTouchY = moveY;
                }
                // 当手指拖动值大于touchSlop值时，认为应该进行滚动，拦截子控件的事件
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
        }
        // For DOWN and for small moves, ScrollView's own interception logic decides.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Every position change reaches the listener, including those from flings and
            // programmatic scrolls.
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Polling starts 50 ms after the finger lifts or the gesture is cancelled. The
                // ACTION_MOVE branch repeats the drag-start check because, once this view owns the
                // gesture, its moves arrive here instead of at onInterceptTouchEvent.
                postDelayed(scrollCheckTask,50);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                if (Math.abs(moveY - lastTouchY) > touchSlop) {
                    if (scrollListener != null) {
                        scrollListener.onDragStart();
                    }
                    lastTouchY = moveY;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**设置滚动接口
     */
    public void setScrollStateChangedListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 滚动的回调接口
     *
     */
    public interface ScrollListener {
        /**
         * 停止滚动时调用
         */
        public void onScrollStopped();

        /**滚动时调用
         */
        public void onScrolled(int x, int y, int oldx, int oldy);

        /**拖动时调用
         */
        public void onDragStart();
    }
}
