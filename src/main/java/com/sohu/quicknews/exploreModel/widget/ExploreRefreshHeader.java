package com.sohu.quicknews.exploreModel.widget;

import android.content.Context;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.refresh.RefreshHeader;

/**
 * Refresh header of the my-explore list: the default header with the list's grey text.
 */
public class ExploreRefreshHeader extends RefreshHeader {

    public ExploreRefreshHeader(Context context) {
        super(context);
        stateText.setTextColor(context.getResources().getColor(R.color.g3));
    }
}
