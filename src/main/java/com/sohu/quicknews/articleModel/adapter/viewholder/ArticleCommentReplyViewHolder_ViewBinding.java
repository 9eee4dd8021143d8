/*
 * Wires the three view fields of ArticleCommentReplyViewHolder to the views with matching ids
 * under the source view, and findRequiredViewAsType fails if a view is missing or has another
 * type. unbind nulls those fields and the stored target. A second call to unbind throws
 * IllegalStateException.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class ArticleCommentReplyViewHolder_ViewBinding<T extends ArticleCommentReplyViewHolder> implements Unbinder {
  protected T target;

  public ArticleCommentReplyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.replyIcon = Utils.findRequiredViewAsType(source, R.id.reply_icon, "field 'replyIcon'", ImageView.class);
    target.replyUserName = Utils.findRequiredViewAsType(source, R.id.c_reply_user, "field 'replyUserName'", TextView.class);
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.c_reply_content, "field 'replyContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyIcon = null;
    target.replyUserName = null;
    target.replyContent = null;
  }
}
