/*
 * Looks up each of ExploreItemViewHolder's twelve annotated views in the source view and stores it
 * in the matching holder field. ButterKnife.bind in the holder's constructor reaches this class.
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls the same
 * twelve fields and the target, so a binding can be released once.
 */
package com.sohu.quicknews.exploreModel.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class ExploreItemViewHolder_ViewBinding<T extends ExploreItemViewHolder> implements Unbinder {
    /**
     * Set to null by unbind, which makes any second unbind throw.
     */
    protected T target;

    public ExploreItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name appears in the exception message when the id is missing or the
        // view is not a ProgressBar.
        target.myProgress = Utils.findRequiredViewAsType(source, R.id.my_progress, "field 'myProgress'", ProgressBar.class);
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
        target.isGuessed = Utils.findRequiredViewAsType(source, R.id.is_guessed, "field 'isGuessed'", ImageView.class);
        target.topPart = Utils.findRequiredViewAsType(source, R.id.topPart, "field 'topPart'", LinearLayout.class);
        target.notSupport = Utils.findRequiredViewAsType(source, R.id.not_support, "field 'notSupport'", TextView.class);
        target.support = Utils.findRequiredViewAsType(source, R.id.support, "field 'support'", TextView.class);
        target.itemExploreLayout = Utils.findRequiredViewAsType(source, R.id.item_explore_layout, "field 'itemExploreLayout'", RelativeLayout.class);
        target.exposureCount = Utils.findRequiredViewAsType(source, R.id.exposure_count, "field 'exposureCount'", TextView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
        target.browseLayout = Utils.findRequiredViewAsType(source, R.id.browse_layout, "field 'browseLayout'", LinearLayout.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.rightImage, "field 'rightImage'", ImageView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against clearing twice: the target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myProgress = null;
        target.contentTitle = null;
        target.isGuessed = null;
        target.topPart = null;
        target.notSupport = null;
        target.support = null;
        target.itemExploreLayout = null;
        target.exposureCount = null;
        target.commentCount = null;
        target.browseLayout = null;
        target.rightImage = null;
        target.leftImage = null;

        // Dropping the target releases the holder and arms the double-unbind check.
        this.target = null;
    }
}
