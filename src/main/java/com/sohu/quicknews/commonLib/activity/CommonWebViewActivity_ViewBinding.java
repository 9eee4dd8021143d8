/*
 * Binds CommonWebViewActivity's views by id from a source view and routes back-button clicks to
 * its onClick(). The constructor fills the fields. unbind() nulls them, detaches the click
 * listener and clears the target, so it can run only once.
 */
package com.sohu.quicknews.commonLib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.CommonWebView;

public class CommonWebViewActivity_ViewBinding<T extends CommonWebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View backView;

  public CommonWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is not
    // found.
    target.back = Utils.castView(view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'"), R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each remaining view must exist with the given type, or binding fails with that field named.
    target.commonWebTitle = Utils.findRequiredViewAsType(source, R.id.common_web_title, "field 'commonWebTitle'", TextView.class);
    target.webprogressBar = Utils.findRequiredViewAsType(source, R.id.webprogressBar, "field 'webprogressBar'", ProgressBar.class);
    target.commonWebview = Utils.findRequiredViewAsType(source, R.id.common_webview, "field 'commonWebview'", CommonWebView.class);
    target.stateImageview = Utils.findRequiredViewAsType(source, R.id.state_imageview, "field 'stateImageview'", ImageView.class);
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.state_textView, "field 'stateTextView'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.commonWebTitle = null;
    target.webprogressBar = null;
    target.commonWebview = null;
    target.stateImageview = null;
    target.stateTextView = null;
    target.stateLayout = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
