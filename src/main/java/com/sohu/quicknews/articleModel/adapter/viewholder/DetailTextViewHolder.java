/*
 * The text-only row of the detail page's related list: it inflates item_articledetail_text and
 * binds through the base class's bindArticle, and ViewHolderFactory builds it for view type 4.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;

public class DetailTextViewHolder extends BaseArticleItemViewHolder {
    public DetailTextViewHolder(LayoutInflater inflater, ViewGroup root) {
        super(inflater, root, R.layout.item_articledetail_text);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindContent(ArticleItemBean item) {
        bindArticle(item);
    }
}
