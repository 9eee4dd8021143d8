/*
 * Callbacks that ExploreCardPresenter invokes on its view: list results or errors after loading,
 * attitude outcomes carrying the attitude value sent, HTML summaries tagged with the item id, and
 * screen positions and visible images from list events.
 */
package com.sohu.quicknews.exploreModel.view;

import com.sohu.quicknews.commonLib.mvp.view.BaseView;
import com.sohu.quicknews.exploreModel.bean.ExploreBean;
import com.sohu.quicknews.exploreModel.bean.VisibleImgs;
import com.sohu.quicknews.exploreModel.fragment.ExploreHomeFragment;
import com.sohu.quicknews.exploreModel.widget.ContentWebView;

import java.util.List;

/**
 * ExploreCardPresenter casts its view to this type, so any view handed to that presenter must
 * implement it.
 */
public interface ExploreView extends BaseView {

  ExploreHomeFragment.CardItem getListener();

  /**
   * Receives the x and y of the Point carried by a list event of view type 15.
   */
  void showPosition(int position, int bottomPos);

  void showVisibleImages(VisibleImgs visibles);

  void loadContent(ContentWebView webView, ExploreBean exploreBean);

  void showRecommendList(List<ExploreBean> data);

  /**
   * exploreId is the item's newsId, and finalContent is the HTML built on a background thread.
   */
  void showSummary(String exploreId, String finalContent);

  void showErrorMessage(Throwable error);

  /**
   * Called after the server rejects or fails the attitude request; the local record has by then
   * been marked failed.
   */
  void showAttitudeError(Throwable error, int attitude);

  void showAttitudeResult(int attitude);

}
