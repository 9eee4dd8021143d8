/*
 * Fills the activity's seven annotated view fields by looking up each id in the source view, and
 * clears them again in unbind. findRequiredViewAsType throws, naming the field, when an id is
 * missing or its view is of another type.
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
import com.sohu.quicknews.commonLib.widget.comment.CommentRecycleView;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  public CommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.commentRecycleView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentRecycleView'", CommentRecycleView.class);
    target.addCommentBtn = Utils.findRequiredViewAsType(source, R.id.add_comment, "field 'addCommentBtn'", Button.class);
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", RelativeLayout.class);
    target.noCommentTip = Utils.findRequiredViewAsType(source, R.id.no_comment_tip, "field 'noCommentTip'", TextView.class);
    target.netLoadingView = Utils.findRequiredViewAsType(source, R.id.net_loading_view, "field 'netLoadingView'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbind may run only once; a second call throws because target is cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.back = null;
    target.commentRecycleView = null;
    target.addCommentBtn = null;
    target.commentBar = null;
    target.noCommentTip = null;
    target.netLoadingView = null;

    // Dropping the reference keeps this binding from holding on to the activity.
    this.target = null;
  }
}
