/*
 * Shows one floating image over an article and reports taps on it. bind stores the FloatImageInfo,
 * loads its square image into float_image and remembers the position. A tap posts a ListItem of
 * view type 15 on RxBus whose data is a Point of that position and the view's current top on
 * screen. setImageSize resizes the view apart from bind.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.ImageUrlUtils;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageInfo;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageViewHolder;

public class TextDetailFloatViewHolder extends FloatImageViewHolder {
    private ImageView imageView;
    private FloatImageInfo floatInfo;
    /**
     * Stays -1 until a bind whose data carries an imageBean, so a tap before that posts position
     * -1.
     */
    private int position = -1;

    public TextDetailFloatViewHolder(Context context, View itemView) {
        super(context, itemView);
        imageView = (ImageView) itemView.findViewById(R.id.float_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.logDebug("cjf---", "TextDetailFloatViewHolder onclick position=" + position + ", offsetY=" + (floatInfo != null ? String.valueOf(floatInfo.offsetY) : "null"));
                // Screen coordinates, not parent-relative ones: location[1] is the view's top edge
                // in px on the whole screen, which becomes the Point's y.
                int[]location=new int[2];
                view.getLocationOnScreen(location);
                ListItem item = new ListItem();
                item.viewType = 15;
                item.data  = new Point(position, location[1]);

                RxBus.getInstance().post(item);
            }
        });
    }

    public void bind(FloatImageInfo data, int position) {
        // A null item leaves the earlier floatInfo and position in place.
        if (data == null) {
            return;
        }
        floatInfo = data;
        if (data.imageBean != null) {

            String imgUrl = ImageUrlUtils.getSquareImageUrl(data.imageBean.getUrl(), data.imageBean.getType());
            LogUtil.logDebug("kami" , "imgUrl = " + imgUrl + " , type = " + data.imageBean.getType());
            ImageLoadHelper.loadImageNoCacheWithPlaceholder(context, imgUrl, imageView, getDefaultImageRes(data));

            // Set only when an image was loaded; with a null imageBean floatInfo is replaced but
            // the earlier position is kept.
            this.position = position;
        }
    }

    /**
     * Height comes before width. The cast needs RelativeLayout params, so float_image must sit in
     * a RelativeLayout or this throws ClassCastException.
     */
    public void setImageSize(int height, int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = width;
        params.height = height;

        imageView.setLayoutParams(params);
    }
}
