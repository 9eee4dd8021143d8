/*
 * Callbacks a presenter uses to drive the article detail screen. They cover loading progress and
 * errors per screen part, the article content and its HTML, floating images, related articles,
 * extra info, the image browser and scrolling to comments. The implementing view decides how each
 * call is rendered.
 */
package com.sohu.quicknews.articleModel.view;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.commonLib.mvp.view.BaseView;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatImageInfo;

import java.util.HashMap;
import java.util.List;

public interface ArticleDetailView extends BaseView {
    void onContentResized(float height);
    /**
     * Part 1 is the article body, 3 the related articles; error kind 1 is a network error, 2 a host
     * error and 0 any other.
     */
    void showError(int part, int errorKind);
    void openArticle(ArticleItemBean articleItemBean);
    void showDetail(DetailEntityBean detailBean);
    void showFloatImages(HashMap<Integer, FloatImageInfo> infos);
    void showRelatedArticles(List<ArticleItemBean> list);
    void showProgress(int part);
    void openImageBrowser(int position, int offsetY);
    void updateOpenedArticle(ArticleItemBean articleBean);
    void showExtraInfo(HashMap<String, String> params);
    void scrollToComments();
    void onImageBrowserClosed();
    /**
     * loadHtml hands markup to the view, while showHtml takes no arguments, so showing the content
     * is a separate call from loading it.
     */
    void loadHtml(String html);
    void hideProgress(int part);
    void showHtml();
}
