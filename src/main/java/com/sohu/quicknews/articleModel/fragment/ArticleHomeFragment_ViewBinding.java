/*
 * Connects an ArticleHomeFragment to the views of its inflated layout. The constructor looks up
 * nine views by id inside the given root and stores them in the fragment's fields. unbind sets
 * those same fields back to null and drops the fragment reference. The constructor needs a root
 * that already holds these ids, and each binding can be unbound only once.
 */
package com.sohu.quicknews.articleModel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.widget.WaveView;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;

public class ArticleHomeFragment_ViewBinding<T extends ArticleHomeFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field when its id is absent from source, and the
   * ...AsType calls also check the view's class, so a layout mismatch shows up at bind time.
   */
  public ArticleHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", SohuRecyclerView.class);
    target.tvArticleMessage = Utils.findRequiredViewAsType(source, R.id.tv_article_message, "field 'tvArticleMessage'", TextView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'mTitleImage'", ImageView.class);
    target.headWaveLayout = Utils.findRequiredViewAsType(source, R.id.head_wave_layout, "field 'headWaveLayout'", RelativeLayout.class);
    // This is an untyped lookup, so a view of any View subclass with this id is accepted; the same
    // holds for waveViewButtomLine below.
    target.narrowView = Utils.findRequiredView(source, R.id.narrow_view, "field 'narrowView'");
    target.exceptionImg = Utils.findRequiredViewAsType(source, R.id.exception_img, "field 'exceptionImg'", ImageView.class);
    target.exceptionMessage = Utils.findRequiredViewAsType(source, R.id.exception_message, "field 'exceptionMessage'", TextView.class);
    target.waveViewButtomLine = Utils.findRequiredView(source, R.id.waveView_buttom_line, "field 'waveViewButtomLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;
    target.tvArticleMessage = null;
    target.waveView = null;
    target.mTitleImage = null;
    target.headWaveLayout = null;
    target.narrowView = null;
    target.exceptionImg = null;
    target.exceptionMessage = null;
    target.waveViewButtomLine = null;

    this.target = null;
  }
}
