/*
 * Fills the six shared view fields of a BaseArticleItemViewHolder from its row view and clears
 * them again; the per-layout binding classes extend it and add their own fields. Each lookup is
 * optional, leaving a field null when the layout lacks that id.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.uiLib.QTextView;

public class BaseArticleItemViewHolder_ViewBinding<T extends BaseArticleItemViewHolder> implements Unbinder {
    protected T target;

    public BaseArticleItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findOptionalViewAsType also casts to the named class, and the quoted field name only
        // labels the error raised if the view has another type.
        target.articleTitle = Utils.findOptionalViewAsType(source, R.id.article_title, "field 'articleTitle'", QTextView.class);
        target.articleMediaName = Utils.findOptionalViewAsType(source, R.id.article_mediaName, "field 'articleMediaName'", TextView.class);
        target.articleTime = Utils.findOptionalViewAsType(source, R.id.article_time, "field 'articleTime'", TextView.class);
        target.articleMediaImage = Utils.findOptionalViewAsType(source, R.id.article_mediaImage, "field 'articleMediaImage'", ImageView.class);
        target.articleCommentNum = Utils.findOptionalViewAsType(source, R.id.article_commentNum, "field 'articleCommentNum'", TextView.class);
        target.articleDislike = Utils.findOptionalViewAsType(source, R.id.article_dislike, "field 'articleDislike'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared last below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.articleTitle = null;
        target.articleMediaName = null;
        target.articleTime = null;
        target.articleMediaImage = null;
        target.articleCommentNum = null;
        target.articleDislike = null;

        this.target = null;
    }
}
