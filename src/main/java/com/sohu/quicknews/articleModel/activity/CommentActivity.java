/*
 * Shows the comment list for the article passed in the intent under "articleInfo" and acts as the
 * view that the presenter calls back into. Comments load page by page in pages of 10. The
 * load-more listener advances pageIndex, while showComments and showLoadError read it or roll it
 * back. Posting a comment or a reply opens the presenter's input, submits the text with the cached
 * user's session token, and on success edits the in-memory list directly, with the new item first,
 * before asking the list to redraw. The presenter's event subscription follows onResume and
 * onStop, and the presenter is released in onDestroy.
 */
package com.sohu.quicknews.articleModel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.jsbridge.ArticleViewCallback;
import com.sohu.quicknews.articleModel.jsbridge.HtmlCallback;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.articleModel.bean.request.CommentBody;
import com.sohu.quicknews.articleModel.bean.request.CommentReplyBody;
import com.sohu.quicknews.articleModel.bean.request.RequestCommentPraiseBody;
import com.sohu.quicknews.articleModel.view.CommentListView;
import com.sohu.quicknews.articleModel.presenter.CommentPresenter;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.InputMethodLeakFixer;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.commonLib.widget.LoadingView;
import com.sohu.quicknews.commonLib.widget.comment.CommentRecycleView;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommentActivity extends BaseActivity implements CommentListView {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.comment_list)
    CommentRecycleView commentRecycleView;

    @BindView(R.id.net_loading_view)
    LinearLayout netLoadingView;

    @BindView(R.id.add_comment)
    Button addCommentBtn;

    @BindView(R.id.comment_bar)
    RelativeLayout commentBar;

    @BindView(R.id.no_comment_tip)
    TextView noCommentTip;

    /**
     * Built around netLoadingView in initData. initViews, the retry handler and the result
     * callbacks all call into it, so it must exist before any of them run.
     */
    private LoadingView loadingView;
    /**
     * Read from the intent in initViews; the activity finishes when it is missing. Every request
     * sends its newsId, turned into a string by concatenation.
     */
    private ArticleItemBean articleItem;
    /**
     * Page numbers start at 1. showComments and showLoadError read this value to tell the
     * first page from later ones.
     */
    private int pageIndex = 1;
    /**
     * Inflated once and added as the list header only when an article was found.
     */
    private View headerView;

    @Override
    public void showComments(List<CommentDataBean> comments) {
        loadingView.hide();
        commentBar.setVisibility(View.VISIBLE);
        // A null or empty page means there are no more pages. The empty tip shows only when even
        // the first page is empty.
        if (comments == null || comments.size() == 0) {
            commentRecycleView.setNoMore(true);
            if (pageIndex == 1) {
                noCommentTip.setVisibility(View.VISIBLE);
            }
        } else {
            if (noCommentTip.getVisibility() == View.VISIBLE) {
                noCommentTip.setVisibility(View.GONE);
            }

            // Ten is the page size that every loadComments call passes. A shorter page must be the
            // last one: for example, 7 comments on page 3 turns load-more off.
            if (comments.size() < 10) {
                commentRecycleView.setNoMore(true);
            }
        }
        commentRecycleView.loadMoreComplete();
        // The load-more spinner is ended and the page handed to the list whether or not it held
        // any comments.
        commentRecycleView.setData(comments);
    }

    @Override
    public void onCommentReplyClicked(final int index, final CommentDataBean commentInfo, final ReplyData targetReply) {
        // Builds the "@" prefix from the target reply's author, for example "@Ann ", and passes it
        // with the callback that receives the typed text.
        String splitStr = "@" + targetReply.userName + " ";
        ((CommentPresenter) presenter).showCommentInput(splitStr, new HtmlCallback() {
            @Override
            public void onResult(String result) {
                // The user is read when the text comes back. It is final so the nested success
                // callback can fill in the author of the local reply.
                final UserEntity userEntity = UserCache.getUserEntity();
                // The reply body carries the parent comment's id and author plus the target
                // reply's id and author, so the reply is threaded under that reply.
                CommentReplyBody submitBody = new CommentReplyBody(userEntity.getAppSessionToken(), userEntity.getUserId(),
                        "" + articleItem.getNewsId(), commentInfo.commentId, commentInfo.userId, targetReply.replyId, targetReply.userId, result);
                ((CommentPresenter) presenter).submitReply(submitBody, new ArticleViewCallback() {
                    @Override
                    public void onPostFailed() {
                        // A successful post arrives through onPosted.
                        ToastUtils.showToast(R.string.comment_failed_tip);
                    }

                    @Override
                    public void onPosted(String content, String commentId) {
                        // The new reply is built locally from known values instead of reloading
                        // the comment. Its createTime is the device clock in milliseconds.
                        ReplyData replyData = new ReplyData();
                        replyData.replyId = commentId;
                        replyData.userId = userEntity.getUserId();
                        replyData.userName = userEntity.getNick();
                        replyData.content = content;
                        replyData.commentUserId = commentInfo.userId;
                        replyData.targetReplyId = targetReply.replyId;
                        replyData.targetUserId = targetReply.userId;
                        replyData.targetUserName = targetReply.userName;
                        replyData.createTime = System.currentTimeMillis();
                        // The new reply goes first and the existing ones follow, and the list is
                        // replaced rather than changed in place. For example, replies [r1, r2]
                        // with a count of 2 become [new, r1, r2] with a count of 3.
                        ArrayList<ReplyData> replies = new ArrayList<>();
                        replies.add(replyData);
                        if (commentInfo.replyList != null && commentInfo.replyList.size() > 0) {
                            replies.addAll(commentInfo.replyList);
                        }
                        commentInfo.replyList = replies;
                        commentInfo.replyCount++;
                        commentRecycleView.notifyDataChanged();
                    }
                });
            }
        });
    }

    @Override
    public void showReplies(List<ReplyData> replyList) {

    }

    @Override
    public void insertReply(int position, ReplyData reply) {
        // The position indexes the list's data directly, so it must be in range for the current
        // data.
        CommentDataBean commentDataBean = commentRecycleView.getData().get(position);
        ArrayList<ReplyData> replies = new ArrayList<>();
        replies.add(reply);
        if (commentDataBean.replyList != null && commentDataBean.replyList.size() > 0) {
            replies.addAll(commentDataBean.replyList);
        }
        commentDataBean.replyList = replies;
        commentDataBean.replyCount++;
        commentRecycleView.notifyDataChanged();
    }


    @Override
    public void onReplyClicked(ReplyData replyData) {

    }

    @Override
    public void updatePraiseCount(String commentId, final int position, int count) {
        CommentDataBean comment = commentRecycleView.getData().get(position);
        // The id check makes sure the row at this position is still the praised comment, so an
        // outdated position leaves a different comment untouched.
        if (comment.commentId.equals(commentId)) {
            // The count is set to the value passed in, not incremented.
            comment.diggCount = count;
            comment.hasPraised = true;
            commentRecycleView.notifyDataChanged();
        }
    }

    @Override
    public void onCommentClicked(final int index, final CommentDataBean commentInfo) {
        String splitStr = "@" + commentInfo.userName + " ";

        ((CommentPresenter) presenter).showCommentInput(splitStr, new HtmlCallback() {
            @Override
            public void onResult(String result) {
                final UserEntity userEntity = UserCache.getUserEntity();
                // A direct reply to a comment sends the literal "nil" as the target reply id and
                // the comment's author as the target user. The local copy below stores the same
                // values.
                CommentReplyBody submitBody = new CommentReplyBody(userEntity.getAppSessionToken(), userEntity.getUserId(),
                        "" + articleItem.getNewsId(), commentInfo.commentId, commentInfo.userId, "nil", commentInfo.userId, result);
                ((CommentPresenter) presenter).submitReply(submitBody, new ArticleViewCallback() {
                    @Override
                    public void onPostFailed() {
                        ToastUtils.showToast(R.string.comment_failed_tip);
                    }

                    @Override
                    public void onPosted(String content, String commentId) {
                        ReplyData replyData = new ReplyData();
                        replyData.replyId = commentId;
                        replyData.userId = userEntity.getUserId();
                        replyData.userName = userEntity.getNick();
                        replyData.content = content;
                        replyData.commentUserId = commentInfo.userId;
                        replyData.targetUserName = commentInfo.userName;
                        replyData.targetReplyId = "nil";
                        replyData.targetUserId = commentInfo.userId;
                        replyData.createTime = System.currentTimeMillis();
                        ArrayList<ReplyData> replies = new ArrayList<>();
                        replies.add(replyData);
                        if (commentInfo.replyList != null && commentInfo.replyList.size() > 0) {
                            replies.addAll(commentInfo.replyList);
                        }
                        commentInfo.replyList = replies;
                        commentInfo.replyCount++;
                        commentRecycleView.notifyDataChanged();
                    }
                });

            }
        });

    }

    @Override
    public void openCommentDetail(int position, CommentDataBean commentInfo) {
        // The detail screen gets the comment, the article id as a string and the list position as
        // extras.
        Intent intent = new Intent(mContext, CommentDetailActivity.class);
        intent.putExtra("commentInfo", commentInfo);
        intent.putExtra("topicId", "" + articleItem.getNewsId());
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void praiseComment(final int position, CommentDataBean commentInfo) {
        // The praise body pairs the comment and article ids with the device installation id and
        // the user id.
        RequestCommentPraiseBody body = new RequestCommentPraiseBody(commentInfo.commentId, articleItem.getNewsId(), DeviceInfo.getInstance().getInstallationId(), UserCache.getUserEntity().getUserId());
        CommentDataBean comment = commentRecycleView.getData().get(position);
        if (comment.commentId.equals(commentInfo.commentId)) {
            // The count goes up and the praised flag is set locally before the request is sent.
            // The presenter is given a null callback, so the outcome is not handled here.
            comment.diggCount++;
            comment.hasPraised = true;
            commentRecycleView.notifyDataChanged();
        }
        ((CommentPresenter) presenter).praiseComment(body, null);
    }

    @Override
    public void showLoadError() {
        // The error view appears only on the first page. A failure on a later page leaves the list
        // shown as it is, steps the page number back and ends the load-more.
        if (pageIndex == 1) {
            loadingView.showError();
        } else {
            // Undoes the increment made in onLoadMore, so the next load-more asks for the same
            // page again.
            pageIndex--;
            commentRecycleView.loadMoreComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    /**
     * Creates the presenter with this activity as its view; providePresenter returns it to the
     * base class.
     */
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(this);
    }

    @Override
    protected void initData() {
        title.setText(R.string.all_comments);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingView = new LoadingView(mContext, netLoadingView);
        // Retry reloads the current pageIndex with the same page size of 10.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                ((CommentPresenter) presenter).loadComments("" + articleItem.getNewsId(), pageIndex, 10);
            }
        });
    }

    @Override
    protected void initViews() {
        try {

            // Missing extras or a value of another type throws, and the catch below logs it.
            // Either way articleItem stays null and the activity finishes.
            articleItem = (ArticleItemBean) getIntent().getExtras().get("articleInfo");

            if (articleItem != null) {
                headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_header, null, false);
                commentRecycleView.addHeaderView(headerView);
                // Passes 3 to the list's setReplyMaxCount.
                commentRecycleView.setReplyMaxCount(3);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Finishing and returning here stops any request from being made without an article.
        if (articleItem == null) {
            finish();
            return;
        }
        loadingView.showLoading();
        ((CommentPresenter) presenter).loadComments("" + articleItem.getNewsId(), pageIndex, 10);
    }

    @Override
    protected void initListeners() {
        // One throttled listener serves both the add button and the empty tip, so either one opens
        // the same comment input.
        ClickThrottle.ThrottleClickListener postCommentListener = new ClickThrottle.ThrottleClickListener() {
            @Override
            public void onClick(View clickView) {
                ((CommentPresenter) presenter).showCommentInput(getResources().getString(R.string.write_comment), new HtmlCallback() {
                    @Override
                    public void onResult(String result) {
                        final UserEntity userEntity = UserCache.getUserEntity();
                        // The comment body sends the session token, the text, the article id, the
                        // user id and the article's create time, all as strings.
                        CommentBody body = new CommentBody(userEntity.getAppSessionToken(), result,
                                "" + articleItem.getNewsId(), userEntity.getUserId(),
                                "" + articleItem.getCreateTime());
                        ((CommentPresenter) presenter).submitComment(body, new ArticleViewCallback() {
                            @Override
                            public void onPostFailed() {
                                ToastUtils.showToast(R.string.comment_failed_tip);
                            }

                            @Override
                            public void onPosted(String content, String commentId) {
                                if (noCommentTip.getVisibility() == View.VISIBLE) {
                                    noCommentTip.setVisibility(View.GONE);
                                }
                                CommentDataBean comment = new CommentDataBean();
                                comment.content = content;
                                comment.userId = userEntity.getUserId();
                                comment.userName = userEntity.getNick();
                                comment.pic = userEntity.getPic();
                                comment.commentId = commentId;
                                comment.createTime = System.currentTimeMillis();

                                ((LinkedList)commentRecycleView.getData()).addFirst(comment);
                                commentRecycleView.notifyDataChanged();
                                commentRecycleView.scrollToPosition(0);

                                // Posts a ListItem holding the article's newsId, with viewType 26,
                                // on the RxBus so that subscribers elsewhere learn of the new
                                // comment.
                                ListItem itemData = new ListItem();
                                itemData.data = articleItem.newsId;
                                itemData.viewType = 26;
                                RxBus.getInstance().post(itemData);
                            }
                        });
                    }
                });
            }
        };

        ClickThrottle.setThrottleClickListener(addCommentBtn, postCommentListener);
        ClickThrottle.setThrottleClickListener(noCommentTip, postCommentListener);

        commentRecycleView.setLoadingListener(new SohuRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // pageIndex is raised before the request, and showLoadError lowers it again if the
                // request fails.
                pageIndex++;
                ((CommentPresenter) presenter).loadComments("" + articleItem.getNewsId(), pageIndex, 10);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and clears the input method's references to this activity.
        super.onDestroy();
        ((CommentPresenter) presenter).release();
        InputMethodLeakFixer.clearInputMethodReferences(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((CommentPresenter) presenter).subscribeEvents();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((CommentPresenter) presenter).unregisterEvents();
    }

    @Override
    protected int getStatusBarColor() {
        // The status bar color is white on this screen.
        return Color.WHITE;
    }

    /**
     * Each call returns a new presenter from createPresenter.
     */
    protected BasePresenter providePresenter() {
        return createPresenter();
    }
}
