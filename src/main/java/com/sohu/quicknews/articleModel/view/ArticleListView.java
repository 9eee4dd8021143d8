/*
 * Callbacks for an article feed screen. They fill, page, clear and refresh the list, update or
 * remove single items, and show tips and item menus. getArticleItems returns the view's own
 * LinkedList of items.
 */
package com.sohu.quicknews.articleModel.view;

import android.support.annotation.StringRes;
import android.view.View;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.mvp.view.BaseView;

import java.util.LinkedList;
import java.util.List;

public interface ArticleListView extends BaseView {
    void refreshSelectedArticle();
    void clearArticles();
    LinkedList<ArticleItemBean> getArticleItems();
    void showArticles(List<ArticleItemBean> articles);
    void showArticlesPage(List<ArticleItemBean> articles, boolean fromCache);
    void onArticleClicked(ArticleItemBean articleItemBean);
    void markArticleRead(ArticleItemBean articleItemBean);
    void updateSelectedArticle(ArticleItemBean articleItemBean);
    void showTip(@StringRes int messageId);
    void updateArticle(ArticleItemBean articleItemBean);
    void removeArticle(ArticleItemBean articleItemBean);
    void showArticleMenu(ArticleItemBean articleItemBean, View anchor);
    void showTip(String message);
    void refreshFromTop();
}
