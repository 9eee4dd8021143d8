/*
 * Animates the two-part bar in steps: setProgress clamps the share, starts a 0-to-1 animator over
 * 500 ms, and each animated value is stored in fraction before a redraw. onDraw reads progress and
 * fraction to size both parts, so the two fields are the only state shared between the animator
 * and drawing. Calling setProgress or reset first cancels any running animator, so only the latest
 * call drives the bar and its listener.
 */
package com.sohu.quicknews.exploreModel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sohu.quicknews.R;

/**
 * Two-part vote bar: the reject share grows from the left edge (BL2) and the support share from
 * the right edge (GR2) until they meet at percent. reset() empties the bar again.
 */
public class HorizontalAnimaProgressbar extends View {
    private static final int DURATION = 500;

    private Paint rejectPaint;
    private Paint supportPaint;
    private RectF rect = new RectF();
    private int progress;
    private float fraction;
    private ValueAnimator animator;
    private ProgressAnimationListener animationListener;

    public HorizontalAnimaProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rejectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rejectPaint.setColor(getResources().getColor(R.color.BL2));
        supportPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        supportPaint.setColor(getResources().getColor(R.color.GR2));
    }

    public void setAnimationListener(ProgressAnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * percent is the reject share, 0..100. The listener hears onAnimationStart(percent) when the
     * bar starts to grow and onAnimationEnd(percent) once both parts meet.
     */
    public void setProgress(int percent) {
        // Cancelling here lets a new call replace a growth still in progress; the old run's end
        // callback is muted by its own cancelled flag.
        cancelAnimation();
        // Clamping keeps both drawn widths inside the view: 130 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, percent));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each call creates a new adapter, so this flag belongs to one animator run only.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart(progress);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel too, so the flag
                // keeps a cancelled run from reporting that both parts met.
                if (!cancelled && animationListener != null) {
                    animationListener.onAnimationEnd(progress);
                }
            }
        });
        animator.start();
    }

    public void reset() {
        cancelAnimation();
        progress = 0;
        fraction = 0f;
        invalidate();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Example: width 300, progress 40, fraction 0.5 gives reject 60 and support 90; at
        // fraction 1 they are 120 and 180, filling the width and meeting at x = 120.
        float rejectWidth = width * progress / 100f * fraction;
        float supportWidth = width * (100 - progress) / 100f * fraction;
        // Half the height as corner radius rounds each part's ends fully.
        float radius = height / 2f;
        // Zero widths are skipped, so 0 or 100 percent draws a single part and nothing shows
        // before the animation's first frame.
        if (rejectWidth > 0) {
            rect.set(0, 0, rejectWidth, height);
            canvas.drawRoundRect(rect, radius, radius, rejectPaint);
        }
        if (supportWidth > 0) {
            rect.set(width - supportWidth, 0, width, height);
            canvas.drawRoundRect(rect, radius, radius, supportPaint);
        }
    }

    public interface ProgressAnimationListener {
        /**
         * state is the percent the bar is about to grow to.
         */
        void onAnimationStart(int state);

        void onAnimationEnd(int progress);
    }
}
