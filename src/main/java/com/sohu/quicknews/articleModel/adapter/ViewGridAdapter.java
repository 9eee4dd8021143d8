/*
 * Hands an AdapterView views built elsewhere: getCount, getItem and getView all read the one list
 * held by reference, and each item id is just its position.
 */
package com.sohu.quicknews.articleModel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A grid adapter over views built beforehand: position i shows views.get(i).
 */
public class ViewGridAdapter extends BaseAdapter {

    private ArrayList<? extends View> views;

    public ViewGridAdapter(ArrayList<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each position always returns its own prebuilt instance and
        // nothing is inflated or recycled here.
        return views.get(position);
    }
}
