/*
 * Connects LabelActivity's four view fields to the views with matching ids in the source
 * hierarchy, and clears them again. The constructor looks up each id and fails with an exception
 * if a view is absent or of the wrong type; unbind nulls the fields and the target.
 */
package com.sohu.quicknews.articleModel.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class LabelActivity_ViewBinding<T extends LabelActivity> implements Unbinder {
  protected T target;

  public LabelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLabelGridView = Utils.findRequiredViewAsType(source, R.id.label_gridView, "field 'mLabelGridView'", GridView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.label_save, "field 'mSaveBtn'", TextView.class);
    target.mLabelTip = Utils.findRequiredViewAsType(source, R.id.label_tip, "field 'mLabelTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLabelGridView = null;
    target.mBack = null;
    target.mSaveBtn = null;
    target.mLabelTip = null;

    this.target = null;
  }
}
