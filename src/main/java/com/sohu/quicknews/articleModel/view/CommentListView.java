package com.sohu.quicknews.articleModel.view;

import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.commonLib.mvp.view.BaseView;

import java.util.List;

/**
 * View contract for a comment list whose entries can carry nested replies.
 */
public interface CommentListView extends BaseView {

    void showComments(List<CommentDataBean> commentListData);

    void showReplies(List<ReplyData> replies);

    void addReply(ReplyData replyData);

    /**
     * Methods taking a position expect an index into the list the view already shows.
     */
    void showComment(int parentPosition, CommentDataBean commentBean);

    void updateComment(int position, CommentDataBean commentBean);

    void showCommentReply(int parentPosition, CommentDataBean commentBean, ReplyData replyData);

    void showReplyAt(int replyPosition, ReplyData replyData);

    void showEmptyComments();

    /**
     * pageSize arrives with the total count, for example 45 comments at 20 per page make 3 pages.
     */
    void showCommentCount(String logParam, int commentCount, int pageSize);

    void updateCommentPraise(int parentPosition, CommentDataBean commentBean);

}
