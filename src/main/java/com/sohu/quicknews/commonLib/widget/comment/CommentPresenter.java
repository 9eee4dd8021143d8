/*
 * Drives a comment list view: it loads comments, opens a text-input dialog, posts comments,
 * replies and praises through ArticleRepository, and routes ListItem events by viewType to the
 * CommentDisplay callbacks. Posting needs a session token. When onSend finds none, or a post's
 * showMessage callback runs, the login page is opened and pendingSend is set, and the post paths
 * also clear the cached user. The next subscribeEvents call consumes that flag, replays the saved
 * input to the stored callback if a token now exists, and tells the view whether to reload. The
 * view must be a CommentView, since subscribeEvents casts it.
 */
package com.sohu.quicknews.commonLib.widget.comment;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.CommentIdBean;
import com.sohu.quicknews.articleModel.bean.PraiseBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.articleModel.bean.request.CommentBody;
import com.sohu.quicknews.articleModel.bean.request.CommentReplyBody;
import com.sohu.quicknews.articleModel.bean.request.RequestCommentPraiseBody;
import com.sohu.quicknews.articleModel.api.ArticleRepository;
import com.sohu.quicknews.articleModel.jsbridge.ArticleViewCallback;
import com.sohu.quicknews.articleModel.jsbridge.HtmlCallback;
import com.sohu.quicknews.articleModel.widget.CommentEditTextView;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.PraiseBeanDao;
import com.sohu.quicknews.commonLib.mvp.model.BaseModel;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.listener.VisibilityListener;
import com.sohu.quicknews.commonLib.net.BaseResponseSubscriber;
import com.sohu.quicknews.commonLib.net.SubscriptionManager;
import com.sohu.quicknews.commonLib.net.bean.BaseResponse;
import com.sohu.quicknews.commonLib.utils.PageNavigator;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.commonLib.utils.ToastUtils;
import com.sohu.quicknews.commonLib.widget.CommentDialog;
import com.sohu.quicknews.userModel.storage.UserCache;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * 评论列表presenter
 */
public class CommentPresenter extends BasePresenter<CommentDisplay, BaseModel> {
    private Context context;
    /**
     * Set by each path that opens the login page and cleared only by subscribeEvents.
     */
    private boolean pendingSend;//是否需要发评论

    /**
     * The edit view and dialog from the latest showInputDialog call; subscribeEvents clears and
     * closes them before a replay.
     */
    private CommentEditTextView commentEditView;
    private CommentDialog commentDialog;
    /**
     * Callback kept from the latest showInputDialog for replay after login; release sets it to
     * null.
     */
    private HtmlCallback sendListener;
    /**
     * Last text passed to onSend, replayed by subscribeEvents.
     */
    private String inputText;

    public CommentPresenter(Context context, CommentDisplay view) {
        super(view);
        this.context = context;
    }

    public void subscribeEvents() {
        // After a login round trip the view is told not to reload; on any other call it is told to
        // reload.
        if(pendingSend){
            pendingSend = false;
            // Without a held callback or a token, the saved input is dropped, yet the flag stays
            // cleared.
            if (sendListener != null && !TextUtils.isEmpty(UserCache.getUserEntity().getAppSessionToken())) {
                //登陆返回后，重新触发评论
                if (commentEditView != null && commentDialog != null) {
                    commentEditView.getEditText().setText("");
                    commentDialog.dismiss();
                }
                sendListener.onResult(inputText);
            }
            ((CommentView) view).setNeedLoadData(false);
        }else{
            ((CommentView) view).setNeedLoadData(true);
        }
    }

    /**
     * No model is built; requests call ArticleRepository directly.
     */
    @Override
    protected BaseModel createModel(SubscriptionManager sm) {
        return null;
    }

    @Override
    protected void onEvent(ListItem message) {
        // items hold the list position at index 0, the comment at 1 and, for reply clicks, the
        // reply at 2. For 41, index 0 is the news id and index 1 a numeric string, and
        // Integer.parseInt throws NumberFormatException on anything else. Case 26 reads
        // message.data instead of items, and unlisted viewTypes are ignored.
        switch (message.viewType) {
            case 23:
                view.openCommentDetail((CommentDataBean) message.items.get(1));
                break;
            case 21:
                view.onCommentClicked(((Integer) message.items.get(0)), (CommentDataBean) message.items.get(1));
                break;
            case 22:
                view.onCommentReplyClicked((Integer) message.items.get(0), (CommentDataBean) message.items.get(1), (ReplyData) message.items.get(2));
                break;
            case 41:
                view.showCounts((String) message.items.get(0), Integer.parseInt((String) message.items.get(1)), (HashMap<String, String>) message.items.get(2));
                break;
            case 26:
                view.onCommentPosted((String) message.data);
                break;
            case 29:
                view.praiseComment((Integer) message.items.get(0), (CommentDataBean) message.items.get(1));
                break;
        }
    }

    /**
     * 获取评论列表
     */
    public void loadComments(String articleId) {
        addSubscription(ArticleRepository.getCommentList(articleId, 1, 10, new Subscriber<BaseResponse<List<CommentDataBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(BaseResponse<List<CommentDataBean>> response) {
                // A response whose data is null is dropped without calling the view.
                if (response.data != null) {
                    view.showComments(response.data);
                }
            }
        }));
    }

    /**
     * Each call builds a fresh edit view and dialog, replacing the stored pair, and keeps callback
     * as sendListener.
     */
    public void showInputDialog(String hint, final HtmlCallback callback) {
        this.sendListener = callback;
        commentEditView = new CommentEditTextView(MApplication.appContext);
        commentDialog = new CommentDialog(context, false);
        commentEditView.setListener(new CommentEditTextView.OnCommentActionListener() {
            @Override
            public void onSend(String input) {
                // Saved before the login check so subscribeEvents can replay it; when not logged
                // in, the dialog stays open.
                inputText = input;
                if (TextUtils.isEmpty(UserCache.getUserEntity().getAppSessionToken())) {
                    //未登录
                    PageNavigator.openAction(context, "com.sohu.gotoLogin");
                    pendingSend = true;
                } else if (callback != null) {
                    // Reached only when logged in with a callback; a null callback leaves the
                    // dialog open and does nothing.
                    callback.onResult(input);
                    commentEditView.getEditText().setText("");
                    commentDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                commentDialog.dismiss();
            }
        });

        commentEditView.getEditText().setHint(hint);

        commentDialog.setContentView(commentEditView);
        commentEditView.getEditText().setHint(hint);
        commentDialog.show();

        commentEditView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.showKeyboard(context, commentEditView.getEditText());
            }
        },100);
    }

    /**
     * 提交评论
     */
    public void submitComment(final CommentBody body, final ArticleViewCallback callback) {
        // handleData casts the response data to CommentIdBean and calls onCommentSuccess, which
        // shows a toast and passes the body text and new commentId to callback; errors go to
        // onPostFailed.
        addSubscription(ArticleRepository.postComment(body, new BaseResponseSubscriber() {
            public void onCommentSuccess(CommentIdBean commentIdBean) {
                ToastUtils.showToast(context.getResources().getString(R.string.comment_success));
                callback.onPosted(body.content, commentIdBean.commentId);
            }

            @Override
            public void handleError(String errMsg, Throwable throwable) {
                callback.onPostFailed();
            }

            // Clears the user, opens login and sets pendingSend, but the replay after login goes
            // to sendListener with inputText, not to this body and callback.
            @Override
            public void showMessage(String errorMsg) {
                UserCache.clearUser();
                PageNavigator.openAction(context, "com.sohu.gotoLogin");
                pendingSend = true;
            }

            @Override
            public void handleData(Object data) {
                onCommentSuccess((CommentIdBean) data);
            }
        }));

    }

    /**
     * 提交回复
     */
    public void submitReply(final CommentReplyBody body, final ArticleViewCallback callback) {
        // Mirrors submitComment, but reports replyId and shows a reply toast.
        addSubscription(ArticleRepository.postCommentReply(body, new BaseResponseSubscriber() {
            public void onReplySuccess(CommentIdBean commentIdBean) {
                ToastUtils.showToast(context.getResources().getString(R.string.reply_success));
                callback.onPosted(body.content, commentIdBean.replyId);
            }

            @Override
            public void handleError(String errMsg, Throwable throwable) {
                callback.onPostFailed();
            }

            @Override
            public void showMessage(String errorMsg) {
                UserCache.clearUser();
                PageNavigator.openAction(context, "com.sohu.gotoLogin");
                pendingSend = true;
            }

            @Override
            public void handleData(Object data) {
                onReplySuccess((CommentIdBean) data);
            }
        }));
    }


    /**
     * 顶评论
     */
    public void praiseComment(final RequestCommentPraiseBody body, final VisibilityListener listener) {
        addSubscription(ArticleRepository.postCommentDigg(body, new Subscriber<BaseResponse<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // onFailure runs only for stream errors, and only when a listener is given.
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onNext(BaseResponse<String> baseResponse) {
                // The praise is stored locally only when the server accepted it (errorCode 0),
                // and then the listener is shown.
                PraiseBeanDao praiseBeanDao = MApplication.getDaoSession().getPraiseBeanDao();
                PraiseBean praiseBean = new PraiseBean();
                praiseBean.itemType = 1;
                praiseBean.articleOrCommentId = body.commentId;
                if (baseResponse.errorCode == 0) {
                    praiseBeanDao.insert(praiseBean);
                }
                // onSuccess runs for every response that arrives, whatever its errorCode; only the
                // insert depends on it.
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }));
    }

    /**
     * Clears the edit view's listener and drops sendListener, so subscribeEvents has no callback
     * left to replay input to.
     */
    @Override
    public void release() {
        super.release();
        if (commentEditView != null) {
            commentEditView.clearListener();
        }
        sendListener = null;
    }
}
