/*
 * Connects the eleven ButterKnife-bound fields of ArticleCommentViewHolder to the views with
 * matching ids inside the source view. findRequiredViewAsType fails when any view is missing or
 * has another type, so the row layout must contain every id used here. unbind nulls each of those
 * fields and drops the target reference. A second call throws IllegalStateException, so each
 * binding can be cleared only once.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;

public class ArticleCommentViewHolder_ViewBinding<T extends ArticleCommentViewHolder> implements Unbinder {
  /**
   * Held until unbind runs. A null value here marks the binding as already cleared.
   */
  protected T target;

  public ArticleCommentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup stands alone, so the order of these assignments does not matter. The field names
    // in the messages identify which holder field failed to bind.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.c_icon, "field 'userIcon'", ImageView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.c_user, "field 'user'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.c_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.c_content, "field 'content'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.c_like, "field 'like'", ImageView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.c_like_count, "field 'likeCount'", TextView.class);
    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.c_reply, "field 'replyLayout'", LinearLayout.class);
    target.cReplyLayout = Utils.findRequiredViewAsType(source, R.id.c_reply_layout, "field 'cReplyLayout'", LinearLayout.class);
    target.commentViewAllTip = Utils.findRequiredViewAsType(source, R.id.comment_view_all_tip, "field 'commentViewAllTip'", TextView.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", LinearLayout.class);
    target.addAnimView = Utils.findRequiredViewAsType(source, R.id.add_anim_view, "field 'addAnimView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check turns a repeated unbind into an exception instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the holder's bind would fail on its first view access until
    // the holder is bound again.
    target.userIcon = null;
    target.user = null;
    target.time = null;
    target.content = null;
    target.like = null;
    target.likeCount = null;
    target.replyLayout = null;
    target.cReplyLayout = null;
    target.commentViewAllTip = null;
    target.praiseLayout = null;
    target.addAnimView = null;
  }
}
