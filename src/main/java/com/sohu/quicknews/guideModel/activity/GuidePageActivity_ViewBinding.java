/*
 * Binds the ImageView with id activity_guide_page into GuidePageActivity.ivRoot, and unbind clears
 * it again.
 */
package com.sohu.quicknews.guideModel.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class GuidePageActivity_ViewBinding<T extends GuidePageActivity> implements Unbinder {
  protected T target;

  public GuidePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view is not an ImageView.
    target.ivRoot = Utils.findRequiredViewAsType(source, R.id.activity_guide_page, "field 'ivRoot'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRoot = null;

    this.target = null;
  }
}
