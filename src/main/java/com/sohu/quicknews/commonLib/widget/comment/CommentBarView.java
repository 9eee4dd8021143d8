/*
 * Bottom bar for an article screen that works with a CommentView passed to bind. The bar's comment
 * button and the CommentView's view-all link both open the presenter's input dialog. The text is
 * submitted as a new comment, prepended to the hot-comment list, and the raised count is pushed
 * back through CommentView.showCounts. That call reaches onReplyCallback here, which redraws the
 * count icon and posts a ListItem on RxBus. The more button lazily builds a share dialog whose
 * share lists read the share fields at share time, and the count icon opens CommentActivity. bind
 * must run before any of these clicks, because the comment handlers read commentView.
 */
package com.sohu.quicknews.commonLib.widget.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.CommentActivity;
import com.sohu.quicknews.articleModel.jsbridge.ArticleViewCallback;
import com.sohu.quicknews.articleModel.jsbridge.HtmlCallback;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.request.CommentBody;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.AnimUtils;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.ClickThrottle.ThrottleClickListener;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.commonLib.widget.CommentDialog;
import com.sohu.quicknews.shareModel.ShareToastCallback;
import com.sohu.quicknews.shareModel.bean.ShareContent;
import com.sohu.quicknews.shareModel.shareSDK.ShareBridge;
import com.sohu.quicknews.shareModel.view.HorizontalShareListView;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Acts as the CommentReplyListener of its CommentView; bind registers it, and the view reports
 * count changes through onReplyCallback.
 */
public class CommentBarView extends RelativeLayout implements CommentReplyListener {
    /**
     * These fields are filled by ButterKnife.bind in each constructor and are package-visible so
     * CommentBarView_ViewBinding can assign them.
     */
    @BindView(R.id.add_comment)
    Button addComment;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.comment_count)
    ImageView commentCount;
    @BindView(R.id.comment_count_value)
    TextView commentCountValue;
    @BindView(R.id.comment_bar)
    RelativeLayout commentBar;

    private Context context;
    /**
     * Mirror of the count last reported by CommentView; onReplyCallback overwrites it and the
     * post-success path increments it before handing it back.
     */
    private int commentNum = 0;
    private CommentView commentView;
    private View moreView;
    /**
     * Created on the first tap of the more button and reused afterwards; moreView, shareListView,
     * secondShareListView and backgroundLayout are assigned only alongside it.
     */
    private CommentDialog moreDialog;
    private HorizontalShareListView shareListView;

    private LinearLayout backgroundLayout;
    private HorizontalShareListView secondShareListView;

    private String shareUrl;        //分享链接
    private String shareTitle;     //分享标题
    private String shareSubTitle;      //分享正文
    private String shareIconUrl;     //分享图标链接
    /**
     * Every ShareContent built by the share bridge uses this type unless setShareType replaces
     * it.
     */
    private int shareType = 4;

    public CommentBarView(Context context) {
        super(context);
        // Inflation has to come before ButterKnife.bind, because binding looks up the template's
        // child views by id and throws if one is absent.
        inflate(context, R.layout.layout_comment_bar_template, this);
        ButterKnife.bind(this);
    }

    public CommentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_comment_bar_template, this);
        ButterKnife.bind(this);
    }

    public CommentBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_comment_bar_template, this);
        ButterKnife.bind(this);
    }

    @Override
    public void onReplyCallback(int replyConut, HashMap<String, String> praiseMap) {
        // Redraws the count. For example, a count of 0 shows ic_comment and hides the number with
        // INVISIBLE, which keeps its layout space; a count of 3 switches to ic_comment2 and shows
        // the formatted number.
        commentNum = replyConut;
        if (commentNum > 0) {
            commentCount.setImageResource(R.drawable.ic_comment2);
            commentCountValue.setVisibility(VISIBLE);
            commentCountValue.setText(StringUtil.formatCount(commentNum));
        } else {
            commentCount.setImageResource(R.drawable.ic_comment);
            commentCountValue.setVisibility(INVISIBLE);
        }

        ListItem rxBusBean = new ListItem();
        rxBusBean.viewType = 28;
        // The count and any non-empty praise values under keys "1" and "5" are written into the
        // ArticleItemBean object itself, so every holder of it sees the change, not only RxBus
        // subscribers of viewType 28. This needs loadComments to have set the item.
        ArticleItemBean articleItemBean = commentView.getArticleItem();
        articleItemBean.commentNum = replyConut;
        if (praiseMap != null && !TextUtils.isEmpty(praiseMap.get("1"))) {
            articleItemBean.like = praiseMap.get("1");
        }
        if (praiseMap != null && !TextUtils.isEmpty(praiseMap.get("5"))) {
            articleItemBean.dislike = praiseMap.get("5");
        }
        rxBusBean.data = articleItemBean;
        RxBus.getInstance().post(rxBusBean);
    }

    public void bind(Context context, CommentView view) {
        this.context = context;
        this.commentView = view;
        // Registering as listener lets CommentView's showCounts and onCommentPosted call
        // onReplyCallback on this bar.
        this.commentView.setListener(this);
        // One throttled listener serves both the add-comment button and CommentView's view-all
        // link.
        ThrottleClickListener listener = new ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                commentView.getPresenter().showInputDialog(getResources().getString(R.string.write_comment), new HtmlCallback() {
                    @Override
                    public void onResult(String html) {
                        // Submission is skipped when no article has been loaded, because the
                        // request needs its news id and create time.
                        if (commentView.getArticleItem() != null) {
                            // Captured as final so onPosted can fill in the author of the new
                            // comment.
                            final UserEntity user = UserCache.getUserEntity();
                            CommentBody commentBody = new CommentBody(user.getAppSessionToken(), html,
                                    commentView.getArticleItem().getNewsId() + "", user.getUserId(),
                                    commentView.getArticleItem().getCreateTime() + "");
                            commentView.getPresenter().submitComment(commentBody, new ArticleViewCallback() {
                                @Override
                                public void onPostFailed() {
                                    ToastUtils.showToast(R.string.comment_failed_tip);
                                }

                                @Override
                                public void onPosted(String content, String commentId) {
                                    CommentDataBean commentData = new CommentDataBean();
                                    commentData.content = content;
                                    commentData.userId = user.getUserId();
                                    commentData.userName = user.getNick();
                                    commentData.pic = user.getPic();
                                    commentData.commentId = commentId;
                                    commentData.createTime = System.currentTimeMillis();
                                    // The new comment goes to the head of the hot list. With no
                                    // adapter yet, setData builds one around a one-item list.
                                    if (commentView.getHotCommentView().getData() == null) {
                                        LinkedList<CommentDataBean> list = new LinkedList<CommentDataBean>();
                                        list.add(commentData);
                                        commentView.getHotCommentView().setData(list);
                                        commentView.getHotCommentView().notifyDataChanged();
                                    } else {
                                        // A list of more than nine keeps its length: for 10 items,
                                        // addFirst makes 11 and removeLast brings it back to 10.
                                        // Shorter lists just grow by one.
                                        if (commentView.getHotCommentView().getData().size() > 9) {
                                            ((LinkedList<CommentDataBean>) commentView.getHotCommentView().getData()).addFirst(commentData);
                                            ((LinkedList<CommentDataBean>) commentView.getHotCommentView().getData()).removeLast();
                                            commentView.getHotCommentView().notifyDataChanged();
                                        } else {
                                            ((LinkedList<CommentDataBean>) commentView.getHotCommentView().getData()).addFirst(commentData);
                                            commentView.getHotCommentView().notifyDataChanged();
                                        }
                                    }
                                    // The incremented count is pushed through showCounts.
                                    // That updates the CommentView and calls onReplyCallback here,
                                    // which reassigns the same value and posts the viewType 28
                                    // event.
                                    commentNum++;
                                    commentView.showCounts(commentView.getArticleItem().getNewsId(), commentNum, null);
                                    // A second RxBus event, of viewType 27 and carrying no data,
                                    // follows the count update.
                                    ListItem rxBusBean = new ListItem();
                                    rxBusBean.viewType = 27;
                                    RxBus.getInstance().post(rxBusBean);
                                }
                            });
                        }
                    }
                });
            }
        };
        // CommentView.updateCommentViews sets its own OnClickListener on this same view once the
        // count reaches 11 or more.
        ClickThrottle.setThrottleClickListener(commentView.getViewCommentView(), listener);
        ClickThrottle.setThrottleClickListener(addComment, listener);
        ClickThrottle.setThrottleClickListener(more, new ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the dialog and its share rows once; later taps only show it again.
                if (moreDialog == null) {
                    moreDialog = new CommentDialog(CommentBarView.this.context);
                    moreView = LayoutInflater.from(CommentBarView.this.context).inflate(R.layout.layout_article_detail_more, null, false);
                    shareListView = (HorizontalShareListView) moreView.findViewById(R.id.share_view);
                    secondShareListView = (HorizontalShareListView) moreView.findViewById(R.id.share_view_1);
                    backgroundLayout = (LinearLayout) moreView.findViewById(R.id.background_Layout);

                    // The bridge reads the share fields only when a share starts, so setters
                    // called after the dialog was built still apply. It also dismisses the dialog
                    // before returning the content.
                    ShareBridge bridge = new ShareBridge() {
                        @Override
                        public ShareContent getShareContent() {
                            ShareContent content = new ShareContent();
                            content.setShareType(shareType);
                            content.setTitle(shareTitle);
                            content.setText(shareSubTitle);
                            content.setImageUrl(shareIconUrl);
                            content.setUrl(shareUrl);
                            moreDialog.dismiss();
                            return content;
                        }

                        @Override
                        public ShareToastCallback getListener() {
                            return shareCallback;
                        }
                    };
                    // Both share rows use one bridge, so they share the same content and toast
                    // callback.
                    shareListView.setShareInfoInBridge(bridge);
                    secondShareListView.setShareInfoInBridge(bridge);
                    moreDialog.setContentView(moreView);
                }
                moreDialog.show();
                // The spring animations run on every show, not only the first, replaying the
                // entrance of the background and both share rows.
                AnimUtils.animateChildrenSpring(AnimUtils.bounceTension, AnimUtils.bounceFriction,
                        AnimUtils.shakeTension, AnimUtils.shakeFriction, backgroundLayout, 1000.0, 0);
                AnimUtils.animateChildrenSpring(AnimUtils.bounceTension, AnimUtils.bounceFriction,
                        AnimUtils.shakeTension, AnimUtils.shakeFriction, shareListView.container, 1000.0, 0);
                AnimUtils.animateChildrenSpring(AnimUtils.bounceTension, AnimUtils.bounceFriction,
                        AnimUtils.shakeTension, AnimUtils.shakeFriction, secondShareListView.container, 1000.0, 0);
            }
        });
        ClickThrottle.setThrottleClickListener(commentCount, new ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only once an article is loaded, and passes it under the same "articleInfo"
                // key that CommentView uses.
                if (commentView.getArticleItem() != null) {
                    Intent intent = new Intent(CommentBarView.this.context, CommentActivity.class);
                    intent.putExtra("articleInfo", commentView.getArticleItem());
                    CommentBarView.this.context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Static, so one callback instance serves every bar; it takes its icon from
     * MApplication.appContext and so needs no view context.
     */
    static ShareToastCallback shareCallback = new ShareToastCallback() {
        @Override
        public void onSuccess() {
            Drawable imgDrawable = ContextCompat.getDrawable(MApplication.appContext,
                    R.drawable.img_status_pass);
            ToastUtils.showToastWithIcon(R.string.share_success, imgDrawable);
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.showToast(error);
        }
    };

    /**
     * The share setters only store values; they take effect on the next share, because the bridge
     * reads them at that point.
     */
    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
