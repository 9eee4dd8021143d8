/*
 * Shows one floating image. bindFloatImage turns the item's image bean into a square-image URL and
 * loads it into float_image with a placeholder from getDefaultImageRes. setImageSize sets the
 * view's layout size, and the adapter calls it before bindFloatImage.
 */
package com.sohu.quicknews.exploreModel.adapter.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.ImageUrlUtils;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageInfo;

public class ExploreFloatImageViewHolder extends com.sohu.quicknews.commonLib.widget.floatImages.FloatImageViewHolder {

    /**
     * The last bound item. It is kept unchanged when bindFloatImage receives null.
     */
    private FloatImageInfo floatImage;

    private TextView text;
    private ImageView image;

    public ExploreFloatImageViewHolder(Context context, View itemView) {
        super(context, itemView);
        image = (ImageView) itemView.findViewById(R.id.float_image);
        text = (TextView) itemView.findViewById(R.id.float_txt);
    }

    public void bindFloatImage(FloatImageInfo floatImage, int pos) {
        if (floatImage != null) {
            this.floatImage = floatImage;
            // Without an imageBean, nothing is loaded, and a recycled view keeps its previous
            // picture.
            if (floatImage.imageBean != null) {
                String imgUrl = ImageUrlUtils.getSquareImageUrl(floatImage.imageBean.getUrl(), floatImage.imageBean.getType());

                LogUtil.logDebug("kami", "imgUrl = " + imgUrl + " , type = " + floatImage.imageBean.getType());
                ImageLoadHelper.loadImageNoCacheWithPlaceholder(context, imgUrl, image, getDefaultImageRes(floatImage));
            }
        }

    }

    /**
     * The first argument becomes the layout height and the second the width. The cast requires
     * float_image's parent to be a RelativeLayout; otherwise it throws ClassCastException.
     */
    public void setImageSize(int height, int width) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        image.setLayoutParams(layoutParams);
    }
}
