/*
 * Gives the explore screen's floating image list its own view holder. createViewHolder inflates
 * the layout from getLayoutResId into an ExploreFloatImageViewHolder, and bindItemData sizes that
 * holder's image and loads it from the item's imageInfo.
 */
package com.sohu.quicknews.exploreModel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageAdapter;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageInfo;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageViewHolder;

import java.util.HashMap;

public class ExploreFloatImageAdapter extends FloatImageAdapter {
    public ExploreFloatImageAdapter(Context context, HashMap<Integer, FloatImageInfo> mapData) {
        super(context, mapData);
    }

    @Override
    protected FloatImageViewHolder createViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false applies the parent's layout params but leaves
        // adding the view to the list.
        View convertView = LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
        return new com.sohu.quicknews.exploreModel.adapter.viewHolder.ExploreFloatImageViewHolder(context, convertView);
    }

    @Override
    protected void bindItemData(FloatImageViewHolder holder, int position, FloatImageItem itemInfo) {
        // The cast holds because createViewHolder here creates only this holder type.
        com.sohu.quicknews.exploreModel.adapter.viewHolder.ExploreFloatImageViewHolder viewHolder = (com.sohu.quicknews.exploreModel.adapter.viewHolder.ExploreFloatImageViewHolder) holder;
        // An item without imageInfo leaves a recycled holder with whatever size and image it
        // showed last.
        if (itemInfo.imageInfo != null) {
            viewHolder.setImageSize(itemInfo.imageInfo.width, itemInfo.imageInfo.height);
            viewHolder.bindFloatImage(itemInfo.imageInfo, position);
        }

    }
}
