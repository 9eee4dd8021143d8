/*
 * Renders an article row with one thumbnail and, for videos, a duration overlay. Instead of
 * inflating a layout, the inflater constructor builds a QPicInfoTemplate view in code and passes
 * it to the second constructor. initViews then sizes the thumbnail from its laid-out width, and
 * bindContent loads the first picture and shows or hides the video overlay.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.VideoSumBean;
import com.sohu.quicknews.articleModel.widget.QPicInfoTemplate;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.ImageUrlUtils;
import com.sohu.quicknews.commonLib.utils.TimeFormatUtils;

import java.util.List;

public class PicInfoViewHolder extends BaseArticleItemViewHolder {

    @BindView(R.id.article_img)
    ImageView articleImg;
    @BindView(R.id.play_time)
    TextView playTime;
    @BindView(R.id.video_layout)
    RelativeLayout mVideoLayout;

    public PicInfoViewHolder(LayoutInflater inflater, ViewGroup parent) {
        this(inflater.getContext(), new QPicInfoTemplate(inflater.getContext()));
    }

    /**
     * Accepts a ready item view, so callers can supply a template built elsewhere instead of a
     * layout id.
     */
    public PicInfoViewHolder(Context context, View itemView) {
        super(context, itemView);
    }


    @Override
    public void bindContent(ArticleItemBean article) {
        bindArticle(article);
        // Only the first picture is used, rewritten with getThumbUrl; with a null or empty pics
        // list no load is requested.
        if (article.pics != null && article.pics.size() > 0) {
            String tempUrl = ImageUrlUtils.getThumbUrl(article.pics.get(0).url);
            ImageLoadHelper.loadImage(context, tempUrl, articleImg);
        }
        // Content type 3 shows the play-time text and the video layout, and needs at least one
        // video, whose duration TimeFormatUtils formats. Any other type hides both views, which
        // keeps a reused holder from carrying the overlay over from a video row.
        if (article.getContentType() == 3) {
            playTime.setVisibility(View.VISIBLE);
            List<VideoSumBean> vides = article.getVideos();
            int duration = vides.get(0).getDuration();
            playTime.setText(TimeFormatUtils.formatDuration(duration));
            mVideoLayout.setVisibility(View.VISIBLE);
        } else {
            mVideoLayout.setVisibility(View.GONE);
            playTime.setVisibility(View.GONE);
        }
    }


    @Override
    public void initViews() {
        articleImg.post(new Runnable() {
            @Override
            public void run() {
                // This runs after layout via post(), so the measured width is set. Height = width
                // * thumbHeight / thumbWidth, truncated to int.
                float width = articleImg.getMeasuredWidth();

                float height = width * ImageUrlUtils.ImageSizes.thumbHeight
                        / ImageUrlUtils.ImageSizes.thumbWidth;
                //更改子view的高度参数
                ViewGroup.LayoutParams params = articleImg.getLayoutParams();
                params.height = (int) height;
                articleImg.setLayoutParams(params);
            }
        });
    }

}
