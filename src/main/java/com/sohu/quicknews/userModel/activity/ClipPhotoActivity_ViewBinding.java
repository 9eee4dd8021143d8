/*
 * Binds ClipPhotoActivity's three @BindView fields to views found by id in the source view,
 * failing if any is missing or of the wrong type. unbind sets them back to null.
 */
package com.sohu.quicknews.userModel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.userModel.widge.ClipImageLayout;

public class ClipPhotoActivity_ViewBinding<T extends ClipPhotoActivity> implements Unbinder {
  protected T target;

  public ClipPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.clipImageLayout = Utils.findRequiredViewAsType(source, R.id.clip_image_layout, "field 'clipImageLayout'", ClipImageLayout.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'cancelText'", TextView.class);
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clipImageLayout = null;
    target.cancelText = null;
    target.selectText = null;

    this.target = null;
  }
}
