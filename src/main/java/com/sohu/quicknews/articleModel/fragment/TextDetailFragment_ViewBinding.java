/*
 * Connects a TextDetailFragment to the views of its inflated layout: a header bar, a comment bar
 * and comment list, the article body with its web view, related media and articles, loading
 * indicators and an image browser. The constructor looks up twenty-four views by id inside the
 * given root and assigns them to the fragment's fields. unbind nulls the same fields and forgets
 * the fragment, so that fragment no longer holds the views once they go away. A binding is meant
 * to be created once per inflated view and unbound at most once.
 */
package com.sohu.quicknews.articleModel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.widget.DetailWebView;
import com.sohu.quicknews.articleModel.widget.ImageBrowser.ImageBrowserView;
import com.sohu.quicknews.articleModel.widget.QExpressionBar;
import com.sohu.quicknews.commonLib.widget.comment.CommentBarView;
import com.sohu.quicknews.commonLib.widget.comment.CommentView;
import com.sohu.quicknews.commonLib.widget.floatImages.FloatRecyclerView;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;
import com.sohu.quicknews.commonLib.widget.uiLib.QScrollView;
import com.sohu.quicknews.commonLib.widget.uiLib.QTextView;

public class TextDetailFragment_ViewBinding<T extends TextDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required and typed, so an id missing from source, or a view of another class,
   * stops construction with an exception naming the field. Later assignments are skipped in that
   * case.
   */
  public TextDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.fromAvatar = Utils.findRequiredViewAsType(source, R.id.from_avatar, "field 'fromAvatar'", ImageView.class);
    target.fromName = Utils.findRequiredViewAsType(source, R.id.from_name, "field 'fromName'", TextView.class);
    target.formMore = Utils.findRequiredViewAsType(source, R.id.from_more, "field 'formMore'", ImageView.class);
    target.fromBar = Utils.findRequiredViewAsType(source, R.id.from_bar, "field 'fromBar'", RelativeLayout.class);
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", CommentBarView.class);
    target.expression = Utils.findRequiredViewAsType(source, R.id.expression, "field 'expression'", QExpressionBar.class);
    // referMedias only has to be a plain RecyclerView, while referArticles on the next lines must
    // be a SohuRecyclerView, so the two lists cannot be swapped in the layout.
    target.referMedias = Utils.findRequiredViewAsType(source, R.id.refer_medias, "field 'referMedias'", RecyclerView.class);
    target.referTip = Utils.findRequiredViewAsType(source, R.id.refer_tip, "field 'referTip'", RelativeLayout.class);
    target.emptyRefer = Utils.findRequiredViewAsType(source, R.id.empty_refer, "field 'emptyRefer'", TextView.class);
    target.referArticles = Utils.findRequiredViewAsType(source, R.id.refer_articles, "field 'referArticles'", SohuRecyclerView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", CommentView.class);
    target.bodyBar = Utils.findRequiredViewAsType(source, R.id.body_bar, "field 'bodyBar'", QScrollView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", QTextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.webviewContent = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webviewContent'", DetailWebView.class);
    target.FloatImageList = Utils.findRequiredViewAsType(source, R.id.floatimagelist, "field 'FloatImageList'", FloatRecyclerView.class);
    target.loadingContent = Utils.findRequiredViewAsType(source, R.id.loading_content, "field 'loadingContent'", LinearLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", LinearLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
    // The field imageBrowserView takes the view whose id is scroll_back_view; a search of the
    // layout by field name won't find it.
    target.imageBrowserView = Utils.findRequiredViewAsType(source, R.id.scroll_back_view, "field 'imageBrowserView'", ImageBrowserView.class);
    // This stores the ViewStub object itself, not the view it inflates into. Once inflated,
    // Android replaces the stub in the hierarchy, so the field then points at the detached stub.
    target.stubEmpty = Utils.findRequiredViewAsType(source, R.id.stub_empty, "field 'stubEmpty'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.fromAvatar = null;
    target.fromName = null;
    target.formMore = null;
    target.fromBar = null;
    target.commentBar = null;
    target.expression = null;
    target.referMedias = null;
    target.referTip = null;
    target.emptyRefer = null;
    target.referArticles = null;
    target.commentView = null;
    target.bodyBar = null;
    target.body = null;
    target.title = null;
    target.subtitle = null;
    target.date = null;
    target.webviewContent = null;
    target.FloatImageList = null;
    target.loadingContent = null;
    target.loadingBar = null;
    target.loadingProgressBar = null;
    target.imageBrowserView = null;
    target.stubEmpty = null;

    // Clearing target marks this binding as spent and lets the fragment be collected independently
    // of it.
    this.target = null;
  }
}
