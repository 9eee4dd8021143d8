/*
 * Adds the required picture view of the detail big-picture row to the shared bindings and clears
 * it after them.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class DetailBigPicViewHolder_ViewBinding<T extends DetailBigPicViewHolder> extends BaseArticleItemViewHolder_ViewBinding<T> {
    public DetailBigPicViewHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.articleImg = Utils.findRequiredViewAsType(source, R.id.article_img, "field 'articleImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Read first because super.unbind nulls this.target.
        T target = this.target;
        super.unbind();

        target.articleImg = null;
    }
}
