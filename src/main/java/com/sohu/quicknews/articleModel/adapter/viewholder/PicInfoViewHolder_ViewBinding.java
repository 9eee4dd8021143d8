/*
 * Binds the thumbnail, play-time text and video layout of the picture-info row by id after the
 * base binding, and clears the three fields on unbind. Each lookup is required, so the item view
 * built by the holder must contain all three ids.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class PicInfoViewHolder_ViewBinding<T extends PicInfoViewHolder> extends BaseArticleItemViewHolder_ViewBinding<T> {
    public PicInfoViewHolder_ViewBinding(T target, View source) {
        super(target, source);
        target.articleImg = Utils.findRequiredViewAsType(source, R.id.article_img, "field 'articleImg'", ImageView.class);
        target.playTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'playTime'", TextView.class);
        target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", RelativeLayout.class);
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
