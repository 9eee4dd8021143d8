/*
 * Adapts article list items for a RecyclerView. Each row's view type comes from the item's
 * template field, and ArticleHolderFactory builds a holder to match that type. Binding fills the
 * holder with the article and installs a debounced click listener. The listener posts a ListItem
 * of view type 2 carrying the article on the RxBus, so the click is handled by a subscriber and
 * not by the adapter.
 */
package com.sohu.quicknews.articleModel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.quicknews.articleModel.adapter.viewholder.ArticleHolderFactory;
import com.sohu.quicknews.articleModel.adapter.viewholder.BaseArticleItemViewHolder;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.adapter.BaseRecyclerAdapter;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.DebouncedClickListener;

/**
 * 资讯列表自定义adapter
 */
public class ArticleItemAdapter extends BaseRecyclerAdapter{

    public ArticleItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list, a negative position, or any exception while reading or casting the item
        // all fall back to view type 0.
        try {
            if (getItemCount() > 0 && position >= 0) {
                return ((ArticleItemBean) getItem(position)).template;
            }
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createArticleViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticleItem((BaseArticleItemViewHolder) holder, position);
    }
    /**
     * ArticleSeenItemAdapter overrides this method, so per-row binding and click behaviour differ
     * by overriding it, while onBindViewHolder only casts and delegates.
     */
    public void bindArticleItem(BaseArticleItemViewHolder itemViewHolder, int position) {
        final ArticleItemBean item = (ArticleItemBean) getItem(position);
        itemViewHolder.bindContent(item);
        // The listener captures the bound item, so a click always reports the article this holder
        // showed at its last bind.
        itemViewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                ListItem listItem = new ListItem();
                listItem.viewType = 2;
                listItem.data = item;
                RxBus.getInstance().post(listItem);
            }
        });
    }
    /**
     * The factory receives the template value from getItemViewType as viewType, so holder layouts
     * follow each item's template.
     */
    public BaseArticleItemViewHolder createArticleViewHolder(ViewGroup parent, int viewType) {
        return ArticleHolderFactory.create(mInflater, parent, viewType);
    }

}
