/*
 * Renders the "seen up to here, tap to refresh" marker row as one text line; initViews has nothing
 * to prepare.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;

public class LastSeeViewHolder extends BaseArticleItemViewHolder {
    public static boolean lastSeenVisible = true;
    public static boolean refreshVisible = false;

    @BindView(R.id.tv_article_message)
    TextView tvArticleMessage;

    public LastSeeViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_lastsee);
    }

    @Override
    public void bindContent(ArticleItemBean article) {
        // The prefix is 上次 when the article is flagged as the last-seen mark and 刚刚 otherwise,
        // followed by the fixed 看到这里,点击刷新 text.
        String message = article.isLastSeeMark ? "上次" : "刚刚";
        tvArticleMessage.setText(message + "看到这里,点击刷新");
    }

    @Override
    public void initViews() {
    }

}
