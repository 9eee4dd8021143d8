/*
 * Renders a summary row: the article's abstract as the title, a like/dislike expression bar and a
 * dislike button. Counts changed in the bar are written back into the article bean. A dislike tap
 * is sent as a ListItem on RxBus for other code to handle.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.widget.QExpressionBar;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.widget.uiLib.QTextView;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 此文件是摘要信息样式
 */

public class SummaryHolder extends BaseArticleItemViewHolder {


    @BindView(R.id.article_title)
    QTextView mtitle;
    @BindView(R.id.emotion_bar)
    QExpressionBar mExpressionBar;
    @BindView(R.id.summary_dislike)
    ImageView mDisLikeView;

    public SummaryHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_summary);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void bindContent(final ArticleItemBean article) {
        bindArticle(article);
        mtitle.setText(article.getAbs());
        //点赞view赋值
        LinkedHashMap<String, String> emotions = new LinkedHashMap<>();
        emotions.put("1", article.getLike());
        emotions.put("5", article.getDislike());
        mExpressionBar.setData(article.newsId, emotions);
        mExpressionBar.setDataChangeListener(new QExpressionBar.OnDataChangeListener() {
            @Override
            public void onDataChanged(String newsId, HashMap<String, String> expressionNum) {
                // The listener is set again on each bind, and the id check copies counts only into
                // the article this holder was bound with; empty values are skipped so an existing
                // count is not blanked.
                if (newsId.equals(article.getNewsId())) {
                    if (!TextUtils.isEmpty(expressionNum.get("1"))) {
                        article.like = expressionNum.get("1");
                    }
                    if (!TextUtils.isEmpty(expressionNum.get("5"))) {
                        article.dislike = expressionNum.get("5");
                    }
                }
            }
        });


        if (mDisLikeView != null) {
            ClickThrottle.setThrottleClickListener(mDisLikeView, new ClickThrottle.ThrottleClickListener() {
                @Override
                public void onClick(View v) {
                    ListItem item = new ListItem();
                    // Posts viewType 3 carrying the article and the tapped view.
                    item.viewType = 3;
                    item.data = article;
                    item.view = v;
                    RxBus.getInstance().post(item);
                }
            });
        }

    }


}
