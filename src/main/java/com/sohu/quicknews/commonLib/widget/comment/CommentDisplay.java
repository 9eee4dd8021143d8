package com.sohu.quicknews.commonLib.widget.comment;

import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;

import java.util.HashMap;
import java.util.List;

import com.sohu.quicknews.commonLib.mvp.view.BaseView;

public interface CommentDisplay extends BaseView {

    /**
     * Implemented by the comment view. CommentPresenter.onEvent passes index values as Integers
     * taken from the event items.
     */
    void showComments(List<CommentDataBean> comments);

    void showComment(CommentDataBean commentDataBean);

    void addReply(int index, CommentDataBean replyC, ReplyData replyData);

    void addComment(int index, CommentDataBean replyData);

    void showReplyDialog(String hint, int index, HashMap<String, String> params);

    void removeComment(int index, CommentDataBean commentDataBean);
    
    void showMessage(String messageContent);
}
