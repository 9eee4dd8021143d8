/*
 * Links each view field of an ExploreHomeFragment to its view under the given layout root, and
 * sends clicks on four views to the fragment's OnClick through one shared listener. Every lookup
 * is required: ButterKnife's Utils throws if an id is missing or has the wrong type, and the
 * quoted description names the field in that error. The constructor must therefore run on an
 * inflated layout. unbind must run at most once, because it clears the target and a second call
 * throws.
 */
package com.sohu.quicknews.exploreModel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.widget.ImageBrowser.ImageBrowserView;
import com.sohu.quicknews.exploreModel.widget.HorizontalAnimaProgressbar;
import com.sohu.quicknews.exploreModel.widget.swipeFlingView.SwipeFlingAdapterView;

/**
 * Binds the views of ExploreHomeFragment by id and routes the clicks of ll_empty, state_layout,
 * btn_dislike and btn_like to OnClick; unbind clears both again.
 */
public class ExploreHomeFragment_ViewBinding<T extends ExploreHomeFragment> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners; ll_empty has no
   * fragment field, so this is the only reference to it.
   */
  private View viewLlEmpty;
  private View viewStateLayout;
  private View viewBtnDislike;
  private View viewBtnLike;

  /**
   * target is final because the anonymous listener below captures it.
   */
  public ExploreHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One listener serves all four views, so OnClick receives the clicked view and must tell them
    // apart by id; ButterKnife's debouncing listener ignores clicks that arrive before it
    // re-enables itself after a click.
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    };
    target.adapterView = Utils.findRequiredViewAsType(source, R.id.adapter_view, "field 'adapterView'", SwipeFlingAdapterView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", HorizontalAnimaProgressbar.class);
    // A view that both fills a field and takes a click is found untyped first, then cast, stored
    // and wired, so the same instance serves all three uses.
    view = Utils.findRequiredView(source, R.id.btn_dislike, "field 'btnDislike' and method 'OnClick'");
    target.btnDislike = Utils.castView(view, R.id.btn_dislike, "field 'btnDislike'", Button.class);
    viewBtnDislike = view;
    view.setOnClickListener(clickListener);
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'OnClick'");
    target.btnLike = Utils.castView(view, R.id.btn_like, "field 'btnLike'", Button.class);
    viewBtnLike = view;
    view.setOnClickListener(clickListener);
    target.tvDisLike = Utils.findRequiredViewAsType(source, R.id.tv_dislike, "field 'tvDisLike'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept_count, "field 'tvAccept'", TextView.class);
    target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject_count, "field 'tvReject'", TextView.class);
    target.stateImageview = Utils.findRequiredViewAsType(source, R.id.state_imageview, "field 'stateImageview'", ImageView.class);
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.state_textView, "field 'stateTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.state_layout, "field 'stateLayout' and method 'OnClick'");
    target.stateLayout = Utils.castView(view, R.id.state_layout, "field 'stateLayout'", LinearLayout.class);
    viewStateLayout = view;
    view.setOnClickListener(clickListener);
    target.llBtm = Utils.findRequiredViewAsType(source, R.id.rl_btm, "field 'llBtm'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.myExplore = Utils.findRequiredViewAsType(source, R.id.my_explore, "field 'myExplore'", TextView.class);
    target.myExploreId = Utils.findRequiredViewAsType(source, R.id.my_explore_id, "field 'myExploreId'", TextView.class);
    target.imageBrowserView = Utils.findRequiredViewAsType(source, R.id.scroll_back_view, "field 'imageBrowserView'", ImageBrowserView.class);
    // ll_empty is bound for its click only
    view = Utils.findRequiredView(source, R.id.ll_empty, "method 'OnClick'");
    viewLlEmpty = view;
    view.setOnClickListener(clickListener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so this check is what makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the fragment holding no views once its layout is gone.
    target.adapterView = null;
    target.progressBar = null;
    target.btnDislike = null;
    target.btnLike = null;
    target.tvDisLike = null;
    target.tvLike = null;
    target.tvAccept = null;
    target.tvReject = null;
    target.stateImageview = null;
    target.stateTextView = null;
    target.stateLayout = null;
    target.llBtm = null;
    target.titleBar = null;
    target.myExplore = null;
    target.myExploreId = null;
    target.imageBrowserView = null;

    // Listeners are removed through the stored views, because the fragment fields were already
    // nulled above.
    viewLlEmpty.setOnClickListener(null);
    viewLlEmpty = null;
    viewStateLayout.setOnClickListener(null);
    viewStateLayout = null;
    viewBtnDislike.setOnClickListener(null);
    viewBtnDislike = null;
    viewBtnLike.setOnClickListener(null);
    viewBtnLike = null;

    // Cleared last, so a later unbind trips the check at the top.
    this.target = null;
  }
}
