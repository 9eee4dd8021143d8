/*
 * Lays items out in one column at the left edge, each at its measured size, and caches their
 * rectangles in content coordinates. Each layout or scroll pass attaches only the items whose
 * rectangle overlaps the window from scrollOffset down one visible height, shifted up by
 * scrollOffset. Rectangles are measured on the first real layout and again when the structure
 * changes; scrolling reuses them.
 */
package com.sohu.quicknews.commonLib.widget.floatImages;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.quicknews.commonLib.utils.LogUtil;

public class OverScrollLinearLayoutManager extends RecyclerView.LayoutManager {

    private SparseArray<Rect> itemRects;

    private int scrollOffset  = 0;
    private int contentHeight = 0;

    private boolean laidOut   = false;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * dy is always reported as fully consumed, so scrollOffset has no bound and can go below zero
     * or past the content.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        LogUtil.logDebug("kami", "");
        detachAndScrapAttachedViews(recycler);
        scrollOffset += dy;
        offsetChildrenVertical(-dy);
        layoutFloatViews(recycler, state);
        return dy;
    }

    /**
     * Pre-layout passes and empty adapters do nothing; later passes without a structure change
     * leave the attached views as they are.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if(getItemCount()>0 && !state.isPreLayout()) {
            LogUtil.logDebug("kami", "didStructureChanged = " + state.didStructureChange());
            if (!laidOut || state.didStructureChange() ) {
                detachAndScrapAttachedViews(recycler);
                calculateItemRects(recycler);
                layoutFloatViews(recycler, state);
            }
        }
    }

    private int getVisibleHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    private int getVisibleWidth(){
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private void layoutFloatViews(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!state.isPreLayout()) {
            // Rect.intersects needs real overlap: with a 0-800 window, an item spanning 800-1000
            // is not attached until scrollOffset exceeds 0.
            Rect visibleRect = new Rect(0, scrollOffset, getVisibleWidth(), scrollOffset + getVisibleHeight());
            // The loop below fetches each visible position from the recycler, which never hands
            // back a view that is still attached, so every child is scrapped first.
            detachAndScrapAttachedViews(recycler);

            Rect itemRect = null;
            for (int i = 0; i < getItemCount(); i++) {
                if(itemRects != null && itemRects.size()>i) {
                    itemRect = itemRects.get(i);
                }
                if (itemRect != null && Rect.intersects(visibleRect, itemRect)) {
                    View child = recycler.getViewForPosition(i);
                    measureChildWithMargins(child, 0,0);
                    addView(child);
                    // A content top of 450 with scrollOffset 300 is placed at 150 in the view.
                    layoutDecorated(child, itemRect.left, itemRect.top - scrollOffset, itemRect.right, itemRect.bottom - scrollOffset);
                }
            }
        }
    }

    /**
     * Every item is measured and attached, not just the visible ones. Tops are running sums of
     * heights, so heights 300 and 350 give 0-300 and 300-650. contentHeight is the total, but at
     * least the visible height.
     */
    public void calculateItemRects(RecyclerView.Recycler recycler){

        laidOut = true;

        contentHeight = 0;
        int heightOffset = 0;

        itemRects = new SparseArray<>();

        for(int i = 0; i < getItemCount(); i++){
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            contentHeight += height;
            Rect rect = itemRects.get(i);
            if(rect == null) {
                rect = new Rect();
            }
            rect.set(0, heightOffset, width, heightOffset + height);
            itemRects.put(i, rect);
            heightOffset += height;
        }

        contentHeight = Math.max(contentHeight, getVisibleHeight());
    }

}
