/*
 * Callbacks for the recommendation area under an article. They cover loading state, a retry bar,
 * the related list and its detail, opening a recommended article, emotion and play counts, and the
 * number and position of recommendations.
 */
package com.sohu.quicknews.articleModel.view;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.commonLib.mvp.view.BaseView;

import java.util.HashMap;
import java.util.List;

public interface ArticleRecommendView extends BaseView {
    void showRecommendLoading();
    void hideRecommendLoading();
    void showRetryBar();
    void scrollToComments();
    void hideRelatedList();
    void showRecommendList(List<ArticleItemBean> articles);
    void showRecommendDetail(DetailEntityBean detail);
    void openRecommendedArticle(ArticleItemBean articleItemBean);//打开推荐的文章
    /**
     * 显示扩展参数
     */
    void showEmotionCounts(HashMap<String, String> infos);
    /**
     * The count arrives as a String, the same type that ArticleRepository.getVideoPlayCount
     * delivers in its BaseResponse.
     */
    void showPlayCount(String playCount);
    /**
     * 设置推荐文章数量
     */
    void setRecommendCount(int recommendCount);

    /**
     * 设置推荐文章的位置
     */
    void setRecommendPosition(int recommendPosition);
}
