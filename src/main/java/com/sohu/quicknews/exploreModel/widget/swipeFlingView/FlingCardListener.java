/*
 * Decides per touch event whether a gesture drags the top card, which the parent asks through
 * handleTouch for every event it dispatches. A down records the start point; a move becomes a drag
 * once it passes the touch slop and runs more sideways than vertical, and each drag step moves the
 * card and reports progress to the parent. On release or cancel the card flies off or springs
 * back; both animations clear the animating flag and call the parent back when they finish. No new
 * drag can start while a card animates.
 */
package com.sohu.quicknews.exploreModel.widget.swipeFlingView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the top card of a SwipeFlingAdapterView: it follows a sideways drag, and when let go it
 * flies off past a third of its width or springs back. One instance serves whichever card is on
 * top.
 */
public class FlingCardListener {
    private static final int ANIM_DURATION = 250;
    private static final float MAX_ROTATION = 12f;

    private SwipeFlingAdapterView parent;
    private int touchSlop;
    private boolean swipeEnabled = true;
    private boolean dragging;
    private boolean animating;
    private float downX;
    private float downY;

    FlingCardListener(SwipeFlingAdapterView parent) {
        this.parent = parent;
        // Movement below the scaled touch slop stays with the card's own views, for example as a
        // tap.
        this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    boolean isAnimating() {
        return animating;
    }

    boolean isDragging() {
        return dragging;
    }

    /**
     * Puts the top card back to its place.
     */
    public void reset() {
        dragging = false;
        final View card = parent.getTopCard();
        // A card already at rest needs no animation, so animating stays false and new drags are
        // not blocked.
        if (card == null || (card.getTranslationX() == 0 && card.getRotation() == 0)) {
            return;
        }
        animating = true;
        card.animate().translationX(0).rotation(0).setDuration(ANIM_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        // A listener set on a view's animate() stays for its later animations, so
                        // it is cleared before the reused card animates again.
                        card.animate().setListener(null);
                        parent.onTopCardScrolled(0, 0);
                    }
                });
    }

    /**
     * Returns true while the gesture drags the top card.
     */
    boolean handleTouch(MotionEvent ev) {
        View card = parent.getTopCard();
        if (card == null) {
            dragging = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on down lets the card's own views receive the gesture until a
                // drag starts.
                dragging = false;
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Example with slop 16: dx 20, dy 10 starts a drag; dx 20, dy 30 does not, since
                // vertical movement dominates.
                if (!dragging && swipeEnabled && !animating
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                if (dragging) {
                    moveCard(card, dx);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float offset = card.getTranslationX();
                    // Example: card width 300 gives threshold 100; release at -120 flies off left,
                    // at 80 springs back.
                    if (Math.abs(offset) > threshold(card)) {
                        flingOut(card, offset > 0);
                    } else {
                        reset();
                    }
                    // Consuming the release keeps the card's views from treating the end of a drag
                    // as a click.
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private float threshold(View card) {
        return card.getWidth() / 3f;
    }

    private void moveCard(View card, float dx) {
        card.setTranslationX(dx);
        // Tilt grows with the offset: dx equal to the card width gives 12 degrees; Math.max avoids
        // dividing by zero before layout.
        card.setRotation(MAX_ROTATION * dx / Math.max(1, card.getWidth()));
        // Example: width 300, dx 50 gives progress 0.5 and share 0.167; past the threshold
        // progress stays at 1 or -1.
        float progress = Math.max(-1f, Math.min(1f, dx / Math.max(1f, threshold(card))));
        parent.onTopCardScrolled(progress, dx / Math.max(1, card.getWidth()));
    }

    private void flingOut(final View card, final boolean toRight) {
        animating = true;
        // Parent width plus card width moves the card completely out of view from its resting
        // place.
        float distance = parent.getWidth() + card.getWidth();
        card.animate().translationX(toRight ? distance : -distance)
                .rotation(toRight ? MAX_ROTATION : -MAX_ROTATION).setDuration(ANIM_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        card.animate().setListener(null);
                        parent.onTopCardExited(toRight);
                    }
                });
    }
}
