/*
 * Presenter for a comment list page. It forwards bus events to the view, loads comment and reply
 * pages, and records praises in the local database. It also posts comments and replies and runs a
 * comment input dialog. The dialog's send path and the two post methods share commentText,
 * commentCallback, commentView, commentDialog and pendingLogin. When a send finds no session
 * token, the login page opens and pendingLogin is set. A later subscribeEvents call then replays
 * commentText to commentCallback if a token exists by then. Network results go straight to the
 * view through anonymous subscribers.
 */
package com.sohu.quicknews.articleModel.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.CommentIdBean;
import com.sohu.quicknews.articleModel.bean.PraiseBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.articleModel.bean.request.CommentBody;
import com.sohu.quicknews.articleModel.bean.request.CommentReplyBody;
import com.sohu.quicknews.articleModel.bean.request.RequestCommentPraiseBody;
import com.sohu.quicknews.articleModel.jsbridge.ArticleViewCallback;
import com.sohu.quicknews.articleModel.jsbridge.HtmlCallback;
import com.sohu.quicknews.articleModel.api.ArticleRepository;
import com.sohu.quicknews.articleModel.view.CommentListView;
import com.sohu.quicknews.articleModel.widget.CommentEditTextView;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.PraiseBeanDao;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.listener.VisibilityListener;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.net.BaseResponseSubscriber;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.net.bean.BaseResponse;
import com.sohu.quicknews.commonLib.utils.PageNavigator;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.commonLib.widget.CommentDialog;
import com.sohu.quicknews.userModel.storage.UserCache;

import java.util.List;

import rx.Subscriber;

public class CommentPresenter extends BasePresenter<CommentListView, BaseModel> {

    /**
     * Taken from the view when it is an Activity, or from a Fragment's host activity; it stays
     * null for any other view type. Toasts, the dialog and login navigation all use it.
     */
    private Context context;//当前页面context
    private CommentDialog commentDialog;
    private CommentEditTextView commentView;
    /**
     * Set when a send or post is stopped for login. It is cleared only in subscribeEvents, whether
     * or not the replay there succeeds.
     */
    private boolean pendingLogin = false;
    private HtmlCallback commentCallback;
    /**
     * Text from the last onSend. It is kept so subscribeEvents can send it after the user logs in.
     */
    private String commentText;

    public CommentPresenter(CommentListView view) {
        super(view);
        if (view instanceof Activity) {
            context = (Activity) view;
        } else if (view instanceof Fragment) {
            context = ((Fragment) view).getActivity();
        }
    }

    @Override
    protected BaseModel createModel(SubscriptionManager subscriptionManager) {
        // There is no model, so every request here goes through static ArticleRepository calls
        // instead.
        return null;
    }

    @Override
    protected void onEvent(ListItem eventItem) {
        // Each type carries its arguments in items by position, e.g. 22 expects [Integer position,
        // CommentDataBean, ReplyData]. A shorter list or a different element type throws on cast
        // or get. Type 24 reads data instead of items, and unlisted types are ignored.
        switch (eventItem.viewType) {
            case 21:
                view.onCommentClicked(((Integer) eventItem.items.get(0)).intValue(), (CommentDataBean) eventItem.items.get(1));
                break;
            case 22:
                view.onCommentReplyClicked(((Integer) eventItem.items.get(0)).intValue(), (CommentDataBean) eventItem.items.get(1), (ReplyData) eventItem.items.get(2));
                break;
            case 25:
                view.insertReply(((Integer) eventItem.items.get(0)).intValue(), (ReplyData) eventItem.items.get(1));
                break;
            case 29:
                view.praiseComment(((Integer) eventItem.items.get(0)).intValue(), (CommentDataBean) eventItem.items.get(1));
                break;
            case 23:
                view.openCommentDetail(((Integer) eventItem.items.get(0)).intValue(), (CommentDataBean) eventItem.items.get(1));
                break;
            case 24:
                view.onReplyClicked((ReplyData) eventItem.data);
                break;
            case 42:
                // The item order for type 42 is String, Integer, Integer.
                view.updatePraiseCount((String) eventItem.items.get(0), ((Integer) eventItem.items.get(1)).intValue(), ((Integer) eventItem.items.get(2)).intValue());
                break;
        }
    }

    /**
     * Lifts the filters that unregisterEvents sets on 21–23, then finishes a send that was waiting
     * on login. pendingLogin is reset before the token check, so if the user is still logged out
     * the text is dropped, not retried. Example: "hi" sent with no token opens login. On return
     * with a token, onResult("hi") runs, the box is emptied and the dialog closes.
     */
    public void subscribeEvents() {
        removeFilterType(21);
        removeFilterType(22);
        removeFilterType(23);
        if(pendingLogin) {
            pendingLogin = false;
            if(commentCallback != null && !TextUtils.isEmpty(UserCache.getUserEntity().getAppSessionToken())) {
                commentCallback.onResult(commentText);
                // Guards against subscribeEvents running without showCommentInput ever having
                // built the dialog.
                if(commentView != null && commentDialog != null) {
                    commentView.getEditText().setText("");
                    commentDialog.dismiss();
                }
            }
        }
    }

    /**
     * Covers only types 21, 22 and 23. Types 24, 25, 29 and 42 are touched by neither this method
     * nor subscribeEvents.
     */
    public void unregisterEvents() {
        addFilterType(21);
        addFilterType(22);
        addFilterType(23);
    }

    @Override
    public void release() {
        // Drops the edit view's listener so a later dialog action cannot reach this presenter. The
        // view, context and callback are then nulled, and the presenter must not be reused.
        super.release();
        if(commentView != null) {
            commentView.clearListener();
        }
        commentCallback = null;
        context = null;
        view = null;
    }

    /**
     * The response's errorCode is not checked; response.data goes to showComments as is. Any
     * stream error maps to showLoadError.
     */
    public void loadComments(String articleId, int page, int pageSize) {
        addSubscription(ArticleRepository.getCommentList(articleId, page, pageSize, new Subscriber<BaseResponse<List<CommentDataBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showLoadError();
            }

            @Override
            public void onNext(BaseResponse<List<CommentDataBean>> response) {
                view.showComments(response.data);
            }
        }));
    }

    /**
     * Works the same as loadComments; replyId is passed through unchanged to the repository.
     */
    public void loadReplies(String commentId, String replyId, int page, int pageSize) {
        addSubscription(ArticleRepository.getReplyList(commentId, replyId, page, pageSize, new Subscriber<BaseResponse<List<ReplyData>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showLoadError();
            }

            @Override
            public void onNext(BaseResponse<List<ReplyData>> response) {
                view.showReplies(response.data);
            }
        }));
    }

    /**
     * On errorCode 0 the praise is stored locally as a PraiseBean with itemType 1 and the body's
     * commentId, and then the listener succeeds. A non-zero code calls onFailure. A stream error
     * calls neither listener method, and the listener may be null.
     */
    public void praiseComment(final RequestCommentPraiseBody body, final VisibilityListener listener) {
        addSubscription(ArticleRepository.postCommentDigg(body, new Subscriber<BaseResponse<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                if (response.errorCode == 0) {
                    PraiseBeanDao praiseDao = MApplication.getDaoSession().getPraiseBeanDao();
                    PraiseBean praise = new PraiseBean();
                    praise.itemType = 1;
                    praise.articleOrCommentId = body.commentId;
                    praiseDao.insert(praise);
                    if(listener != null)
                        listener.onSuccess();
                } else {
                    if(listener != null)
                        listener.onFailure();
                }
            }
        }));
    }

    /**
     * Posts a top-level comment. On success it shows a toast and reports (content, commentId) to
     * the callback. On error it only calls onPostFailed.
     */
    public void submitComment(final CommentBody body, final ArticleViewCallback callback) {
        addSubscription(ArticleRepository.postComment(body, new BaseResponseSubscriber() {

            public void handleCommentId(CommentIdBean bean) {
                ToastUtils.showToast(context.getResources().getString(R.string.comment_success));
                callback.onPosted(body.content, bean.commentId);
            }

            @Override
            public void handleError(String errorMsg, Throwable e) {
                callback.onPostFailed();
            }

            @Override
            public void showMessage(String message) {
                // A message callback is treated as a failed login: the cached user is cleared,
                // login opens and pendingLogin is set. The later replay in subscribeEvents goes to
                // commentCallback, not to this method's callback.
                UserCache.clearUser();
                PageNavigator.openAction(context, "com.sohu.gotoLogin");
                pendingLogin = true;
            }

            @Override
            public void handleData(Object data) {
                // The payload must be a CommentIdBean, and its commentId is reported.
                handleCommentId((CommentIdBean) data);
            }
        }));
    }

    /**
     * Mirrors submitComment, but shows reply_success and reports bean.replyId instead of
     * commentId.
     */
    public void submitReply(final CommentReplyBody body, final ArticleViewCallback callback) {
        addSubscription(ArticleRepository.postCommentReply(body, new BaseResponseSubscriber() {

            public void handleCommentId(CommentIdBean bean) {
                ToastUtils.showToast(context.getResources().getString(R.string.reply_success));
                callback.onPosted(body.content, bean.replyId);
            }

            @Override
            public void handleError(String errorMsg, Throwable e) {
                callback.onPostFailed();
            }

            @Override
            public void showMessage(String message) {
                UserCache.clearUser();
                PageNavigator.openAction(context, "com.sohu.gotoLogin");
                pendingLogin = true;
            }

            @Override
            public void handleData(Object data) {
                handleCommentId((CommentIdBean) data);
            }
        }));
    }

    /**
     * Each call builds a new edit view and dialog and replaces the stored ones and the callback.
     * The edit view uses the application context, while the dialog uses the page context.
     */
    public void showCommentInput(final String articleId, final HtmlCallback callback) {
        commentCallback = callback;
        commentView = new CommentEditTextView(MApplication.appContext);
        commentDialog = new CommentDialog(context, false);
        commentView.setListener(new CommentEditTextView.OnCommentActionListener() {
            @Override
            public void onCancel() {
                commentDialog.dismiss();
            }

            @Override
            public void onSend(String content) {
                // Stored before the login check so that subscribeEvents can resend it after login.
                commentText = content;
                // A null or empty session token counts as logged out. The dialog stays open with
                // its text.
                if(TextUtils.isEmpty(UserCache.getUserEntity().getAppSessionToken())) {
                    PageNavigator.openAction(context, "com.sohu.gotoLogin");
                    pendingLogin = true;
                } else if (callback != null) {
                    callback.onResult(content);
                    commentView.getEditText().setText("");
                    commentDialog.dismiss();
                }
            }
        });
        commentView.getEditText().setHint(articleId);
        commentDialog.setContentView(commentView);
        commentView.getEditText().setHint(articleId);
        commentDialog.show();
        // The keyboard request runs 100 ms after show(), so it comes after the dialog is shown.
        commentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.showKeyboard(context, commentView.getEditText());
            }
        }, 100);
    }
}
