/*
 * Contract for an explore list screen, which receives item lists with or without statistics, an
 * article to open, and separate general and load errors; the append flag is passed through as
 * given by the caller.
 */
package com.sohu.quicknews.exploreModel.view;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.mvp.view.BaseView;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;
import com.sohu.quicknews.exploreModel.bean.StatisticsBean;

import java.util.List;

public interface ExploreListView extends BaseView {
  void showError(Throwable error);

  void showItems(boolean append, List<ExploreItemBean> items);

  void showItemsWithStats(boolean append, List<ExploreItemBean> items, StatisticsBean stats);

  void showArticle(ArticleItemBean bean);

  void showLoadError(Throwable error);
}
