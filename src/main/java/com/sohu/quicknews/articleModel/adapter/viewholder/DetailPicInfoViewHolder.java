/*
 * Shows a detail-page article as a thumbnail beside the text, with a video overlay when the
 * content type is 3. bindContent fills the shared views through bindArticle and loads the first
 * picture's thumbnail URL. It then shows or hides the overlay; initViews does nothing.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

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
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.ImageUrlUtils;
import com.sohu.quicknews.commonLib.utils.TimeFormatUtils;

import java.util.List;

public class DetailPicInfoViewHolder extends BaseArticleItemViewHolder {

    @BindView(R.id.article_img)
    ImageView articleImg;
    @BindView(R.id.play_time)
    TextView playTime;
    @BindView(R.id.video_layout)
    RelativeLayout mVideoLayout;

    public DetailPicInfoViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_articledetail_picinfo);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindContent(ArticleItemBean bean) {
        bindArticle(bean);

        // Uses getThumbUrl rather than the list or card URL that the other rows use.
        if (bean.pics != null && bean.pics.size() > 0) {
            //加载图片
            String url = ImageUrlUtils.getThumbUrl(bean.pics.get(0).url);
            ImageLoadHelper.loadImage(context, url, articleImg);
        }
        //设置视频信息
        if(bean.getContentType()==3)
        {
            // The duration comes from the first entry of getVideos and is formatted by
            // TimeFormatUtils.formatDuration; the overlay layout and play time are shown together.
            playTime.setVisibility(View.VISIBLE);
            List<VideoSumBean> videos = bean.getVideos();
            //获取视频时长
            int duration = videos.get(0).getDuration();
            //设置视频文字
            playTime.setText(TimeFormatUtils.formatDuration(duration));
            mVideoLayout.setVisibility(View.VISIBLE);

        }
        else
        {
            // Both are hidden otherwise so a reused holder does not keep an earlier video's
            // overlay.
            mVideoLayout.setVisibility(View.GONE);
            playTime.setVisibility(View.GONE);
        }
    }
}
