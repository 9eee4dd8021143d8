/*
 * Shows one reply in a reply list. The constructor inflates the given layout and binds the avatar,
 * name and content views through ButterKnife, and bind fills them from a ReplyData. Taps on the
 * content, the avatar or the name all go to postReplyClickEvent, which posts a ListItem of view
 * type 24 holding the reply on the RxBus. Content taps use DebouncedClickListener, while the
 * avatar and the name use ButterKnife's DebouncingOnClickListener.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.DebouncedClickListener;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;

public class ArticleCommentReplyViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.reply_icon)
    ImageView replyIcon;
    @BindView(R.id.c_reply_user)
    TextView replyUserName;
    @BindView(R.id.c_reply_content)
    TextView replyContent;

    public ArticleCommentReplyViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int layoutId) {
        super(layoutInflater.inflate(layoutId, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(final ReplyData reply){
        // A null reply leaves the views and their listeners as they were.
        if (reply != null) {
            // A target is named only when the target name is non-empty and the target reply id is
            // present and not the literal "nil". For example, user A with target B and target id
            // "12" reads "A @ B：", while target id "nil" reads "A：".
            if (!TextUtils.isEmpty(reply.targetUserName) && reply.targetReplyId != null
                    && !reply.targetReplyId.equals("nil")) {
                replyUserName.setText(reply.userName + " @ " + reply.targetUserName + "：");
            } else {
                replyUserName.setText(reply.userName + "：");
            }
            replyContent.setText(reply.content);
            replyContent.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    postReplyClickEvent(reply);
                }
            });
            // Avatar loading uses the application context, not the view's context.
            ImageLoadHelper.loadHeadImage(MApplication.appContext, reply.userPic, replyIcon);
            replyIcon.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    postReplyClickEvent(reply);
                }
            });
            replyUserName.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    postReplyClickEvent(reply);
                }
            });
        }
    }

    /**
     * All three tap targets share this event, so a subscriber cannot tell which view was tapped.
     */
    private void postReplyClickEvent(ReplyData reply){
        ListItem listItem = new ListItem();
        listItem.viewType = 24;
        listItem.data = reply;
        RxBus.getInstance().post(listItem);
    }

}
