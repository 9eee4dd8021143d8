/*
 * Binds the three image views of the picture-group row by id after the base binding and nulls them
 * on unbind. ButterKnife's required lookup throws if any of the three ids is missing or not an
 * ImageView.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class PicGroupViewHolder_ViewBinding<T extends PicGroupViewHolder> extends BaseArticleItemViewHolder_ViewBinding<T> {
    public PicGroupViewHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.articleImg1 = Utils.findRequiredViewAsType(source, R.id.article_img1, "field 'articleImg1'", ImageView.class);
        target.articleImg2 = Utils.findRequiredViewAsType(source, R.id.article_img2, "field 'articleImg2'", ImageView.class);
        target.articleImg3 = Utils.findRequiredViewAsType(source, R.id.article_img3, "field 'articleImg3'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.articleImg1 = null;
        target.articleImg2 = null;
        target.articleImg3 = null;
    }
}
