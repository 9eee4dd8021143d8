/*
 * ButterKnife binding for CommentBarView, used through ButterKnife.bind in its constructors: the
 * constructor finds the five bound views in the inflated layout and assigns them to the target's
 * fields, and unbind sets those fields back to null.
 */
package com.sohu.quicknews.commonLib.widget.comment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class CommentBarView_ViewBinding<T extends CommentBarView> implements Unbinder {
  protected T target;

  public CommentBarView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.addComment = Utils.findRequiredViewAsType(source, R.id.add_comment, "field 'addComment'", Button.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", ImageView.class);
    target.commentCountValue = Utils.findRequiredViewAsType(source, R.id.comment_count_value, "field 'commentCountValue'", TextView.class);
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addComment = null;
    target.more = null;
    target.commentCount = null;
    target.commentCountValue = null;
    target.commentBar = null;

    this.target = null;
  }
}
