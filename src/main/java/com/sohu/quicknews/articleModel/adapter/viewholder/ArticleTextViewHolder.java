/*
 * A list row for plain text articles: the constructor inflates item_article_text through the base
 * holder, and bindContent hands each item to the base class's bindArticle, with no views of its
 * own.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;

public class ArticleTextViewHolder extends BaseArticleItemViewHolder {
    public ArticleTextViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_text);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindContent(ArticleItemBean item) {
        bindArticle(item);
    }
}
