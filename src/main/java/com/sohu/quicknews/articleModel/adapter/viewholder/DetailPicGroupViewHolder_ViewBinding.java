/*
 * Adds the three required picture slots of the detail picture-group row to the shared bindings; a
 * layout missing any of them fails when bound.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class DetailPicGroupViewHolder_ViewBinding<T extends DetailPicGroupViewHolder> extends BaseArticleItemViewHolder_ViewBinding<T> {
    public DetailPicGroupViewHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.articleImg1 = Utils.findRequiredViewAsType(source, R.id.article_img1, "field 'articleImg1'", ImageView.class);
        target.articleImg2 = Utils.findRequiredViewAsType(source, R.id.article_img2, "field 'articleImg2'", ImageView.class);
        target.articleImg3 = Utils.findRequiredViewAsType(source, R.id.article_img3, "field 'articleImg3'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Kept before super.unbind, which nulls this.target, so the three slot fields can still be
        // cleared after it.
        T target = this.target;
        super.unbind();

        target.articleImg1 = null;
        target.articleImg2 = null;
        target.articleImg3 = null;
    }
}
