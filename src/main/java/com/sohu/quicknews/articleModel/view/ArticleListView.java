package com.sohu.quicknews.articleModel.view;

import android.view.View;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.mvp.view.BaseView;

import java.util.LinkedList;
import java.util.List;

/**
 * View contract for an article feed; the presenter pushes list state into it through these
 * callbacks.
 */
public interface ArticleListView extends BaseView {
    void showLoadingView();
    void hideLoadingView();
    /**
     * Returns a LinkedList, so callers can add or remove at either end of the shown items.
     */
    LinkedList<ArticleItemBean> getArticleItems();
    void showArticles(List<ArticleItemBean> articles);
    void showArticlesPage(List<ArticleItemBean> articles, boolean isPullDown);
    void showArticle(ArticleItemBean articleItemBean);
    void markArticleRead(ArticleItemBean articleItemBean);
    void removeArticle(ArticleItemBean articleItemBean);
    void removeArticleAt(int position);
    void updateArticle(ArticleItemBean articleItemBean);
    void resetTagItem(ArticleItemBean articleItemBean);
    void showArticleMenu(ArticleItemBean articleItemBean, View position);
    void showError(String errorMessage);
    void showEmptyView();
}
