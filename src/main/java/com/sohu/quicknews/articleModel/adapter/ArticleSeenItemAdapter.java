/*
 * A variant of the article list adapter for articles already seen. Holders come from
 * ViewHolderFactory instead of ArticleHolderFactory, while view types still come from the
 * inherited template lookup. On every bind the title is resized to the f1 dimension. A click marks
 * the article as seen, removes its row and posts a ListItem of view type 13 with the article on
 * the RxBus.
 */
package com.sohu.quicknews.articleModel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.adapter.viewholder.BaseArticleItemViewHolder;
import com.sohu.quicknews.articleModel.adapter.viewholder.ViewHolderFactory;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.DebouncedClickListener;

/**
 * 资讯列表自定义adapter
 */
public class ArticleSeenItemAdapter extends ArticleItemAdapter{

    public ArticleSeenItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createArticleViewHolder(parent, viewType);
    }
    @Override
    public void bindArticleItem(BaseArticleItemViewHolder itemViewHolder, final int position) {
        // The size is given in pixels because getDimension already converts the resource to
        // pixels. It is reapplied on every bind because holders are reused between rows.
        itemViewHolder.articleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.f1));
        itemViewHolder.articleTitle.refresh();
        final ArticleItemBean item = (ArticleItemBean) getItem(position);
        itemViewHolder.bindContent(item);
        itemViewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The article is flagged as seen before its row is removed and before the event is
                // posted, so subscribers receive it with the flag already set.
                item.setIsSee(true);
                removeItem(position);
                ListItem listItem = new ListItem();
                listItem.viewType = 13;
                listItem.data = item;
                RxBus.getInstance().post(listItem);
            }
        });
    }
    @Override
    public BaseArticleItemViewHolder createArticleViewHolder(ViewGroup parent, int viewType) {
       return ViewHolderFactory.createViewHolder(mInflater, parent, viewType);
    }
}
