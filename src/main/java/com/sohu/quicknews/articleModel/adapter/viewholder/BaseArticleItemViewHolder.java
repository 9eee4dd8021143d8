/*
 * Holds the views shared by article list rows and fills them from an ArticleItemBean. Each
 * constructor gets the row view, lets ButterKnife.bind fill the annotated fields, and then calls
 * the subclass's initViews, so initViews may use bound views. A subclass's bindContent calls
 * bindArticle for the shared views. bindArticle keeps the bean in a field that the dislike click
 * reads later.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.widget.QPicInfoTemplate;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.ImageUrlUtils;
import com.sohu.quicknews.commonLib.utils.TimeFormatUtils;
import com.sohu.quicknews.commonLib.widget.uiLib.QTextView;

public abstract class BaseArticleItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Bound as optional, so any of these may be null for a layout without that id; bindArticle
     * guards each use.
     */
    @BindView(R.id.article_title)
    public QTextView articleTitle;
    @BindView(R.id.article_mediaName)
    TextView articleMediaName;
    @BindView(R.id.article_time)
    TextView articleTime;
    @BindView(R.id.article_mediaImage)
    ImageView articleMediaImage;
    @BindView(R.id.article_commentNum)
    TextView articleCommentNum;
    @BindView(R.id.article_dislike)
    ImageView articleDislike;
    protected Context context;
    protected ArticleItemBean bean;

    public BaseArticleItemViewHolder(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater.inflate(layout, parent, false));
        ButterKnife.bind(this, itemView);
        context = inflater.getContext();
        initViews();
    }

    /**
     * For a row view built elsewhere, with the same bind-then-initViews order.
     */
    public BaseArticleItemViewHolder(Context context,View v) {
        super(v);
        ButterKnife.bind(this, itemView);
        this.context=context;
        initViews();
    }

    /**
     * 初始化UI，比如设置点击事件
     */
    protected abstract void initViews();

    /**
     * 绑定基本数据
     *
     * @param bean
     */
    protected void bindArticle(final ArticleItemBean bean) {

        this.bean = bean;

        if (articleMediaName != null) {
            articleMediaName.setText(bean.mediaName);
        }

        if (articleTitle != null) {
            // A QPicInfoTemplate row takes the title through its own setText and skips the 1.2
            // line spacing; the colour below still goes to articleTitle.
            if (itemView instanceof QPicInfoTemplate) {
                ((QPicInfoTemplate) itemView).setText(bean.title);
            } else {
                articleTitle.setText(bean.title);
                articleTitle.setLineSpacing(0, 1.2f);
            }
            // The colour is set on every bind so a reused row never keeps the previous article's
            // colour.
            if (bean.isSee) {
                articleTitle.setTextColor(context.getResources().getColor(R.color.g4));
            } else {

                articleTitle.setTextColor(context.getResources().getColor(R.color.g1));
            }
        }

        if (articleCommentNum != null) {
            // A count of 12 shows as 12评论; visibility is set both ways because holders are reused.
            if (bean.commentNum == 0) {
                articleCommentNum.setVisibility(View.GONE);
            } else {
                articleCommentNum.setVisibility(View.VISIBLE);
                articleCommentNum.setText(bean.commentNum + "评论");
            }
        }

        if (articleTime != null) {
            //显示相对时间
            articleTime.setText(TimeFormatUtils.formatRelativeTime(bean.virtualTime));
        }

        if (articleDislike != null) {
            // The listener reads the bean field at click time, not the parameter, so a rebound
            // holder posts its current article. RxBus subscribers receive a ListItem with viewType
            // 3 and the clicked view.
            ClickThrottle.setThrottleClickListener(articleDislike, new ClickThrottle.ThrottleClickListener() {
                @Override
                public void onClick(View v) {
                    ListItem item = new ListItem();
                    item.viewType = 3;
                    item.data = BaseArticleItemViewHolder.this.bean;
                    item.view = v;
                    RxBus.getInstance().post(item);
                }
            });
        }
        if (articleMediaImage != null) {
            // isEmpty treats null like an empty string, so either one hides the avatar.
            if (TextUtils.isEmpty(bean.mediaUrl)) {
                articleMediaImage.setVisibility(View.GONE);
            } else {
                articleMediaImage.setVisibility(View.VISIBLE);
                String url = ImageUrlUtils.getAvatarUrl(bean.mediaUrl);
                ImageLoadHelper.loadHeadImage(context, url, articleMediaImage);
            }
        }
    }

    /**
     * 绑定不同类型的数据
     *
     * @param bean 数据实体
     */
    public abstract void bindContent(ArticleItemBean bean);
}
