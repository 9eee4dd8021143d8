/*
 * Renders one comment row: avatar, name, relative time, text, like control and up to replyLimit
 * inline replies. It also decides when to show the view-all-replies tip. bind fills the views,
 * takes reply rows from the shared ViewPool, and registers one-shot pre-draw listeners that check
 * the laid-out text for an ellipsis, because truncation is only known after layout. User actions
 * leave the holder as ListItem events on the RxBus: 21 for the comment, 22 for an inline reply, 23
 * for the tip and 29 after the like animation. Each event carries the position and the comment.
 */
package com.sohu.quicknews.articleModel.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.AnimUtils;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.DebouncedClickListener;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.PraiseChecker;
import com.sohu.quicknews.commonLib.utils.StringUtil;
import com.sohu.quicknews.commonLib.utils.TimeFormatUtils;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.commonLib.utils.ViewPool;

import java.util.ArrayList;

/**
 * 评论、楼层(评论回复)
 */
public class ArticleCommentViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.c_icon)
    ImageView userIcon;
    @BindView(R.id.c_user)
    TextView user;
    @BindView(R.id.c_time)
    TextView time;
    @BindView(R.id.c_content)
    TextView content;
    @BindView(R.id.c_like)
    ImageView like;
    @BindView(R.id.c_like_count)
    TextView likeCount;
    @BindView(R.id.c_reply)
    LinearLayout replyLayout;
    @BindView(R.id.c_reply_layout)
    LinearLayout cReplyLayout;
    @BindView(R.id.comment_view_all_tip)
    TextView commentViewAllTip;
    @BindView(R.id.add_anim_view)
    TextView addAnimView;
    @BindView(R.id.praise_layout)
    LinearLayout praiseLayout;
    /**
     * The most inline replies added per comment, and the count above which the tip shows the reply
     * total at once. With a value of 0 or less, the loop's early break never fires.
     */
    private int replyLimit;
    /**
     * Pool shared with the adapter that supplies reply rows. When obtain returns null, a fresh row
     * is inflated.
     */
    private ViewPool viewRecycler;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The parent is passed only for layout parameters, since attach is false. The inflater's
     * context is kept for loading the avatar.
     */
    public ArticleCommentViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int layoutId, ViewPool viewPool, int replyLimit) {
        super(layoutInflater.inflate(layoutId, parent, false));
        inflater = layoutInflater;
        this.viewRecycler = viewPool;
        this.replyLimit = replyLimit;
        context = layoutInflater.getContext();
        ButterKnife.bind(this, itemView);
    }

    /**
     * Every listener set here captures position and comment, so events report the position this
     * holder had when it was last bound.
     */
    public void bind(final int position, final CommentDataBean comment){
        if (comment != null) {
            // A recycled row may still show the previous comment's view-all-replies tip.
            commentViewAllTip.setVisibility(View.GONE);
            user.setText(comment.userName);
            time.setText(TimeFormatUtils.formatRelativeTime(comment.createTime));
            ImageLoadHelper.loadHeadImage(context, comment.pic, userIcon);
            // Registered before setText, so the first draw after the new text is the one
            // inspected. The listener removes itself on both exits so it runs once per bind, and
            // returning true lets that draw go ahead.
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //ellipsize
                    Layout layout = content.getLayout();
                    if (layout != null){
                        int lines = layout.getLineCount();
                        if(lines > 0){
                            // A positive ellipsis count on the last line means the comment text
                            // was cut off. With no inline replies, the tip offers all replies
                            // without a count. With replies up to the limit, it shows the count:
                            // replyCount 3 and limit 5 gives "查看全部3条回复". Above the limit, the
                            // reply section has already set the tip.
                            if(layout.getEllipsisCount(lines-1) > 0){
                                if ((comment.replyList == null || comment.replyList.size() == 0)) {
                                    commentViewAllTip.setVisibility(View.VISIBLE);
                                    commentViewAllTip.setText("查看全部回复");
                                } else if (comment.replyCount <= replyLimit){
                                    commentViewAllTip.setVisibility(View.VISIBLE);
                                    commentViewAllTip.setText("查看全部" + comment.replyCount + "条回复");
                                }
                                content.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        }
                        // The text fits. The tip is hidden only when there are no replies, because
                        // with replies the reply section may have turned it on.
                        if (comment.replyList == null || comment.replyList.size() == 0){
                            commentViewAllTip.setVisibility(View.GONE);
                        }
                    }
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
            content.setText(comment.content);
            content.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    postCommentClickEvent(position, comment);
                }
            });
            user.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    postCommentClickEvent(position, comment);
                }
            });
            userIcon.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    postCommentClickEvent(position, comment);
                }
            });
            // A count of zero or less blanks the label. INVISIBLE keeps its space, so the row
            // layout does not shift.
            if (comment.diggCount > 0){
                likeCount.setVisibility(View.VISIBLE);
                likeCount.setText(StringUtil.formatCount(comment.diggCount));
            } else {
                likeCount.setText("");
                likeCount.setVisibility(View.INVISIBLE);
            }
            // A comment counts as liked when hasPraised is set or PraiseChecker reports its
            // commentId. Level 1 of the icon background is used for not liked and level 2 for
            // liked.
            if (!comment.hasPraised && !PraiseChecker.getInstance().isPraised(comment.commentId)){
                like.getBackground().setLevel(1);
                // A click updates the view at once: the label shows diggCount + 1 (9 becomes 10,
                // formatted by StringUtil), the icon switches to level 2 and pulses, and
                // addAnimView slides up and fades over 400 ms. comment.diggCount itself is not
                // changed here.
                ClickThrottle.setThrottleClickListener(praiseLayout, new ClickThrottle.ThrottleClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(likeCount.getVisibility() != View.VISIBLE){
                            likeCount.setVisibility(View.VISIBLE);
                        }
                        likeCount.setText(StringUtil.formatCount(comment.diggCount + 1));
                        like.getBackground().setLevel(2);
                        AnimUtils.pulseView(like);
                        AnimUtils.slideAndFade(addAnimView, -0.6f, true,
                                400L, new DecelerateInterpolator(), new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Only when the animation ends is the helper view hidden
                                        // and event 29 posted, with position and comment in items.
                                        addAnimView.setVisibility(View.GONE);
                                        ListItem listItem = new ListItem();
                                        listItem.viewType = 29;
                                        ArrayList<Object> list = new ArrayList<Object>();
                                        list.add(position);
                                        list.add(comment);
                                        listItem.items = list;
                                        RxBus.getInstance().post(listItem);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                    }
                });
            } else {
                like.getBackground().setLevel(2);
                // For a comment already liked, a click only shows a toast and posts no event.
                ClickThrottle.setThrottleClickListener(praiseLayout, new ClickThrottle.ThrottleClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast(R.string.has_praise_des);
                    }
                });
            }

            if (comment.replyList != null && comment.replyList.size() > 0) {
                cReplyLayout.setVisibility(View.VISIBLE);
                // Rows from a previous bind are cleared first, so replies do not pile up when the
                // holder is reused.
                replyLayout.removeAllViews();

                //根据回复总数来判断是否出现查看全部入口
                if (comment.replyCount > replyLimit) {
                    commentViewAllTip.setVisibility(View.VISIBLE);
                    commentViewAllTip.setText("查看全部" + comment.replyCount + "条回复");
                }
                for (int i = 0; i < comment.replyList.size(); i++){
                    final ReplyData reply = comment.replyList.get(i);
                    View replyView = viewRecycler.obtain();
                    if (replyView != null){
                        Log.i("devuser", "子view复用...");
                    }
                    if (replyView == null) {
                        replyView = inflater.inflate(R.layout.layout_article_comment_reply, null, false);
                    } else {
                        // A pooled row may still be attached to another comment's layout. addView
                        // throws for a view that already has a parent, so the row is detached
                        // first.
                        if (replyView.getParent() != null){
                            ((ViewGroup)replyView.getParent()).removeView(replyView);
                        }
                    }
                    TextView replyUserView = replyView.findViewById(R.id.c_reply_user);
                    final TextView replyContentView = replyView.findViewById(R.id.c_reply_content);
                    // The same naming rule as the single-reply holder applies: a target is named
                    // only with a non-empty target name and a target id that is present and not
                    // "nil".
                    if (!TextUtils.isEmpty(reply.targetUserName) && reply.targetReplyId != null
                            && !reply.targetReplyId.equals("nil")) {
                        replyUserView.setText(reply.userName + " @ " + reply.targetUserName + "：");
                    } else {
                        replyUserView.setText(reply.userName + "：");
                    }
                    replyContentView.setText(reply.content);
                    // One-shot check for each reply. When replyCount is within the limit and this
                    // reply's text is cut off, the tip shows the count. For example, 2 replies
                    // with a limit of 3 and the second one ellipsized gives "查看全部2条回复".
                    replyContentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Above the limit the tip is already shown, so the check is skipped.
                            if (comment.replyCount <= replyLimit) {
                                Layout layout = replyContentView.getLayout();
                                if (layout != null){
                                    int lines = layout.getLineCount();
                                    if(lines > 0){
                                        if(layout.getEllipsisCount(lines-1) > 0){
                                            commentViewAllTip.setVisibility(View.VISIBLE);
                                            commentViewAllTip.setText("查看全部" + comment.replyCount + "条回复");
                                        }
                                    }
                                }
                            }
                            replyContentView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                    // Tapping a reply posts event 22 with the position, the comment and that
                    // reply.
                    replyContentView.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            ListItem listItem = new ListItem();
                            listItem.items = new ArrayList<Object>();
                            listItem.viewType = 22;
                            ArrayList<Object> list = new ArrayList<Object>();
                            list.add(position);
                            list.add(comment);
                            list.add(reply);
                            listItem.items = list;
                            RxBus.getInstance().post(listItem);
                        }
                    });
                    replyLayout.addView(replyView);
                    // The loop stops after the replyLimit-th reply. With a limit of 2 and five
                    // replies, rows 0 and 1 are added and the loop breaks at i = 1. A limit of 0
                    // or less never matches, so every reply is added.
                    if (i == replyLimit - 1){
                        break;
                    }
                }
            } else {
                // Without replies the whole reply block is hidden. replyLayout keeps its old
                // children until a later bind with replies clears them.
                cReplyLayout.setVisibility(View.GONE);
            }
            // The tip listener is set on every bind, even while the tip is hidden, and posts event
            // 23 with the position and the comment.
            commentViewAllTip.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ListItem listItem = new ListItem();
                    listItem.viewType = 23;
                    ArrayList<Object> list = new ArrayList<Object>();
                    list.add(position);
                    list.add(comment);
                    listItem.items = list;
                    RxBus.getInstance().post(listItem);
                }
            });
        }
    }

    /**
     * Shared by taps on the content, the name and the avatar. It posts event 21 with the bound
     * position and comment in items.
     */
    private void postCommentClickEvent(int position, CommentDataBean comment){
        ListItem listItem = new ListItem();
        listItem.viewType = 21;
        ArrayList<Object> list = new ArrayList<Object>();
        list.add(position);
        list.add(comment);
        listItem.items = list;
        RxBus.getInstance().post(listItem);
    }

}
