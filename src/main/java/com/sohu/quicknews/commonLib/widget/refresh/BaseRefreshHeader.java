package com.sohu.quicknews.commonLib.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sohu.quicknews.commonLib.utils.DisplayUtils;

/**
 * Base of the pull-to-refresh headers of SohuRecyclerView. The header is the list's row 0; its
 * height is the pulled distance and its content, getContentHeight() tall, is aligned to its
 * bottom. Subclasses add the content and show each state in onStateChanged.
 */
public abstract class BaseRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private int state = STATE_NORMAL;
    private int contentHeight;
    private ValueAnimator animator;

    public BaseRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        contentHeight = DisplayUtils.dpToPx(60);
    }

    /**
     * Shows the given state; called on every state change.
     */
    protected abstract void onStateChanged(int state);

    /**
     * Height of the content, and the pull distance past which a release starts a refresh.
     */
    public int getContentHeight() {
        return contentHeight;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            onStateChanged(state);
        }
    }

    public int getVisibleHeight() {
        return getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    /**
     * Follows the finger: delta is the pulled distance since the last move.
     */
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            if (animator != null) {
                animator.cancel();
            }
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * Called when the finger is lifted. Returns true when this release starts a refresh; the
     * header then stays open at the content height, otherwise it closes.
     */
    public boolean releaseAction() {
        boolean startRefresh = false;
        if (getVisibleHeight() > contentHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            startRefresh = true;
        }
        smoothScrollTo(state == STATE_REFRESHING ? contentHeight : 0, null);
        return startRefresh;
    }

    /**
     * Shows the done state while closing, then goes back to the normal state.
     */
    public void refreshComplete() {
        setState(STATE_DONE);
        smoothScrollTo(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (state == STATE_DONE) {
                    setState(STATE_NORMAL);
                }
            }
        });
    }

    private void smoothScrollTo(int destHeight, AnimatorListenerAdapter endListener) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        if (endListener != null) {
            animator.addListener(endListener);
        }
        animator.start();
    }
}
