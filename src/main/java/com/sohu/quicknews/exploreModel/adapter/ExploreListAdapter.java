/*
 * Feeds ExploreBean cards, sized from the screen, to an AdapterView. Only rows shown at positions
 * 0 and 1 get a CardItem slot, which pairs a ContentWebView with a FloatRecyclerView inside the
 * card's webview_content frame; callback.loadContent then loads that slot. A freshly inflated row
 * takes a new slot from callback.getListener(), and a recycled row without a slot takes the head
 * of pendingSlots. Every slot put in use is appended to fragmentSlots, and this class never adds
 * to pendingSlots itself.
 */
package com.sohu.quicknews.exploreModel.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatRecyclerView;
import com.sohu.quicknews.commonLib.widget.floatImages.OverScrollLinearLayoutManager;
import com.sohu.quicknews.exploreModel.bean.ExploreBean;
import com.sohu.quicknews.exploreModel.fragment.ExploreHomeFragment;
import com.sohu.quicknews.exploreModel.view.ExploreView;
import com.sohu.quicknews.exploreModel.widget.ContentWebView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExploreListAdapter extends BaseAdapter {
    /**
     * Slots attached to cards so far; getView only appends to it.
     */
    public ArrayList<ExploreHomeFragment.CardItem> fragmentSlots;
    /**
     * Spare slots, taken one at a time from the head by getView for recycled rows.
     */
    public List<ExploreHomeFragment.CardItem> pendingSlots;
    ExploreHomeFragment.WebViewListener fragmentCallback;
    private Context context;
    private ArrayList<ExploreBean> beans;
    private ExploreView callback;
    /**
     * Card size in pixels, computed once in the constructor and applied to every freshly inflated
     * card.
     */
    private int itemWidth, itemHeight;

    public ExploreListAdapter(Context context, ArrayList<ExploreBean> beans, ExploreView callback, ExploreHomeFragment.WebViewListener listener) {
        this.context = context;
        this.beans = beans;
        this.callback = callback;
        this.fragmentSlots = new ArrayList<>();
        this.pendingSlots = new LinkedList<>();
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        // The card is the screen size minus 30dp wide and 220dp high. For example, at 1080x1920
        // pixels with density 3 the card is 1080-90=990 by 1920-660=1260 pixels.
        itemWidth = (int) (dm.widthPixels - 30 * dm.density);
        itemHeight = (int) (dm.heightPixels - 220 * dm.density);
        this.fragmentCallback = listener;
    }

    public ArrayList<ExploreBean> getBeans() {
        return beans;
    }

    /**
     * Positions outside the list are ignored, and only an actual removal refreshes the views.
     */
    public void removeItem(int position) {
        if (position > -1 && position < beans.size()) {
            beans.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * The refresh runs only when the list was empty. Appending to a non-empty list leaves the
     * views unrefreshed until something else calls notifyDataSetChanged.
     */
    public void addItems(List<ExploreBean> list) {
        if (isEmpty()) {
            beans.addAll(list);
            notifyDataSetChanged();
        } else {
            beans.addAll(list);
        }
    }

    /**
     * Returns null at or past the end, or when beans is null; only the upper bound is checked.
     */
    public ExploreBean getBean(int posion) {
        if (beans != null && posion < beans.size()) {
            return beans.get(posion);
        }
        return null;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExploreBean bean = getBean(position);
        ExploreSwipeHolder holder;
        // A fresh card is forced to the computed card size, overriding whatever size the layout
        // declares.
        if (convertView == null) {
            holder = new ExploreSwipeHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_explore_swipe, parent, false);
            convertView.getLayoutParams().width = itemWidth;
            convertView.getLayoutParams().height = itemHeight;
            FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.webview_content);
            // Only positions 0 and 1 get a web view slot. Cards inflated for later positions keep
            // an empty frame and a null fragmentSlot.
            if (position < 2) {
                ExploreHomeFragment.CardItem slot = callback.getListener();
                slot.bean = bean;
                slot.webView = new ContentWebView(context);
                slot.webView.setMyOnScrollChangeListener(fragmentCallback);
                slot.webView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                slot.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                slot.webView.setExploreBean(slot.bean);
                frameLayout.addView(slot.webView);
                // The image list is inflated without a parent, so its root layout attributes are
                // not applied. It is added after the web view, so the FrameLayout draws it on top.
                slot.imageList = (FloatRecyclerView) LayoutInflater.from(context).inflate(R.layout.float_recyclerview, null);
                OverScrollLinearLayoutManager manager = new OverScrollLinearLayoutManager();
                slot.imageList.setLayoutManager(manager);
                frameLayout.addView(slot.imageList);
                holder.fragmentSlot = slot;
                fragmentSlots.add(slot);
                // Loading starts only after the slot is attached to the frame and recorded in
                // fragmentSlots.
                callback.loadContent(slot.webView, slot.bean);
            }
            holder.contentLayout = frameLayout;
            holder.emptyView = (LinearLayout) convertView.findViewById(R.id.ll_empty);
            convertView.setTag(holder);
            // The empty-state view is hidden every time a card is freshly inflated.
            if (holder.emptyView.getVisibility() == View.VISIBLE) {
                holder.emptyView.setVisibility(View.GONE);
            }
        } else {
            holder = (ExploreSwipeHolder) convertView.getTag();
            // A recycled card at position 0 or 1 that has no slot takes the first pending slot. A
            // recycled card that already has one keeps its old slot and bean, so nothing is
            // rebound or reloaded.
            if (position < 2) {
                if (null == holder.fragmentSlot && pendingSlots.size() > 0) {
                    ExploreHomeFragment.CardItem slot = pendingSlots.get(0);
                    // A null entry at the head is not removed, so every later call finds it again
                    // and attaches nothing.
                    if (slot != null) {
                        slot.bean = bean;
                        slot.webView.setExploreBean(slot.bean);
                        slot.webView.setVisibility(View.VISIBLE);
                        holder.contentLayout.addView(slot.webView);
                        holder.contentLayout.addView(slot.imageList);
                        holder.fragmentSlot = slot;
                        holder.fragmentSlot.webView.scrollState = 0;
                        fragmentSlots.add(slot);
                        callback.loadContent(slot.webView, slot.bean);
                        // The slot leaves the queue only after it is attached, recorded and
                        // loading.
                        pendingSlots.remove(0);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return beans.isEmpty();
    }

    /**
     * Per-card tag holding the frame that hosts slot views, the empty-state view, and the attached
     * slot, which stays null until the card is given one.
     */
    public class ExploreSwipeHolder {
        public FrameLayout contentLayout;
        public LinearLayout emptyView;
        public ExploreHomeFragment.CardItem fragmentSlot;
    }
}
