/*
 * Binds MyExploreActivity's annotated fields to views. The constructor looks up each required view
 * id in source, assigns it to the matching field, and gives the back button a
 * DebouncingOnClickListener that forwards to onClick. unbind clears every bound field and that
 * listener.
 */
package com.sohu.quicknews.exploreModel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;

public class MyExploreActivity_ViewBinding<T extends MyExploreActivity> implements Unbinder {
  protected T target;

  private View backView;

  public MyExploreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.myExploreTitle = Utils.findRequiredViewAsType(source, R.id.my_explore_title, "field 'myExploreTitle'", TextView.class);
    target.exploreRule = Utils.findRequiredViewAsType(source, R.id.explore_rule, "field 'exploreRule'", TextView.class);
    target.myExploreList = Utils.findRequiredViewAsType(source, R.id.my_explore_list, "field 'myExploreList'", SohuRecyclerView.class);
    // The back view is kept in backView so that unbind can remove its listener later.
    View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.topTitleLayout = Utils.findRequiredViewAsType(source, R.id.top_title_layout, "field 'topTitleLayout'", RelativeLayout.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myExploreTitle = null;
    target.exploreRule = null;
    target.myExploreList = null;
    target.back = null;
    target.emptyText = null;
    target.emptyLayout = null;
    target.topTitleLayout = null;
    target.leftImage = null;
    target.topLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
