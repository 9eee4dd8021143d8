/*
 * Connects the settings activity's fields to views from its layout and forwards back-button clicks
 * to the activity's onClick. The constructor looks up every view as required, so a missing id or
 * wrong view type fails right away. unbind nulls every field and detaches the click listener, and
 * it may only be called once.
 */
package com.sohu.quicknews.userModel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.userModel.widge.UserSettingImageItem;

public class UserSettingActivity_ViewBinding<T extends UserSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener it attached.
   */
  private View viewToolbarBackBtn;

  public UserSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.toolbarBackBtn, "field 'toolbarBackBtn' and method 'onClick'");
    target.toolbarBackBtn = Utils.castView(view, R.id.toolbarBackBtn, "field 'toolbarBackBtn'", ImageView.class);
    viewToolbarBackBtn = view;
    // Repeated clicks within the debounce window run target.onClick only once, so finish is not
    // called twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.checkForUpdates = Utils.findRequiredViewAsType(source, R.id.checkForUpdates, "field 'checkForUpdates'", UserSettingImageItem.class);
    target.settingPanel = Utils.findRequiredViewAsType(source, R.id.setting_panel, "field 'settingPanel'", LinearLayout.class);
    target.UnwifiCloseImagItem = Utils.findRequiredViewAsType(source, R.id.UnwifiCloseImagItem, "field 'UnwifiCloseImagItem'", UserSettingImageItem.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here instead of running
    // on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBackBtn = null;
    target.toolbarText = null;
    target.checkForUpdates = null;
    target.settingPanel = null;
    target.UnwifiCloseImagItem = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewToolbarBackBtn.setOnClickListener(null);
    viewToolbarBackBtn = null;

    this.target = null;
  }
}
