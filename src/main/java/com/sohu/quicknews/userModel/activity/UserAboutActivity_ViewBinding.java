/*
 * Wires UserAboutActivity's eight @BindView fields to views found by id in the source view, and
 * releases them in unbind. Each lookup is required: a missing id or a view of another class fails
 * the constructor with a message naming the field.
 */
package com.sohu.quicknews.userModel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.userModel.widge.UserSettingImageItem;

public class UserAboutActivity_ViewBinding<T extends UserAboutActivity> implements Unbinder {
  protected T target;

  public UserAboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarBackBtn = Utils.findRequiredViewAsType(source, R.id.toolbarBackBtn, "field 'toolbarBackBtn'", ImageView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.appNameVersionText = Utils.findRequiredViewAsType(source, R.id.app_name_version_text, "field 'appNameVersionText'", TextView.class);
    // The three settings rows are bound as UserSettingImageItem, so the layout must use that class
    // for these ids.
    target.userProtocolItem = Utils.findRequiredViewAsType(source, R.id.user_protocol_item, "field 'userProtocolItem'", UserSettingImageItem.class);
    target.disclaimerItem = Utils.findRequiredViewAsType(source, R.id.disclaimer_item, "field 'disclaimerItem'", UserSettingImageItem.class);
    target.updateApp = Utils.findRequiredViewAsType(source, R.id.update_app, "field 'updateApp'", UserSettingImageItem.class);
    target.aboutPanel = Utils.findRequiredViewAsType(source, R.id.about_panel, "field 'aboutPanel'", LinearLayout.class);
    target.userHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_head_icon, "field 'userHeadIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once: it nulls target at the end, so a repeat call throws
    // IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBackBtn = null;
    target.toolbarText = null;
    target.appNameVersionText = null;
    target.userProtocolItem = null;
    target.disclaimerItem = null;
    target.updateApp = null;
    target.aboutPanel = null;
    target.userHeadIcon = null;

    this.target = null;
  }
}
