/*
 * Serves a fixed list of prebuilt views as ViewPager pages; each page's key object is the view
 * itself, so isViewFromObject compares by identity.
 */
package com.sohu.quicknews.guideModel.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter (List<View> views){
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return views != null ? views.size() : 0 ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance is reused, so destroyItem must remove it from the container
        // before the pager adds it again.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
