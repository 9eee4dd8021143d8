/*
 * Shows one comment as a header above a paged list of its replies, and lets the user praise the
 * comment, reply to it or reply to one of its replies. initViews reads the comment from the
 * intent, builds the header and asks CommentPresenter for page 1. The presenter answers through
 * showReplies or showLoadError, and load-more asks for the next page of 10. Posted replies go to
 * the top of the adapter's list. Praise counts and new replies are posted on RxBus as ListItem
 * events carrying the position passed in the intent.
 */
package com.sohu.quicknews.articleModel.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.adapter.ArticleCommentReplyAdapter;
import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.articleModel.bean.request.CommentReplyBody;
import com.sohu.quicknews.articleModel.bean.request.RequestCommentPraiseBody;
import com.sohu.quicknews.articleModel.jsbridge.ArticleViewCallback;
import com.sohu.quicknews.articleModel.jsbridge.HtmlCallback;
import com.sohu.quicknews.articleModel.presenter.CommentPresenter;
import com.sohu.quicknews.articleModel.view.CommentListView;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.AnimUtils;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.InputMethodLeakFixer;
import com.sohu.quicknews.commonLib.utils.PraiseChecker;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.commonLib.utils.TimeFormatUtils;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.commonLib.widget.LoadingView;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity implements CommentListView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.comment_list)
    SohuRecyclerView commentRecycleView;
    @BindView(R.id.add_comment)
    Button addCommentBtn;
    @BindView(R.id.comment_bar)
    RelativeLayout commentBar;
    @BindView(R.id.net_loading_view)
    LinearLayout netLoadingView;

    private View headerView;
    private CommentDataBean commentData;
    /**
     * Created by the first showReplies call; later pages and posted replies go into its item list.
     */
    private ArticleCommentReplyAdapter adapter;
    /**
     * Index from the launching intent's position extra, default 0; it is only echoed back in the
     * RxBus events so listeners can match the comment.
     */
    private int position;
    private String topicId;
    private TextView commentContentView;
    private ImageView iconView;
    private TextView userNameView;
    private ImageView likeView;
    private TextView likeCountView;
    private TextView timeView;
    private LinearLayout praiseLayout;
    private TextView praiseAnimView;
    private LinearLayoutManager layoutManager;
    /**
     * Timestamp string set once in initViews and passed with every loadReplies call, including
     * retries and later pages.
     */
    private String requestId;
    /**
     * Replies are 1-based pages of 10. onLoadMore increments this before requesting, and
     * showLoadError and showReplies treat 1 as the first load.
     */
    private int pageNum = 1;
    private LoadingView loadingView;
    /**
     * Divider below the header, made visible once the first page has replies or a reply is posted
     * to the comment.
     */
    private View divider;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_reply;
    }

    protected CommentPresenter newPresenter() {
        return new CommentPresenter(this);
    }

    @Override
    protected int getStatusBarColor() {
        return -1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        title.setText(R.string.comment);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecycleView.setLayoutManager(layoutManager);
        // No item animator, so the notifyDataSetChanged calls after a posted reply redraw the list
        // without change animations.
        commentRecycleView.setItemAnimator(null);

        // Wraps netLoadingView; retry reloads the current pageNum with the same requestId and page
        // size.
        loadingView = new LoadingView(mContext, netLoadingView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                ((CommentPresenter) presenter).loadReplies(requestId, commentData.commentId, pageNum, 10);
            }
        });
    }

    @Override
    protected void initViews() {
        // Any exception while reading the extras or building the header finishes the activity.
        try {
            // commentInfo must be a CommentDataBean extra; without it the activity finishes and no
            // replies are loaded.
            commentData = (CommentDataBean) getIntent().getExtras().get("commentInfo");
            topicId = getIntent().getStringExtra("topicId");
            position = getIntent().getIntExtra("position", 0);
            if (commentData != null) {
                // The header shows the original comment above its replies.
                headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_reply_header, null, false);
                iconView = (ImageView) headerView.findViewById(R.id.c_icon);
                userNameView = (TextView) headerView.findViewById(R.id.c_user);
                likeView = (ImageView) headerView.findViewById(R.id.c_like);
                likeCountView = (TextView) headerView.findViewById(R.id.c_like_count);
                timeView = (TextView) headerView.findViewById(R.id.c_time);
                commentContentView = (TextView) headerView.findViewById(R.id.c_content);
                praiseLayout = (LinearLayout) headerView.findViewById(R.id.praise_layout);
                praiseAnimView = (TextView) headerView.findViewById(R.id.add_anim_view);

                divider = headerView.findViewById(R.id.comment_detail_divider);
                ImageLoadHelper.loadHeadImage(this, commentData.pic, iconView);
                userNameView.setText(commentData.userName);
                // With zero praises the count text is left as the layout has it.
                if (commentData.diggCount > 0) {
                    likeCountView.setText(StringUtil.formatCount(commentData.diggCount));
                }
                timeView.setText(TimeFormatUtils.formatRelativeTime(commentData.createTime));
                commentContentView.setText(commentData.content);

                // Pull-to-refresh is off, which matches the empty onRefresh; only load-more
                // fetches further pages.
                commentRecycleView.setPullRefreshEnabled(false);
                commentRecycleView.addHeaderView(headerView);

                // Drawable level 2 marks a praised comment and 1 an unpraised one; the comment
                // counts as praised if either the bean or PraiseChecker says so.
                if (commentData.hasPraised || PraiseChecker.getInstance().isPraised(commentData.commentId)) {
                    likeView.getBackground().setLevel(2);
                } else {
                    likeView.getBackground().setLevel(1);
                }
                ClickThrottle.setThrottleClickListener(praiseLayout, new ClickThrottle.ThrottleClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (commentData.hasPraised || PraiseChecker.getInstance().isPraised(commentData.commentId)) {
                            ToastUtils.showToast(R.string.has_praise_des);
                        } else {
                            // The praise UI updates at once: with diggCount 5 the count shows 6
                            // and the icon switches to level 2 before any request is sent.
                            if (likeCountView.getVisibility() != View.VISIBLE) {
                                likeCountView.setVisibility(View.VISIBLE);
                            }
                            likeCountView.setText(StringUtil.formatCount(commentData.diggCount + 1));
                            likeView.getBackground().setLevel(2);
                            AnimUtils.pulseView(likeView);
                            AnimUtils.slideAndFade(praiseAnimView, -0.6f, true, 400L, new DecelerateInterpolator(), new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Only when the 400 ms animation ends is the comment marked
                                    // praised, the request sent with no callback and diggCount
                                    // raised, so the bus event carries the new count (6 in the
                                    // example above).
                                    praiseAnimView.setVisibility(View.GONE);
                                    commentData.hasPraised = true;
                                    RequestCommentPraiseBody body = new RequestCommentPraiseBody(commentData.commentId,
                                            topicId, DeviceInfo.getInstance().getInstallationId(), UserCache.getUserEntity().getUserId());
                                    ((CommentPresenter) presenter).praiseComment(body, null);
                                    commentData.diggCount++;
                                    // viewType 42 carries commentId, position and the new count,
                                    // in that order, for listeners on RxBus.
                                    ListItem listItem = new ListItem();
                                    listItem.viewType = 42;
                                    ArrayList<Object> objects = new ArrayList<>();
                                    objects.add(commentData.commentId);
                                    objects.add(position);
                                    objects.add(commentData.diggCount);
                                    listItem.items = objects;
                                    RxBus.getInstance().post(listItem);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }
                    }
                });
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
        // Stops here when the comment was missing, since finish() above does not end this method.
        if (commentData == null) {
            return;
        }
        requestId = System.currentTimeMillis() + "";
        loadingView.showLoading();
        ((CommentPresenter) presenter).loadReplies(requestId, commentData.commentId, pageNum, 10);
    }

    @Override
    protected void initListeners() {
        addCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CommentPresenter) presenter).showCommentInput(getResources().getString(R.string.write_comment), new HtmlCallback() {
                    @Override
                    public void onResult(String html) {
                        final UserEntity entity = UserCache.getUserEntity();
                        // The literal "nil" as target reply id marks a reply to the comment
                        // itself. onReplyClicked passes the tapped reply's id and user instead.
                        CommentReplyBody body = new CommentReplyBody(entity.getAppSessionToken(), entity.getUserId(),
                                topicId, commentData.commentId, commentData.userId, "nil", commentData.userId, html);
                        ((CommentPresenter) presenter).submitReply(body, new ArticleViewCallback() {
                            @Override
                            public void onPostFailed() {
                                // onPostFailed only shows the failure toast. Success arrives in
                                // onPosted, with the text and the new reply's id.
                                ToastUtils.showToast(R.string.comment_failed_tip);
                            }

                            @Override
                            public void onPosted(String content, String replyId) {
                                // A first reply to a comment that had none needs the divider that
                                // the first page did not show.
                                if (divider.getVisibility() != View.VISIBLE) {
                                    divider.setVisibility(View.VISIBLE);
                                }
                                ReplyData data = new ReplyData();
                                data.replyId = replyId;
                                data.userId = entity.getUserId();
                                data.userName = entity.getNick();
                                data.content = content;
                                data.commentUserId = commentData.userId;
                                data.targetReplyId = "nil";
                                data.targetUserId = commentData.userId;
                                data.targetUserName = commentData.userName;
                                data.createTime = System.currentTimeMillis();
                                data.userPic = UserCache.getUserEntity().getPic();
                                ((LinkedList<ReplyData>) adapter.getItems()).addFirst(data);
                                adapter.notifyDataSetChanged();
                                // Scrolls back near the top of the list so the newly inserted
                                // first reply is in view.
                                commentRecycleView.scrollToPosition(1);

                                // viewType 25 carries position and the new ReplyData, in that
                                // order, for listeners on RxBus.
                                ListItem listItem = new ListItem();
                                listItem.viewType = 25;
                                ArrayList<Object> objects = new ArrayList<>();
                                objects.add(position);
                                objects.add(data);
                                listItem.items = objects;
                                RxBus.getInstance().post(listItem);
                            }
                        });
                    }
                });
            }
        });
        commentRecycleView.setLoadingListener(new SohuRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed page steps it back.
                pageNum++;
                ((CommentPresenter) presenter).loadReplies(requestId, commentData.commentId, pageNum, 10);
            }
        });
    }

    /**
     * Empty: this screen does nothing on this callback, nor on the other empty CommentListView
     * callbacks below.
     */
    @Override
    public void updatePraiseCount(String requestId, int allCount, int todayCount) {

    }

    @Override
    public void showLoadError() {
        // An empty first page shows the error view with retry. Empty later pages leave the list as
        // it is, step the page number back and end the load-more.
        if (pageNum == 1) {
            loadingView.showError();
        } else {
            pageNum--;
            commentRecycleView.loadMoreComplete();
        }
    }

    @Override
    public void onCommentClicked(int subId, CommentDataBean content) {

    }

    @Override
    public void showComments(List<CommentDataBean> comments) {

    }

    @Override
    public void onReplyClicked(final ReplyData replyData) {
        // The input is prefilled with @ and the tapped reply's user name, e.g. user name abc gives
        // "@abc ".
        String content = "@" + replyData.userName + " ";
        ((CommentPresenter) presenter).showCommentInput(content, new HtmlCallback() {
            @Override
            public void onResult(String html) {
                final UserEntity entity = UserCache.getUserEntity();
                // Unlike a reply to the comment itself, the target reply id and target user come
                // from the tapped reply.
                CommentReplyBody body = new CommentReplyBody(entity.getAppSessionToken(), entity.getUserId(),
                        topicId, commentData.commentId, commentData.userId, replyData.replyId, replyData.userId, html);
                ((CommentPresenter) presenter).submitReply(body, new ArticleViewCallback() {
                    @Override
                    public void onPostFailed() {
                        ToastUtils.showToast(R.string.comment_failed_tip);
                    }

                    @Override
                    public void onPosted(String content, String replyId) {
                        ReplyData data = new ReplyData();
                        data.replyId = replyId;
                        data.userId = entity.getUserId();
                        data.userName = entity.getNick();
                        data.content = content;
                        data.commentUserId = commentData.userId;
                        data.targetReplyId = replyData.replyId;
                        data.targetUserId = replyData.userId;
                        data.targetUserName = replyData.userName;
                        data.createTime = System.currentTimeMillis();
                        data.userPic = UserCache.getUserEntity().getPic();
                        // Builds a list with the new reply first and the old items after it, then
                        // refills the adapter's own list, so this path needs no cast to
                        // LinkedList.
                        ArrayList<ReplyData> array = new ArrayList<>();
                        array.add(data);
                        if (adapter.getItems() != null) {
                            array.addAll(adapter.getItems());
                        }
                        adapter.getItems().clear();
                        adapter.getItems().addAll(array);
                        adapter.notifyDataSetChanged();

                        // Same viewType 25 event as for a reply to the comment itself.
                        ListItem listItem = new ListItem();
                        listItem.viewType = 25;
                        ArrayList<Object> objects = new ArrayList<>();
                        objects.add(position);
                        objects.add(data);
                        listItem.items = objects;
                        RxBus.getInstance().post(listItem);
                    }
                });
            }
        });
    }

    @Override
    public void showReplies(List<ReplyData> replies) {
        loadingView.hide();
        commentBar.setVisibility(View.VISIBLE);
        // The divider is shown only for a non-empty first page; later pages keep what the first
        // page or a posted reply set.
        if (pageNum == 1 && replies != null && replies.size() > 0) {
            divider.setVisibility(View.VISIBLE);
        }
        // A short page means there are no more: 7 replies, or none, turns load-more off; exactly
        // 10 leaves it on for another request.
        if (replies == null || replies.size() == 0 || replies.size() < 10) {
            commentRecycleView.setNoMore(true);
        }
        // The first call creates the adapter around the returned list; later pages are appended to
        // it.
        if (adapter == null) {
            adapter = new ArticleCommentReplyAdapter(mContext, replies);
            commentRecycleView.setAdapter(adapter);
        } else {
            adapter.appendItems(replies);
        }
        // Ends the load-more state after the first page and after later ones alike.
        commentRecycleView.loadMoreComplete();
    }

    @Override
    public void insertReply(int pos, ReplyData replyData) {

    }

    @Override
    public void onCommentReplyClicked(int subId, CommentDataBean content, ReplyData replyData) {

    }

    @Override
    protected void onDestroy() {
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
    public void openCommentDetail(int index, CommentDataBean comment) {

    }

    @Override
    public void praiseComment(int index, CommentDataBean comment) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        ((CommentPresenter) presenter).unregisterEvents();
    }
}
