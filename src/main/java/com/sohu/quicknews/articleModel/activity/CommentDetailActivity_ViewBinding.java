/*
 * Binds the six @BindView fields of CommentDetailActivity by id from the given source view. Each
 * lookup uses findRequiredViewAsType, so a missing view or one of the wrong type makes the
 * constructor fail. unbind sets those fields and the stored target back to null.
 */
package com.sohu.quicknews.articleModel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;

public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> implements Unbinder {
  protected T target;

  public CommentDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.commentRecycleView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentRecycleView'", SohuRecyclerView.class);
    target.addCommentBtn = Utils.findRequiredViewAsType(source, R.id.add_comment, "field 'addCommentBtn'", Button.class);
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", RelativeLayout.class);
    target.netLoadingView = Utils.findRequiredViewAsType(source, R.id.net_loading_view, "field 'netLoadingView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.back = null;
    target.commentRecycleView = null;
    target.addCommentBtn = null;
    target.commentBar = null;
    target.netLoadingView = null;

    this.target = null;
  }
}
