/*
 * Adapts the floating-image adapter for the text detail page. Each holder is a
 * TextDetailFloatViewHolder built from the base class's layout resource. Binding sizes the holder
 * to the image's width and height, then hands it the image info and position.
 */
package com.sohu.quicknews.articleModel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.quicknews.articleModel.adapter.viewholder.TextDetailFloatViewHolder;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageAdapter;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageInfo;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageViewHolder;

import java.util.HashMap;

public class ArticleFloatImageAdapter extends FloatImageAdapter {
    public ArticleFloatImageAdapter(Context context, HashMap<Integer, FloatImageInfo> mData) {
        super(context, mData);
    }

    @Override
    protected FloatImageViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(this.getLayoutResId(), parent, false);
        return new TextDetailFloatViewHolder(context, view);
    }

    @Override
    protected void bindItemData(FloatImageViewHolder holder, int position, FloatImageItem item) {
        TextDetailFloatViewHolder textDetailHolder = (TextDetailFloatViewHolder) holder;
        // Items without image info are neither sized nor bound.
        if (item.imageInfo != null) {
            textDetailHolder.setImageSize(item.imageInfo.width,item.imageInfo.height);
            textDetailHolder.bind(item.imageInfo, position);
        }
    }
}
