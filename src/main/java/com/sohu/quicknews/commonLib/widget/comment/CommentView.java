/*
 * Shows an article's hot comments and comment count and handles replies and praise on them, with a
 * CommentPresenter doing the loading and posting. loadComments stores the article and asks the
 * presenter to load its comments. showComments and showCounts, the CommentDisplay entry points,
 * fill the CommentRecycleView and choose between the list and the view-all link. Replies go
 * through the presenter's input dialog and submitReply, and on success the new ReplyData is
 * prepended to that comment's replies locally. Count changes go to the registered
 * CommentReplyListener, which CommentBarView sets in bind.
 */
package com.sohu.quicknews.commonLib.widget.comment;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.CommentActivity;
import com.sohu.quicknews.articleModel.activity.CommentDetailActivity;
import com.sohu.quicknews.articleModel.jsbridge.ArticleViewCallback;
import com.sohu.quicknews.articleModel.jsbridge.HtmlCallback;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.articleModel.bean.request.CommentReplyBody;
import com.sohu.quicknews.articleModel.bean.request.RequestCommentPraiseBody;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hot-comment section under an article. It starts GONE and becomes visible on showComments or
 * showCounts. Most actions read articleItem, so loadComments must have set it first.
 */
public class CommentView extends LinearLayout implements CommentDisplay {

    /**
     * These fields are filled by ButterKnife.bind right after inflation, before init runs.
     */
    @BindView(R.id.article_template_root)
    LinearLayout articleTemplateRoot;
    @BindView(R.id.hot_comment_title)
    RelativeLayout hotCommentTitle;
    @BindView(R.id.hot_comment)
    CommentRecycleView hotComments;
    @BindView(R.id.view_all_comment)
    TextView viewAllComment;

    private Context context;
    /**
     * Created in init with this view as its display; CommentBarView uses it through getPresenter
     * to open the same input dialog.
     */
    private CommentPresenter presenter;

    private ArticleItemBean articleItem;
    /**
     * Usually the CommentBarView. It is null until setListener and again after release, and while
     * it is null onCommentPosted leaves the count unchanged.
     */
    private CommentReplyListener listener;
    /**
     * When false, loadComments ignores every item, so articleItem stays unset.
     */
    private boolean needLoadData = true;
    /**
     * -1 until showCounts supplies a count.
     */
    private int commentNum = -1;


    public CommentView(Context context) {
        super(context);
        inflate(context, R.layout.layout_comment_template, this);
        ButterKnife.bind(this);
        init(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_comment_template, this);
        ButterKnife.bind(this);
        init(context);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_comment_template, this);
        ButterKnife.bind(this);
        init(context);
    }

    /**
     * Chooses what shows for a count. At 0 the list is hidden and the link shows as the layout
     * defines it; 1 to 10 show only the list. Anything else, such as 11, shows both and turns the
     * link into a view-all entry that opens CommentActivity. That text, drawable and listener
     * change stays when the count later falls.
     */
    private void updateCommentViews(int commentNum) {
        if (commentNum == 0) {
            hotComments.setVisibility(GONE);
            viewAllComment.setVisibility(VISIBLE);
        } else if (commentNum > 0 && commentNum < 11) {
            hotComments.setVisibility(VISIBLE);
            viewAllComment.setVisibility(GONE);
        } else {
            hotComments.setVisibility(VISIBLE);
            viewAllComment.setVisibility(VISIBLE);
            viewAllComment.setCompoundDrawables(null, null, null, null);
            viewAllComment.setText(R.string.view_all_comment_detail);
            viewAllComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("articleInfo", articleItem);
                    context.startActivity(intent);
                }
            });
        }
    }

    private void init(Context context) {
        // Starts hidden; showComments or showCounts reveal it.
        setVisibility(GONE);
        this.context = context;
        this.presenter = new CommentPresenter(context, this);
        initHotComments();
    }

    private void initHotComments() {
        // Sets expanding, disables load-more and caps replies at 3 per comment. This must come
        // before the list's first setData for the cap to reach the adapter.
        hotComments.setNeedExpand(true);
        hotComments.setLoadingMoreEnabled(false);
        hotComments.setReplyMaxCount(3);
        hotComments.setItemAnimator(null);
    }

    private void refreshHotComments() {
        // Runs after a posted reply to redraw the changed CommentDataBean.
        if (hotComments == null) {
            initHotComments();
        }
        hotComments.notifyDataChanged();
    }

    /**
     * Clears the list's view pool, releases the presenter and drops the listener, so later count
     * changes are no longer forwarded.
     */
    public void release() {
        if (hotComments != null)
            hotComments.resetHelper();
        presenter.release();
        listener = null;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onCommentClicked(int position, final CommentDataBean commentData) {
        // The input dialog starts with "@" and the comment author's name followed by a space.
        String prefix = "@" + commentData.userName + " ";
        presenter.showInputDialog(prefix, new HtmlCallback() {
            @Override
            public void onResult(String html) {
                final UserEntity user = UserCache.getUserEntity();
                // "nil" is sent as the target reply id, whereas onCommentReplyClicked passes the id
                // of the reply it answers.
                final CommentReplyBody commentReplyBody = new CommentReplyBody(user.getAppSessionToken(), user.getUserId(), articleItem.getNewsId() + "",
                        commentData.commentId, commentData.userId, "nil", commentData.userId, html);
                presenter.submitReply(commentReplyBody, new ArticleViewCallback() {
                    @Override
                    public void onPostFailed() {
                        ToastUtils.showToast(R.string.comment_failed_tip);
                    }

                    @Override
                    public void onPosted(String content, String replyId) {
                        ReplyData comment = new ReplyData();
                        comment.replyId = replyId;
                        comment.userId = user.getUserId();
                        comment.userName = user.getNick();
                        comment.content = content;
                        comment.commentUserId = commentData.userId;
                        comment.targetReplyId = "nil";
                        comment.targetUserId = commentData.userId;
                        comment.targetUserName = commentData.userName;
                        comment.createTime = System.currentTimeMillis();

                        // The new reply is placed first and the existing replies follow it;
                        // replyCount is raised locally without reloading.
                        ArrayList<ReplyData> replyList = new ArrayList<>();
                        replyList.add(comment);
                        if (commentData.replyList != null && commentData.replyList.size() > 0) {
                            replyList.addAll(commentData.replyList);
                        }
                        commentData.replyList = replyList;
                        commentData.replyCount++;
                        refreshHotComments();
                    }
                });
            }
        });
    }

    /**
     * Same as onCommentClicked, but the targeted reply's id and author become the target.
     */
    @Override
    public void onCommentReplyClicked(int position, final CommentDataBean commentData, final ReplyData replyData) {
        String prefix = "@" + replyData.userName + " ";
        presenter.showInputDialog(prefix, new HtmlCallback() {
            @Override
            public void onResult(String html) {
                final UserEntity user = UserCache.getUserEntity();
                final CommentReplyBody commentReplyBody = new CommentReplyBody(user.getAppSessionToken(), user.getUserId(), articleItem.getNewsId() + "",
                        commentData.commentId, commentData.userId, replyData.replyId, replyData.userId, html);
                presenter.submitReply(commentReplyBody, new ArticleViewCallback() {
                    @Override
                    public void onPostFailed() {
                        ToastUtils.showToast(R.string.comment_failed_tip);
                    }

                    @Override
                    public void onPosted(String content, String replyId) {
                        ReplyData comment = new ReplyData();
                        comment.replyId = replyId;
                        comment.userId = user.getUserId();
                        comment.userName = user.getNick();
                        comment.content = content;
                        comment.commentUserId = commentData.userId;
                        comment.targetReplyId = replyData.replyId;
                        comment.targetUserId = replyData.userId;
                        comment.targetUserName = replyData.userName;
                        comment.createTime = System.currentTimeMillis();

                        ArrayList<ReplyData> replyList = new ArrayList<>();
                        replyList.add(comment);
                        if (commentData.replyList != null && commentData.replyList.size() > 0) {
                            replyList.addAll(commentData.replyList);
                        }
                        commentData.replyList = replyList;
                        commentData.replyCount++;
                        refreshHotComments();
                    }
                });
            }
        });
    }

    public void loadComments(ArticleItemBean item) {
        // Ignored for a null item or when needLoadData is false; this is the only place
        // articleItem is set.
        if (item != null && needLoadData) {
            articleItem = item;
            presenter.loadComments(articleItem.getNewsId());
        }
    }

    @Override
    public void openCommentDetail(CommentDataBean commentData) {
        // The detail screen receives the comment and the article's news id as a string.
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("commentInfo", commentData);
        intent.putExtra("topicId", articleItem.getNewsId() + "");
        context.startActivity(intent);
    }

    public void setListener(CommentReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCommentPosted(String newsId) {
        // Compares against the newsId field directly, while showCounts uses getNewsId. With a
        // listener attached the count rises by one, for example from 10 to 11, which brings up the
        // view-all link. The new count then goes to the listener without praise values.
        if (newsId != null && newsId.equals(articleItem.newsId)) {
            if (listener != null) {
                commentNum++;
                updateCommentViews(commentNum);
                if (listener != null)
                    listener.onReplyCallback(commentNum, null);
            }
        }
    }

    @Override
    public void showCounts(String newsId, int commentCount, HashMap<String, String> emotionCounts) {
        // The view is shown and the count stored for any id, but the layout and the listener
        // update only when the id matches the loaded article. newsId and articleItem must both be
        // non-null here.
        setVisibility(VISIBLE);
        commentNum = commentCount;
        if (newsId.equals(articleItem.getNewsId())) {
            updateCommentViews(commentNum);
            if (listener != null) {
                listener.onReplyCallback(commentCount, emotionCounts);
            }
        }
    }

    @Override
    public void showComments(List<CommentDataBean> hotCommentList) {
        setVisibility(VISIBLE);
        // A null list keeps the current data. Because setData appends once the adapter exists, the
        // old items are cleared first so the new list replaces them.
        if (hotCommentList != null) {
            initHotComments();
            if (hotComments.getData() != null) {
                hotComments.getData().clear();
                hotComments.setData(hotCommentList);
            } else {
                hotComments.setData(hotCommentList);
            }
        }
    }

    public void unregisterEvents() {
        // Adds the same five filter types that registerEvents removes.
        presenter.addFilterType(21);
        presenter.addFilterType(22);
        presenter.addFilterType(23);
        presenter.addFilterType(41);
        presenter.addFilterType(29);
    }

    @Override
    public void praiseComment(int position, final CommentDataBean commentData) {
        // The request is built before the local check and sent whatever its outcome.
        RequestCommentPraiseBody commentPraiseDiggBody = new RequestCommentPraiseBody(commentData.commentId, articleItem.getNewsId(),
                DeviceInfo.getInstance().getInstallationId(), UserCache.getUserEntity().getUserId());
        // The local count rises only if the item at position is still this comment. No callback is
        // passed to praiseComment, so nothing here reverts the increment on failure.
        CommentDataBean comment = hotComments.getData().get(position);
        if (comment.commentId.equals(commentData.commentId)) {
            comment.diggCount++;
            comment.hasPraised = true;
            hotComments.notifyDataChanged();
        }
        presenter.praiseComment(commentPraiseDiggBody, null);
    }

    public void registerEvents() {
        // Subscribes first, then removes the five filter types that unregisterEvents adds.
        presenter.subscribeEvents();
        presenter.removeFilterType(21);
        presenter.removeFilterType(22);
        presenter.removeFilterType(23);
        presenter.removeFilterType(41);
        presenter.removeFilterType(29);
    }


    /**
     * CommentBarView relies on this and the getters below: the article for new comments, the list
     * to prepend to, the presenter for the input dialog, and the view-all link that shares the
     * add-comment listener.
     */
    public ArticleItemBean getArticleItem() {
        return articleItem;
    }

    public CommentRecycleView getHotCommentView() {
        return hotComments;
    }

    public CommentPresenter getPresenter() {
        return presenter;
    }

    public View getViewCommentView() {
        return viewAllComment;
    }

    public void setNeedLoadData(boolean needLoadData) {
        this.needLoadData = needLoadData;
    }
}
