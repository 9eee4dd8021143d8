/*
 * Base holder that picks a placeholder drawable from an image's size and lets the adapter set the
 * row's minimum height.
 */
package com.sohu.quicknews.commonLib.widget.floatImages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;

public abstract class FloatImageViewHolder extends RecyclerView.ViewHolder {

    //类型一，灰色图 (0,60)
    //类型二，小图 (60,120)
    //类型三，大图 (120,无限制)
    private final int smallSize = 60;
    private final int largeSize = 120;
    protected View itemView;
    protected Context context;

    public FloatImageViewHolder(Context context, View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;
    }

    /**
     * Both width and height must reach a limit, converted from dp to px. An image of 200dp by 80dp
     * passes 60 but not 120, so it gets the small placeholder; one side under 60dp gives the gray
     * one.
     */
    public int getDefaultImageRes(FloatImageInfo image){
        int smallSizePx = DisplayUtils.dpToPx(smallSize);
        int largeSizePx = DisplayUtils.dpToPx(largeSize);

        return image.width >= smallSizePx && image.height >= smallSizePx ? (image.width >= largeSizePx && image.height >= largeSizePx) ?  R.drawable.default_img_large : R.drawable.default_img_small : R.drawable.default_img_gray;
    }



    public void setMinHeight(int minHeight) {
        itemView.setMinimumHeight(minHeight);
    }
}
