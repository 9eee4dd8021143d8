/*
 * Feeds a RecyclerView with comment rows. The constructor loads the given comments into the base
 * adapter's item list, and every position reports view type 0. Each row is an
 * ArticleCommentViewHolder inflated from the comment layout and bound with the comment at its
 * position. The ViewPool and reply limit passed in go unchanged to every holder, so all rows draw
 * reply views from one pool and cap their inline replies the same way.
 */
package com.sohu.quicknews.articleModel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.adapter.viewholder.ArticleCommentViewHolder;
import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.commonLib.adapter.BaseRecyclerAdapter;
import com.sohu.quicknews.commonLib.utils.ViewPool;

import java.util.List;

public class ArticleCommentAdapter extends BaseRecyclerAdapter<CommentDataBean, RecyclerView.ViewHolder>{
    private ViewPool viewRecycler;
    private int replyLimit;

    public ArticleCommentAdapter(Context context,List<CommentDataBean> list, ViewPool viewPool, int replyLimit) {
        super(context);
        this.viewRecycler = viewPool;
        this.replyLimit = replyLimit;
        prependItems(list);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCommentViewHolder is the only place holders are made for
        // this adapter.
        bindCommentViewHolder((ArticleCommentViewHolder) holder, position);
    }

    public void bindCommentViewHolder(ArticleCommentViewHolder commentViewHolder, int position) {
        commentViewHolder.bind(position, mItems.get(position));
    }

    public ArticleCommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        return new ArticleCommentViewHolder(mInflater, null, R.layout.layout_article_comment, viewRecycler, replyLimit);
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
