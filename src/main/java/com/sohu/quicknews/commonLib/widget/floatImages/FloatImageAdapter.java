/*
 * Turns a map of floating images, keyed by position, into list rows whose heights place each
 * image's bottom at its offsetY plus width from the top of the content. Subclasses supply the
 * holder and bind the data; bindItem sets each row's minimum height before delegating to
 * bindItemData.
 */
package com.sohu.quicknews.commonLib.widget.floatImages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sohu.quicknews.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FloatImageAdapter extends RecyclerView.Adapter {


    protected final Context context;
    public List<FloatImageItem> items;
    private int contentHeight;

    public FloatImageAdapter(Context context, HashMap<Integer, FloatImageInfo> datas){
        this.context = context;
        buildItems(datas);
    }

    /**
     * Keys must run from 0 to size-1, since each is fetched by loop index. p is the running total
     * of row heights. With offsetY 100 and width 200, row 0 is 300 tall; then offsetY 500 and
     * width 150 give row 1 a height of 500+150-300 = 350, so p = 650. A row whose offsetY is not
     * positive keeps height 0 and leaves p unchanged.
     */
    private void buildItems(HashMap<Integer, FloatImageInfo> datas){
        items = new ArrayList<>();
        if(datas != null) {
            FloatImageInfo info;
            int p = 0;
            for(int i = 0;i<datas.size();i++){
                FloatImageItem item = new FloatImageItem();
                info = datas.get(i);
                if(i > 0){
                    if(info.offsetY > 0){
                        item.height = info.offsetY + info.width - p;
                        p += item.height;
                    }
                }else if(i == 0){
                    if(info.offsetY>0) {
                        item.height = info.offsetY + info.width;
                        p = item.height;
                    }
                }
                item.imageInfo = info;
                items.add(item);
            }
            contentHeight = p;
        }
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * viewType is ignored; every holder comes from createViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FloatImageViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public FloatImageViewHolder onCreateHolder(ViewGroup parent, int viewType){
        return createViewHolder(parent);
    }

    protected abstract FloatImageViewHolder createViewHolder(ViewGroup parent);

    protected int getLayoutResId(){
        return R.layout.item_floatrecycler;
    }


    public void bindItem(FloatImageViewHolder holder, int position){
        FloatImageItem item = getItem(position);
        holder.setMinHeight(item.height);
        bindItemData(holder, position, item);
    }

    protected abstract void bindItemData(FloatImageViewHolder holder, int position, FloatImageItem item);

    public FloatImageItem getItem(int position){
        return items.get(position);
    }



    /**
     * Only rebuilds items; nothing here notifies the RecyclerView.
     */
    public void setData(HashMap<Integer, FloatImageInfo> datas){
        buildItems(datas);
    }

    public class FloatImageItem{
        public int height;
        public FloatImageInfo imageInfo;


    }
}
