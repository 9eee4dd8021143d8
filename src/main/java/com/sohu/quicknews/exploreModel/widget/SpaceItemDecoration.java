package com.sohu.quicknews.exploreModel.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap of space px before every item but the first one. Orientation 1 (vertical) adds it
 * above the item, any other value to its left.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private int space;

    public SpaceItemDecoration(int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            if (orientation == 1) {
                outRect.top = space;
            } else {
                outRect.left = space;
            }
        }
    }
}
