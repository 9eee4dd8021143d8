/*
 * Binds ExploreItemBean rows from the base adapter's data into ExploreItemViewHolder instances.
 * Creation goes through createItemViewHolder and binding through bindItem, both public so they can
 * be overridden or reused. When itemClickListener is set, each bound row carries its holder and
 * bean as tags, so one shared listener can tell which row and bean were clicked.
 */
package com.sohu.quicknews.exploreModel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.adapter.BaseRecyclerAdapter;
import com.sohu.quicknews.exploreModel.adapter.viewHolder.ExploreItemViewHolder;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;

public class ExploreItemAdapter extends BaseRecyclerAdapter {

    /**
     * While null, bindItem leaves a recycled row's earlier listener and tags untouched.
     */
    public View.OnClickListener itemClickListener;

    public ExploreItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ExploreItemViewHolder) holder, position);
    }

    public void bindItem(ExploreItemViewHolder holder, int position) {
        ExploreItemBean bean = (ExploreItemBean) getItem(position);
        holder.bindData(bean);
        if (itemClickListener != null) {
            // The plain tag holds the holder and the tag_data key holds the bean, so the shared
            // listener can read both from the clicked view.
            holder.itemView.setTag(holder);
            holder.itemView.setTag(R.id.tag_data, bean);
            holder.itemView.setOnClickListener(itemClickListener);
        }
    }

    public ExploreItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ExploreItemViewHolder(mInflater, parent, viewType);
    }


}
