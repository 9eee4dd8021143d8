/*
 * ButterKnife view binding for UserInfoActivity. The constructor looks up each bound view by id in
 * the source view and assigns it to the activity's package-visible field, and unbind sets those
 * same eight fields to null. Once unbind has run, the stored target is cleared, so a second unbind
 * throws IllegalStateException.
 */
package com.sohu.quicknews.userModel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not of the given class;
    // the quoted field name appears only in that failure message.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.mNickText = Utils.findRequiredViewAsType(source, R.id.nick_text, "field 'mNickText'", TextView.class);
    target.mUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_head_icon, "field 'mUserHeadIcon'", ImageView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.user_setting_parent_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.outLoginBtn = Utils.findRequiredViewAsType(source, R.id.out_login_btn, "field 'outLoginBtn'", Button.class);
    target.toolbarBackBtn = Utils.findRequiredViewAsType(source, R.id.toolbarBackBtn, "field 'toolbarBackBtn'", ImageView.class);
    target.nickText = Utils.findRequiredViewAsType(source, R.id.nick_title, "field 'nickText'", TextView.class);
    target.nickPanel = Utils.findRequiredViewAsType(source, R.id.nick_panel, "field 'nickPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarText = null;
    target.mNickText = null;
    target.mUserHeadIcon = null;
    target.mRelativeLayout = null;
    target.outLoginBtn = null;
    target.toolbarBackBtn = null;
    target.nickText = null;
    target.nickPanel = null;

    // Clearing target is what lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
