/*
 * Vertical list of comments backed by an ArticleCommentAdapter that is created on the first
 * setData and fed through appendItems after that. The adapter receives the reply limit and a
 * ViewPool when it is created, and resetHelper clears that pool. notifyDataChanged refreshes the
 * adapter and also makes the list visible again.
 */
package com.sohu.quicknews.commonLib.widget.comment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.sohu.quicknews.articleModel.adapter.ArticleCommentAdapter;
import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.ViewPool;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;

import java.util.LinkedList;
import java.util.List;

public class CommentRecycleView extends SohuRecyclerView {
    /**
     * Passed to the adapter only when the adapter is created, so setReplyMaxCount must run before
     * the first setData; CommentView sets 3.
     */
    private int replyMaxCount = Integer.MAX_VALUE;
    private ArticleCommentAdapter adapter;
    private Context context;
    private ViewPool dataHelper;

    public CommentRecycleView(Context context) {
        super(context);
        init(context);
    }

    public CommentRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.dataHelper = new ViewPool();
        // Every item except the first gets 30dp of top spacing through TopSpacingDecoration.
        addItemDecoration(new TopSpacingDecoration(DisplayUtils.dpToPx(30.0F))); //增加item间距
        setPullRefreshEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context);
        // 1 is LinearLayoutManager.VERTICAL.
        mLayoutManager.setOrientation(1);
        setLayoutManager(mLayoutManager);
        setItemAnimator(null);
    }

    /**
     * Returns the adapter's own item list, or null before the first setData; callers that change
     * it must then call notifyDataChanged.
     */
    public List<CommentDataBean> getData() {
        if (adapter != null) {
            return adapter.getItems();
        }
        return null;
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            // A list hidden with INVISIBLE or GONE is shown again on any refresh; before an
            // adapter exists the call does nothing.
            if (getVisibility() == INVISIBLE || getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setData(CommentDataBean data) {
        if (data != null) {
            List<CommentDataBean> newData = new LinkedList<>();
            newData.add(data);
            setData(newData);
        }
    }

    /**
     * A null list becomes an empty one. The first call wraps the given list in a new adapter and
     * later calls append to it, so replacing content means clearing getData first, as
     * CommentView.showComments does.
     */
    public void setData(List<CommentDataBean> data) {
        if (data == null) {
            data = new LinkedList<>();
        }
        if (adapter == null) {
            adapter = new ArticleCommentAdapter(context, data, dataHelper, replyMaxCount);
            setAdapter(adapter);
            notifyDataChanged();
        } else {
            adapter.appendItems(data);
        }
    }

    /**
     * 设置回复数的最大值
     */
    public void setReplyMaxCount(int replyMaxCount) {
        this.replyMaxCount = replyMaxCount;
    }

    /**
     * Empties the ViewPool that the adapter received at creation.
     */
    public void resetHelper() {
        if (dataHelper != null) {
            dataHelper.clear();
        }
    }

    class TopSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public TopSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // no top spacing for the first item
            if (parent.getChildAdapterPosition(view) != 0)
                outRect.top = spacing;
        }
    }
}
