/*
 * Looks up four views in source by resource id and stores them in fields of the given CommentView;
 * findRequiredViewAsType fails on a missing or mistyped view, with the quoted field name in its
 * message. unbind nulls the same fields and the target so the views can be released.
 */
package com.sohu.quicknews.commonLib.widget.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class CommentView_ViewBinding<T extends CommentView> implements Unbinder {
  protected T target;

  public CommentView_ViewBinding(T target, View source) {
    this.target = target;

    target.viewAllComment = Utils.findRequiredViewAsType(source, R.id.view_all_comment, "field 'viewAllComment'", TextView.class);
    target.articleTemplateRoot = Utils.findRequiredViewAsType(source, R.id.article_template_root, "field 'articleTemplateRoot'", LinearLayout.class);
    target.hotComments = Utils.findRequiredViewAsType(source, R.id.hot_comment, "field 'hotComments'", CommentRecycleView.class);
    target.hotCommentTitle = Utils.findRequiredViewAsType(source, R.id.hot_comment_title, "field 'hotCommentTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewAllComment = null;
    target.articleTemplateRoot = null;
    target.hotComments = null;
    target.hotCommentTitle = null;

    this.target = null;
  }
}
