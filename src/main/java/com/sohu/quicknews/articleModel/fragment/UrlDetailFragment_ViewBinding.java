/*
 * Connects an UrlDetailFragment to six views of its layout: the back button, the header bar, the
 * WebView and the loading overlay parts. The constructor fills the fragment's fields from the
 * given root; unbind nulls them and forgets the fragment.
 */
package com.sohu.quicknews.articleModel.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class UrlDetailFragment_ViewBinding<T extends UrlDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has a different class.
   */
  public UrlDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.fromBar = Utils.findRequiredViewAsType(source, R.id.from_bar, "field 'fromBar'", RelativeLayout.class);
    target.webviewContent = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webviewContent'", WebView.class);
    target.loadingContent = Utils.findRequiredViewAsType(source, R.id.loading_content, "field 'loadingContent'", LinearLayout.class);
    target.loadingProgressbar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressbar'", ProgressBar.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.fromBar = null;
    target.webviewContent = null;
    target.loadingContent = null;
    target.loadingProgressbar = null;
    target.loadingBar = null;

    this.target = null;
  }
}
