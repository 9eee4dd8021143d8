/*
 * Callbacks a comment list view offers its presenter: showComments receives a loaded comment list,
 * and the other methods are driven by list events that carry the clicked position, comment or
 * reply, or counts keyed by news id.
 */
package com.sohu.quicknews.commonLib.widget.comment;

import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;

import java.util.HashMap;
import java.util.List;

import com.sohu.quicknews.commonLib.mvp.view.BaseView;

public interface CommentDisplay extends BaseView {

    void showComments(List<CommentDataBean> comments);

    void openCommentDetail(CommentDataBean commentDataBean);

    void onCommentReplyClicked(int index, CommentDataBean comment, ReplyData replyData);

    void onCommentClicked(int index, CommentDataBean comment);

    void showCounts(String newsId, int commentCount, HashMap<String, String> emotionCounts);

    void praiseComment(int index, CommentDataBean commentDataBean);
    
    void onCommentPosted(String newsId);
}
