/*
 * Binds the pager, the dot container and the open button into SplashActivity by id, and unbind
 * sets all three back to null.
 */
package com.sohu.quicknews.guideModel.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all three ids with these view types, or
    // binding throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_dot_container, "field 'llContainer'", LinearLayout.class);
    target.tvOpenApp = Utils.findRequiredViewAsType(source, R.id.tv_open_app, "field 'tvOpenApp'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.llContainer = null;
    target.tvOpenApp = null;

    // Dropping the target marks the binding as cleared for the check above.
    this.target = null;
  }
}
