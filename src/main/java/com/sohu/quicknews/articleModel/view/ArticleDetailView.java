package com.sohu.quicknews.articleModel.view;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.commonLib.mvp.view.BaseView;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageInfo;

import java.util.HashMap;
import java.util.List;

/**
 * View contract for the article detail screen, driven by its presenter.
 */
public interface ArticleDetailView extends BaseView {
    void setScrollRatio(float ratio);
    /**
     * Both scroll setters describe progress; taking ratio as scrollY / maxScrollY, 300 of 1200
     * gives 0.25.
     */
    void setScrollPosition(int scrollY, int maxScrollY);
    void showArticle(ArticleItemBean articleItemBean);
    void showDetail(DetailEntityBean detailBean);
    /**
     * HashMap gives no iteration order, so the view must not rely on the order of these entries.
     */
    void showFloatImages(HashMap<Integer, FloatImageInfo> infos);
    void showRelatedArticles(List<ArticleItemBean> list);
    void setSelectedTab(int index);
    void setPageRange(int min, int max);
    void showRelatedArticle(ArticleItemBean articleBean);
    void showExtraInfo(HashMap<String, String> params);
    void showLoading();
    void hideLoading();
    void showTitle(String title);
    void setCommentCount(int commentCount);//评论数量
    void showNetworkError();
}
