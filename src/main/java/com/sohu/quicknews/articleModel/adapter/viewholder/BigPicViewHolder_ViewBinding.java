/*
 * Extends the shared binding with the big-picture row's image, play icon and duration views. These
 * are required, so a layout missing one fails at bind time.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class BigPicViewHolder_ViewBinding<T extends BigPicViewHolder> extends BaseArticleItemViewHolder_ViewBinding<T> {
    public BigPicViewHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.articleImg = Utils.findRequiredViewAsType(source, R.id.article_img, "field 'articleImg'", ImageView.class);
        target.icPlayImg = Utils.findRequiredViewAsType(source, R.id.ic_play_img, "field 'icPlayImg'", ImageView.class);
        target.playTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'playTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is read before super.unbind, which sets this.target to null and throws on a
        // second call.
        T target = this.target;
        super.unbind();

        target.articleImg = null;
        target.icPlayImg = null;
        target.playTime = null;
    }
}
