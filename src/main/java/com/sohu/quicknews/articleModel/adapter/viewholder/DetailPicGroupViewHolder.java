/*
 * Shows a detail-page article with up to three pictures in fixed slots. bindContent fills the
 * shared views through bindArticle, then loads pics 0, 1 and 2 into articleImg1 to articleImg3.
 * Each goes through loadImage, which first turns the URL into its card-size form.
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

public class DetailPicGroupViewHolder extends BaseArticleItemViewHolder {

    @BindView(R.id.article_img1)
    ImageView articleImg1;
    @BindView(R.id.article_img2)
    ImageView articleImg2;
    @BindView(R.id.article_img3)
    ImageView articleImg3;

    public DetailPicGroupViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_articledetail_picgroup);
    }

    @Override
    public void initViews() {
    }

    /**
     * 加载图片
     *
     * @param url
     */
    private void loadImage(String url,ImageView img)
    {
        url = ImageUrlUtils.getCardUrl(url);
        ImageLoadHelper.loadImage(context, url, img);
    }

    @Override
    public void bindContent(ArticleItemBean bean) {
        bindArticle(bean);

        // Each slot is loaded only when the list reaches that index and the entry is not null;
        // with two pictures the third slot is left as it was.
        if (bean.pics.size()>0&&bean.pics.get(0)!=null)
        loadImage(bean.pics.get(0).url,articleImg1);

        if (bean.pics.size()>1&&bean.pics.get(1)!=null)
            loadImage(bean.pics.get(1).url,articleImg2);

        if (bean.pics.size()>2&&bean.pics.get(2)!=null)
            loadImage(bean.pics.get(2).url,articleImg3);
    }
}
