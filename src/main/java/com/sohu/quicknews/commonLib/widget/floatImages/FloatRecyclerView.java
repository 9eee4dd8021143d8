/*
 * RecyclerView that takes no touches through normal dispatch. An outside caller feeds gestures to
 * handleFloatTouch, which hit-tests the children in screen coordinates on ACTION_DOWN and forwards
 * the rest of the gesture to the child it found. Content moves only through scrollBy, and the sum
 * of the y values passed there is kept in scrolledY.
 */
package com.sohu.quicknews.commonLib.widget.floatImages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class FloatRecyclerView extends RecyclerView {
    float lastX;
    float lastY;
    float downX;
    float downY;
    View touchedView;
    FloatImageAdapter adapter;
    int scrolledY;

    public FloatRecyclerView(Context context) {
        super(context);
    }

    public FloatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false keeps every touch away from the list and its children alike, so
     * handleFloatTouch is their only source of events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //不分发触摸事件，禁止recyclerView滚动
        return false;
    }

    public void handleFloatTouch(MotionEvent event) {
        // Raw coordinates match the screen positions from getLocationOnScreen used for
        // hit-testing.
        final float x = event.getRawX();
        final float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                downX = x;
                lastY = y;
                downY = y;
                touchedView = null;
                // The first child whose bounds strictly contain the point wins; a touch on an edge
                // or outside every child leaves touchedView null, so the rest of the gesture goes
                // nowhere.
                for (int i = 0, len = getChildCount(); i < len; i++) {
                    View view = getChildAt(i);
                    if (view != null) {
                        int[] pos = new int[2];
                        view.getLocationOnScreen(pos);
                        int left = pos[0];
                        int top = pos[1];
                        int right = left + view.getWidth();
                        int bottom = top + view.getHeight();
                        if (!(x > left && x < right && y > top && y < bottom)) {
                            continue;
                        }
                        touchedView = view;
                        // The caller's event is copied, moved into child-local coordinates and
                        // recycled after dispatch; a raw point (300, 500) over a child at (100,
                        // 400) arrives as (200, 100).
                        MotionEvent ev = MotionEvent.obtain(event);
                        ev.setLocation(x - left, y - top);
                        touchedView.dispatchTouchEvent(ev);
                        ev.recycle();
                        break;
                    }
                }
                break;
            // Every action other than down, including move and up, lands here.
            default:
                if (touchedView != null) {
                    // Only vertical travel from the down point is checked. Once it reaches the
                    // touch slop, the child receives a cancel and no further events of this
                    // gesture, including the up.
                    if (Math.abs(y - downY) < ViewConfiguration.getTouchSlop()) {
                        int[] pos = new int[2];
                        touchedView.getLocationOnScreen(pos);
                        int left = pos[0];
                        int top = pos[1];
                        MotionEvent ev = MotionEvent.obtain(event);
                        ev.setLocation(x - left, y - top);
                        touchedView.dispatchTouchEvent(ev);
                        ev.recycle();
                    } else {
                        MotionEvent ev = MotionEvent.obtain(event);
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        touchedView.dispatchTouchEvent(ev);
                        ev.recycle();
                        touchedView = null;
                    }
                }
                lastX = x;
                lastY = y;
                break;
        }
    }

    public int getScrolledY() {
        return scrolledY;
    }

    @Override
    public void scrollBy(int x, int y) {
        scrolledY += y;
        super.scrollBy(x, y);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any adapter other than a FloatImageAdapter fails this cast with ClassCastException; null
        // passes.
        this.adapter = (FloatImageAdapter) adapter;
        super.setAdapter(adapter);
    }
}
