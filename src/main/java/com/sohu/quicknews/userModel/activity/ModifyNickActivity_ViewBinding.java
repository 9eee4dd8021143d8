/*
 * Assigns ModifyNickActivity's five @BindView fields from views looked up by id in source, each
 * required and type-checked. unbind sets them all back to null. After that the binding is spent:
 * target is cleared, so calling unbind again throws IllegalStateException.
 */
package com.sohu.quicknews.userModel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class ModifyNickActivity_ViewBinding<T extends ModifyNickActivity> implements Unbinder {
  protected T target;

  public ModifyNickActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails during construction if the id is absent or the view is not of the stated
    // class; the quoted field name appears in that error.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.toolbarBtn = Utils.findRequiredViewAsType(source, R.id.toolbarBtn, "field 'toolbarBtn'", Button.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", EditText.class);
    target.toolbarBackBtn = Utils.findRequiredViewAsType(source, R.id.toolbarBackBtn, "field 'toolbarBackBtn'", ImageView.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clearBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarText = null;
    target.toolbarBtn = null;
    target.nickName = null;
    target.toolbarBackBtn = null;
    target.clearBtn = null;

    this.target = null;
  }
}
