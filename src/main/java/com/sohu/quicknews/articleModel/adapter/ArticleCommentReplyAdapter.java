/*
 * Lists the replies to a comment in a RecyclerView, one ArticleCommentReplyViewHolder per reply,
 * all with view type 0. The constructor places the given replies in the base adapter's item list.
 * onCreateViewHolder inflates the reply item layout, and onBindViewHolder hands the reply at the
 * row's position to the holder, which also wires that row's click events.
 */
package com.sohu.quicknews.articleModel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.adapter.viewholder.ArticleCommentReplyViewHolder;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.commonLib.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ArticleCommentReplyAdapter extends BaseRecyclerAdapter<ReplyData, RecyclerView.ViewHolder>{

    public ArticleCommentReplyAdapter(Context context, List<ReplyData> list) {
        super(context);
        prependItems(list);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReplyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createReplyViewHolder is the only source of holders here.
        bindReplyViewHolder((ArticleCommentReplyViewHolder) holder, position);
    }

    public void bindReplyViewHolder(ArticleCommentReplyViewHolder replyViewHolder, int position) {
        replyViewHolder.bind(mItems.get(position));
    }

    public ArticleCommentReplyViewHolder createReplyViewHolder(ViewGroup parent, int viewType) {
        return new ArticleCommentReplyViewHolder(mInflater, null, R.layout.activity_comment_reply_item);
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
