/*
 * Connects the video detail fragment's view fields to the views inside a source view, and releases
 * them again. The constructor looks up each view by resource id with a required lookup that also
 * checks the expected type. A layout that lacks one of these ids, or holds a view of another type,
 * therefore fails at construction instead of leaving a null field. unbind nulls every field it set
 * and then drops its own reference to the target, which makes it a one-shot call: create the
 * binding once the layout exists, and call unbind once when the views are discarded.
 */
package com.sohu.quicknews.articleModel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.widget.QExpressionBar;
import com.sohu.quicknews.commonLib.widget.ExpandTextView;
import com.sohu.quicknews.commonLib.widget.comment.CommentBarView;
import com.sohu.quicknews.commonLib.widget.comment.CommentView;
import com.sohu.quicknews.commonLib.widget.refresh.SohuRecyclerView;
import com.sohu.quicknews.commonLib.widget.uiLib.QTextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoDetailFragment_ViewBinding<T extends VideoDetailFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled. It is kept so that unbind can clear them, and it is set to
     * null afterwards to mark the binding as released.
     */
    protected T target;

    /**
     * Each lookup searches source for the id and assigns the match directly to the target's field.
     * Source must therefore be the inflated root that contains all twenty views.
     */
    public VideoDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.video_back, "field 'back'", ImageView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.acticle_video_videoview, "field 'videoView'", JCVideoPlayerStandard.class);
        target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", CommentBarView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'title'", QTextView.class);
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
        target.ivUnFold = Utils.findRequiredViewAsType(source, R.id.iv_unfold, "field 'ivUnFold'", ImageView.class);
        target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_textview, "field 'expandTextView'", ExpandTextView.class);
        target.referArticles = Utils.findRequiredViewAsType(source, R.id.refer_articles, "field 'referArticles'", SohuRecyclerView.class);
        target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentView'", CommentView.class);
        target.bodyBar = Utils.findRequiredViewAsType(source, R.id.body_bar, "field 'bodyBar'", ScrollView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", RelativeLayout.class);
        target.expression = Utils.findRequiredViewAsType(source, R.id.expression, "field 'expression'", QExpressionBar.class);
        target.referTip = Utils.findRequiredViewAsType(source, R.id.refer_tip, "field 'referTip'", RelativeLayout.class);
        target.fromAvatar = Utils.findRequiredViewAsType(source, R.id.from_avatar, "field 'fromAvatar'", ImageView.class);
        target.fromName = Utils.findRequiredViewAsType(source, R.id.from_name, "field 'fromName'", TextView.class);
        target.seeFrequency = Utils.findRequiredViewAsType(source, R.id.see_frequency, "field 'seeFrequency'", TextView.class);
        // Fetched without a type argument, so only presence is checked and the field receives the
        // view as a plain View.
        target.loadingAnimView = Utils.findRequiredView(source, R.id.loading_anim_view, "field 'loadingAnimView'");
        target.loadingAnimImage = Utils.findRequiredViewAsType(source, R.id.loading_anim_image, "field 'loadingAnimImage'", ImageView.class);
        target.emptyRefer = Utils.findRequiredViewAsType(source, R.id.empty_refer, "field 'emptyRefer'", TextView.class);
        target.referArticlesTip = Utils.findRequiredViewAsType(source, R.id.refer_articles_tip, "field 'referArticlesTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already gone and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.videoView = null;
        target.commentBar = null;
        target.title = null;
        target.body = null;
        target.ivUnFold = null;
        target.expandTextView = null;
        target.referArticles = null;
        target.mCommentView = null;
        target.bodyBar = null;
        target.loadingBar = null;
        target.expression = null;
        target.referTip = null;
        target.fromAvatar = null;
        target.fromName = null;
        target.seeFrequency = null;
        target.loadingAnimView = null;
        target.loadingAnimImage = null;
        target.emptyRefer = null;
        target.referArticlesTip = null;

        // Cleared last so that the guard above rejects any later call.
        this.target = null;
    }
}
