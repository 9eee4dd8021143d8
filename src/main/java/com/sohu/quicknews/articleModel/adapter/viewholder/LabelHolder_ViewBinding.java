/*
 * Connects LabelHolder's grid, confirm button and tip fields to the views with matching ids, after
 * the base binding has run, and clears them again on unbind. ButterKnife's findRequiredViewAsType
 * throws when a view is missing or of another type, so the layout must contain all three.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.uiLib.QGridView;

public class LabelHolder_ViewBinding<T extends LabelHolder> extends BaseArticleItemViewHolder_ViewBinding<T> {
    public LabelHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.mFeedLabelGridView = Utils.findRequiredViewAsType(source, R.id.feed_label_gridView, "field 'mFeedLabelGridView'", QGridView.class);
        target.mFeedLabelConfirm = Utils.findRequiredViewAsType(source, R.id.feed_label_confirm, "field 'mFeedLabelConfirm'", Button.class);
        target.mFeedLabelTip = Utils.findRequiredViewAsType(source, R.id.feed_label_tip, "field 'mFeedLabelTip'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the holder's fields can still be cleared after the base unbind.
        T target = this.target;
        super.unbind();

        target.mFeedLabelGridView = null;
        target.mFeedLabelConfirm = null;
        target.mFeedLabelTip = null;
    }
}
