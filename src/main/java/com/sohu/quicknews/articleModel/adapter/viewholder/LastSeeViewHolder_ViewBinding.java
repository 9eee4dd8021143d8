/*
 * Binds the marker row's message TextView by id after the base binding, failing through
 * ButterKnife when it is absent, and nulls that field again on unbind.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class LastSeeViewHolder_ViewBinding<T extends LastSeeViewHolder> extends BaseArticleItemViewHolder_ViewBinding<T> {
    public LastSeeViewHolder_ViewBinding(T target, View source) {
        super(target, source);
        target.tvArticleMessage = Utils.findRequiredViewAsType(source, R.id.tv_article_message, "field 'tvArticleMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.tvArticleMessage = null;
    }
}
