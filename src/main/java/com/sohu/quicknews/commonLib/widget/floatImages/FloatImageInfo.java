/*
 * Mutable holder for one floating image: its pixel width and height, URL, source image bean and
 * vertical offset.
 */
package com.sohu.quicknews.commonLib.widget.floatImages;

import com.sohu.quicknews.articleModel.bean.DetailEntityBean;

public class FloatImageInfo {

    public int width;
    public int height;
    public String imageUrl;
    public DetailEntityBean.ImagesBean imageBean;
    public int offsetY;
}
