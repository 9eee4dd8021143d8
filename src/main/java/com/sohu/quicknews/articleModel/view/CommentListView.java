/*
 * Callbacks for a comment list screen. They show comments and replies, report load errors, and
 * react to clicks, praise and inserted replies. Comment callbacks pass the comment's list position
 * along with its bean, so the view can update that row directly.
 */
package com.sohu.quicknews.articleModel.view;

import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.commonLib.mvp.view.BaseView;

import java.util.List;

public interface CommentListView extends BaseView {

    void showComments(List<CommentDataBean> commentListData);

    void showReplies(List<ReplyData> replies);

    void onReplyClicked(ReplyData replyData);

    void onCommentClicked(int parentPosition, CommentDataBean commentBean);

    void openCommentDetail(int position, CommentDataBean commentBean);

    void onCommentReplyClicked(int parentPosition, CommentDataBean commentBean, ReplyData replyData);

    void insertReply(int commentPosition, ReplyData replyData);

    void showLoadError();

    void updatePraiseCount(String commentId, int position, int praiseCount);

    void praiseComment(int parentPosition, CommentDataBean commentBean);

}
