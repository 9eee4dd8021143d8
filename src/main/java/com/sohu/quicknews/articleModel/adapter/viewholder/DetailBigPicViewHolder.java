/*
 * Shows a detail-page article row as one large picture. bindArticle fills the shared views, then
 * the first picture, if there is one, is loaded through its list-size URL. initViews does nothing
 * here.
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

public class DetailBigPicViewHolder extends BaseArticleItemViewHolder {

    @BindView(R.id.article_img)
    ImageView articleImg;

    public DetailBigPicViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_articledetail_bigpic);
    }

    @Override
    public void bindContent(final ArticleItemBean bean) {

        bindArticle(bean);
        // Unlike BigPicViewHolder there is no video branch and no ratio sizing, so the picture
        // keeps the height the layout gives it.
        if (bean.pics != null && bean.pics.size() > 0) {
            //加载图片
            String imgUrl = ImageUrlUtils.getListImageUrl(bean.pics.get(0).url);
            ImageLoadHelper.loadImage(context, imgUrl, articleImg);
        }
    }

    @Override
    public void initViews() {
    }

}
