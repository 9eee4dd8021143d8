/*
 * Abstract RecyclerView adapter that keeps its rows in a LinkedList and refreshes the whole list
 * after each change; subclasses supply the view holders.
 */
package com.sohu.quicknews.commonLib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.LinkedList;
import java.util.List;

/**
 * Description:RecyclerView的adapter抽象父类
 */

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected LinkedList<T> mItems;
    protected LayoutInflater mInflater;

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
        if (mItems == null)
            this.mItems = new LinkedList<>();
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void prependItems(List<T> items) {
        // A null list is ignored and triggers no refresh, here and in appendItems and
        // replaceItems.
        if (items != null) {
            // Walks backwards with addFirst to keep the order: prepending [a, b] to [c] gives [a,
            // b, c].
            for (int i = items.size() - 1; i >= 0; i--) {
                mItems.addFirst(items.get(i));
            }

            notifyDataSetChanged();
        }
    }

    public void appendItems(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void replaceItems(List<T> items) {
        if (items != null) {
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        // Returns the adapter's own list, so changes made through it skip notifyDataSetChanged.
        return mItems;
    }

    public T getItem(int pos) {
        // LinkedList.get walks the list and throws for positions out of range.
        return mItems.get(pos);
    }

    /**
     * Drops the item and rebinds every row, since click listeners keep their bind-time position.
     */
    public void removeItem(int position) {
        // Out-of-range positions, including -1, are ignored.
        if (position > -1 && position < mItems.size()) {
            mItems.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }
}
