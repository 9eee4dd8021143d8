/*
 * Renders an article row with up to three images side by side. initViews posts one task per image
 * that sets the view's height from its laid-out width and the card aspect ratio. bindContent fills
 * the shared article fields through bindArticle, then loads each available picture through the
 * card URL rewrite.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.ImageUrlUtils;

public class PicGroupViewHolder extends BaseArticleItemViewHolder {

    @BindView(R.id.article_img1)
    ImageView articleImg1;
    @BindView(R.id.article_img2)
    ImageView articleImg2;
    @BindView(R.id.article_img3)
    ImageView articleImg3;

    public PicGroupViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_picgroup);
    }

    @Override
    public void bindContent(ArticleItemBean article) {
        bindArticle(article);
        // Each slot loads only if the pics list reaches that index and the entry there is
        // non-null; article.pics itself must not be null. A slot with no picture gets no load
        // call, e.g. two pics fill img1 and img2 and leave img3 untouched.
        if (article.pics.size() > 0 && article.pics.get(0) != null) {
            loadImage(article.pics.get(0).url, articleImg1);
        }
        if (article.pics.size() > 1 && article.pics.get(1) != null) {
            loadImage(article.pics.get(1).url, articleImg2);
        }
        if (article.pics.size() > 2 && article.pics.get(2) != null) {
            loadImage(article.pics.get(2).url, articleImg3);
        }
    }


    /**
     * 加载卡片图
     *
     * @param url
     */
    private void loadImage(String url, ImageView view) {
        // All three slots go through the same getCardUrl rewrite before the URL reaches
        // ImageLoadHelper.
        String tempUrl = ImageUrlUtils.getCardUrl(url);
        ImageLoadHelper.loadImage(context, tempUrl, view);
    }

    @Override
    public void initViews() {
        // post() runs after the first layout pass, so getMeasuredWidth() has a real value. Height
        // is width scaled by cardHeight / cardWidth and truncated to int. The same runs for all
        // three images.
        articleImg1.post(new Runnable() {
            @Override
            public void run() {
                float width = articleImg1.getMeasuredWidth();
                float height = width * ImageUrlUtils.ImageSizes.cardHeight
                        / ImageUrlUtils.ImageSizes.cardWidth;
                ViewGroup.LayoutParams params = articleImg1.getLayoutParams();
                // The int cast drops any fraction, e.g. a computed 219.9 becomes 219; the params
                // are set back so the view lays out with the new height.
                params.height = (int) height;
                articleImg1.setLayoutParams(params);
            }
        });


        articleImg2.post(new Runnable() {
            @Override
            public void run() {
                float width = articleImg2.getMeasuredWidth();
                float height = width * ImageUrlUtils.ImageSizes.cardHeight
                        / ImageUrlUtils.ImageSizes.cardWidth;
                ViewGroup.LayoutParams params = articleImg2.getLayoutParams();
                params.height = (int) height;
                articleImg2.setLayoutParams(params);
            }
        });

        articleImg3.post(new Runnable() {
            @Override
            public void run() {
                float width = articleImg3.getMeasuredWidth();

                float height = width * ImageUrlUtils.ImageSizes.cardHeight
                        / ImageUrlUtils.ImageSizes.cardWidth;
                ViewGroup.LayoutParams params = articleImg3.getLayoutParams();
                params.height = (int) height;
                articleImg3.setLayoutParams(params);
            }
        });

    }


}
