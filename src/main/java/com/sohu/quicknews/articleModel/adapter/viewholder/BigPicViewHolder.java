/*
 * Shows an article as one large picture, with a play icon and duration when the content type is 3.
 * bindContent fills the shared views through bindArticle, then loads the first picture and sets
 * the video info. initViews runs once from the constructor and sizes the picture to a fixed ratio.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.ImageUrlUtils;
import com.sohu.quicknews.commonLib.utils.TimeFormatUtils;

public class BigPicViewHolder extends BaseArticleItemViewHolder {

    @BindView(R.id.ic_play_img)
    ImageView icPlayImg;
    @BindView(R.id.play_time)
    TextView playTime;
    @BindView(R.id.article_img)
    ImageView articleImg;

    public BigPicViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_bigpic);

    }

    @Override
    public void bindContent(final ArticleItemBean bean) {

        bindArticle(bean);
        // Only the first picture is loaded, through its list-size URL.
        if (bean.pics != null && bean.pics.size() > 0) {
            //加载图片
            String imgUrl = ImageUrlUtils.getListImageUrl(bean.pics.get(0).url);
            ImageLoadHelper.loadImage(context, imgUrl, articleImg);
        }

        //设置视频信息
        if (bean.getContentType() == 3) {
            //根据文章类型判断是否显示
            icPlayImg.setVisibility(View.VISIBLE);
            // Type 3 needs at least one entry in getVideos.
            playTime.setVisibility(View.VISIBLE);
            //获取视频时长
            int duration = bean.getVideos().get(0).getDuration();
            //设置视频文字
            playTime.setText(TimeFormatUtils.formatDuration(duration));
        } else {
            // Both video views are hidden in this branch so a reused holder keeps no play icon
            // from an earlier video row.
            icPlayImg.setVisibility(View.GONE);
            playTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        //设置要显示的图片比例为指定比例
        articleImg.post(new Runnable() {
            @Override
            public void run() {
                float imageWidth = articleImg.getMeasuredWidth();
                float listImageWidth = ImageUrlUtils.ImageSizes.listImageWidth;
                float imageHeight = imageWidth * ImageUrlUtils.ImageSizes.listImageHeight / listImageWidth;
                ViewGroup.LayoutParams params = articleImg.getLayoutParams();
                params.height = (int) imageHeight;
                articleImg.setLayoutParams(params);
            }
        });
    }

}
