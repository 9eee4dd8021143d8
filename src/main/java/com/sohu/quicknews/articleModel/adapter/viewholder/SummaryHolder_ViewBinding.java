/*
 * Binds the summary row's title text, expression bar and dislike image by id after the base
 * binding, and nulls all three on unbind. Because each lookup is required, ButterKnife throws
 * during binding if the layout lacks any of these ids or one has another type.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.widget.QExpressionBar;
import com.sohu.quicknews.commonLib.widget.uiLib.QTextView;

public class SummaryHolder_ViewBinding<T extends SummaryHolder> extends BaseArticleItemViewHolder_ViewBinding<T> {
    public SummaryHolder_ViewBinding(T target, View source) {
        super(target, source);
        target.mtitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'mtitle'", QTextView.class);
        target.mExpressionBar = Utils.findRequiredViewAsType(source, R.id.emotion_bar, "field 'mExpressionBar'", QExpressionBar.class);
        target.mDisLikeView = Utils.findRequiredViewAsType(source, R.id.summary_dislike, "field 'mDisLikeView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mtitle = null;
        target.mExpressionBar = null;
        target.mDisLikeView = null;
    }
}
