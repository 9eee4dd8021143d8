/*
 * Adds the detail picture-info row's thumbnail, play time and video layout views, all required, to
 * the shared bindings. On unbind it clears them after the shared fields.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class DetailPicInfoViewHolder_ViewBinding<T extends DetailPicInfoViewHolder> extends BaseArticleItemViewHolder_ViewBinding<T> {
    public DetailPicInfoViewHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.articleImg = Utils.findRequiredViewAsType(source, R.id.article_img, "field 'articleImg'", ImageView.class);
        target.playTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'playTime'", TextView.class);
        // The video layout is looked up as a RelativeLayout, so the id must name that type in the
        // layout or binding fails.
        target.mVideoLayout = Utils.findRequiredViewAsType(source,R.id.video_layout,"field 'mVideoLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.articleImg = null;
        target.playTime = null;
        target.mVideoLayout = null;
    }
}
