/*
 * Lets the user drag an activity's whole content sideways, then either slides it off to finish the
 * activity or animates it back. attach must run first: it moves the decor view's first child into
 * this layout and sets the slop, edge width, screen width and activity that the rest reads.
 * dispatchTouchEvent watches each gesture and sets isDragging once a mostly horizontal move passes
 * the slop. That move may start anywhere when fullScreenSlide is set, or only from the left edge
 * otherwise. onInterceptTouchEvent then claims the gesture, and onTouchEvent moves the content
 * and, on release, picks fling, animateOut or animateBack, which drive the position through the
 * contentX getter and setter.
 */
package com.sohu.quicknews.commonLib.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.sohu.quicknews.commonLib.utils.DisplayUtils;

public class BaseSlideLayout extends FrameLayout {
    private Activity activity;
    private ObjectAnimator animator;
    private View contentView;
    private float currentX;
    private int edgeSize;
    /**
     * When true a drag may start anywhere; when false only a gesture whose down lands within
     * edgeSize of the left edge can start one.
     */
    public boolean fullScreenSlide;
    private float initialX;
    private float initialY;
    private boolean isDragging;
    /**
     * Set once a gesture is judged vertical or off the edge, so no drag starts for the rest of it;
     * cleared on up or cancel.
     */
    private boolean ignoreGesture = false;
    private float lastX;
    private boolean moved;
    /**
     * Nothing in this class sets it, so sliding stays off until a caller sets it to true.
     */
    public boolean slideEnabled;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Set just before a completed slide-out finishes the activity.
     */
    public boolean finishing;
    private float downX;
    private int screenWidth;
    /**
     * Fixed duration in ms, used when an animation is not scaled by distance.
     */
    private final int ANIM_DURATION;

    public BaseSlideLayout(Context context) {
        super(context);
        this.isDragging = false;
        this.ANIM_DURATION = 200;
    }

    // Decides by the fling velocity whether the page slides back or out.
    private void fling(float velocityX) {
        // Velocity is in px/s, so velocity * 200 / 1000 projects where the content would be 200 ms
        // later. On a 1080 width the cut-off is 360: from 100 at 4000 px/s the projection is 900,
        // so the page slides out with a duration scaled by the remaining distance.
        if (velocityX > 0.0f) {
            if (getContentX() < screenWidth / 3 && (getContentX() + ((velocityX * 200.0f) / 1000.0f)) + 0.0f < screenWidth / 3) {
                animateBack(false);
                return;
            } else {
                animateOut(true);
                return;
            }
        }
        // A leftward fling slides out only if both the current and the projected positions stay
        // past a third; from 500 at -4000 px/s the projection is -300, so the page goes back.
        if (getContentX() > screenWidth / 3 && (getContentX() + ((velocityX * 200.0f) / 1000.0f)) + 0.0f > screenWidth / 3) {
            animateOut(false);
        } else {
            animateBack(true);
        }
    }

    private void animateBack(boolean scaleByDistance) {
        // Stops a running animation first, so two animators never drive the content at once.
        cancelAnimation();
        // The property name resolves by reflection to getContentX and setContentX, so those public
        // methods must keep their names.
        this.animator = ObjectAnimator.ofFloat(this, "contentX", getContentX(), 0.0f);
        // When scaleByDistance is set, the duration scales with the distance left to travel. Moving back from
        // 270 on a 1080 width gives 50 ms, which is raised to the 100 ms floor. Otherwise it is a
        // fixed 200 ms.
        int duration = scaleByDistance ? (int) ((getContentX() * 200.0f) / this.screenWidth) : ANIM_DURATION;
        if (duration < 100) {
            duration = 100;
        }
        this.animator.setDuration(duration);
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.animator.start();
    }

    private void animateOut(boolean scaleByDistance) {
        cancelAnimation();
        this.animator = ObjectAnimator.ofFloat(this, "contentX", getContentX(), this.screenWidth);
        // The scaled duration is proportional to the distance still to cover: from 810 on a 1080
        // width, 200 * 270 / 1080 = 50 ms, which is raised to the 100 ms floor.
        int duration = scaleByDistance ? (int) ((200.0f * (this.screenWidth - getContentX())) / this.screenWidth) : ANIM_DURATION;
        if (duration < 100) {
            duration = 100;
        }
        this.animator.setDuration(duration);
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Skips a second finish when the activity is already finishing.
                if (BaseSlideLayout.this.activity.isFinishing()) {
                    return;
                }
                BaseSlideLayout.this.finishing = true;
                BaseSlideLayout.this.activity.finish();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        this.animator.start();
    }

    public void cancelAnimation() {
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            // Listeners are removed before cancel because cancel still reports an end, which would
            // otherwise let an interrupted slide-out finish the activity.
            objectAnimator.removeAllListeners();
            this.animator.cancel();
        }
    }

    // Moves the activity's content view from the decor view into this layout.
    public void attach(Activity activity) {
        // Slop and edge width come from dp: at density 3 a drag needs 60 px of movement, and an
        // edge gesture must start within 90 px.
        this.touchSlop = (int) (activity.getResources().getDisplayMetrics().density * 20.0f);
        this.edgeSize = (int) (activity.getResources().getDisplayMetrics().density * 30.0f);
        this.activity = activity;
        this.screenWidth = DisplayUtils.getScreenWidth();
        setClickable(true);
        // The decor view's first child is taken as the whole content; this layout takes its place
        // with the child's original layout params, while the child fills this layout.
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        this.contentView = viewGroup.getChildAt(0);
        ViewGroup.LayoutParams originalParams = this.contentView.getLayoutParams();
        ViewGroup.LayoutParams fillParentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.removeView(this.contentView);
        addView(this.contentView, fillParentParams);
        viewGroup.addView(this, originalParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The gesture is detected here, not in onInterceptTouchEvent, so children cannot consume
        // it first.
        if (this.slideEnabled && !this.isDragging && !this.ignoreGesture) {
            if (this.fullScreenSlide) {
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        float dx = motionEvent.getX() - this.initialX;
                        float dy = motionEvent.getY() - this.initialY;
                        // Squared distances avoid a square root. The dy == 0 check comes before the
                        // division so it never divides by zero. A drag starts only when horizontal
                        // movement dominates.
                        if ((dx * dx) + (dy * dy) > this.touchSlop * this.touchSlop) {
                            // With a slop of 60, a move of dx 80, dy 30 passes both tests and
                            // starts a drag; dx 30, dy 80 passes the slop but sets ignoreGesture
                            // instead.
                            if (dy == 0.0f || Math.abs(dx / dy) > 1.0f) {
                                // The origin is reset to the point where the drag starts, so the
                                // content moves from there rather than jumping by the slop
                                // distance.
                                this.initialX = motionEvent.getX();
                                this.initialY = motionEvent.getY();
                                this.currentX = this.initialX;
                                this.lastX = this.currentX;
                                this.isDragging = true;
                                this.velocityTracker = VelocityTracker.obtain();
                                // Returning true without calling super keeps this move from the
                                // children; from the next event on, onInterceptTouchEvent sees
                                // isDragging and takes the gesture.
                                return true;
                            }
                            this.ignoreGesture = true;
                        }
                    }
                } else {
                    this.initialX = motionEvent.getX();
                    this.initialY = motionEvent.getY();
                    this.currentX = this.initialX;
                    this.lastX = this.currentX;
                }
            } else {
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // In edge mode a gesture whose down was farther right than edgeSize is
                        // ignored until it ends.
                        if (this.downX > this.edgeSize) {
                            this.isDragging = false;
                            this.ignoreGesture = true;
                        } else {
                            float dx = motionEvent.getX() - this.initialX;
                            float dy = motionEvent.getY() - this.initialY;
                            if ((dx * dx) + (dy * dy) > this.touchSlop * this.touchSlop) {
                                if (dy == 0.0f || Math.abs(dx / dy) > 1.0f) {
                                    this.initialX = motionEvent.getX();
                                    this.initialY = motionEvent.getY();
                                    this.currentX = this.initialX;
                                    this.lastX = this.currentX;
                                    this.isDragging = true;
                                    this.velocityTracker = VelocityTracker.obtain();
                                    return true;
                                }
                                this.ignoreGesture = true;
                            }
                        }
                    }
                } else {
                    // downX keeps the down position for the edge test on later moves.
                    this.downX = motionEvent.getX();
                    this.initialX = motionEvent.getX();
                    this.initialY = motionEvent.getY();
                    this.currentX = this.initialX;
                    this.lastX = this.currentX;
                    this.isDragging = false;
                }
            }
        }
        // Checked for every event, even when slide handling is skipped, so the next gesture starts
        // fresh.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            this.ignoreGesture = false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View view, long drawingTime) {
        return super.drawChild(canvas, view, drawingTime);
    }

    public float getContentX() {
        return this.contentView.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While dragging, returning true diverts the rest of the gesture from the children to
        // onTouchEvent.
        return this.isDragging || super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.isDragging) {
            // The tracker obtained when the drag began gets every event of the drag.
            this.velocityTracker.addMovement(motionEvent);
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    this.velocityTracker.computeCurrentVelocity(10000);
                    // Units of 1000 give px/s, capped at 20000; this second call sets the velocity
                    // that is read below.
                    this.velocityTracker.computeCurrentVelocity(1000, 20000.0f);
                    this.isDragging = false;
                    this.moved = false;
                    // A fling needs more than three screen widths per second, e.g. 3240 px/s on a
                    // 1080 width; a slower release goes out only when the content is past a third
                    // of the width.
                    int flingThreshold = this.screenWidth * 3;
                    if (Math.abs(this.velocityTracker.getXVelocity()) > flingThreshold) {
                        fling(this.velocityTracker.getXVelocity());
                    } else if (getContentX() > this.screenWidth / 3) {
                        animateOut(false);
                    } else {
                        animateBack(false);
                    }
                    // The tracker is released here, and a new one is obtained at the next drag
                    // start.
                    this.velocityTracker.recycle();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    this.currentX = motionEvent.getX();
                    float deltaX = this.currentX - this.lastX;
                    // The first nonzero move of a drag becomes 1, which is under the 3 px
                    // threshold below, so that event leaves the content in place.
                    if (deltaX != 0.0f && !this.moved) {
                        this.moved = true;
                        deltaX /= deltaX;
                    }
                    this.lastX = this.currentX;
                    // Moves under 3 px are skipped, but lastX is already updated, so they are
                    // dropped rather than added up.
                    if (!(Math.abs(deltaX) < 3.0f)) {
                        // The content is clamped at 0, so it can never slide left of its resting
                        // place.
                        if (getContentX() + deltaX < 0.0f) {
                            setContentX(0.0f);
                        } else {
                            setContentX(deltaX + getContentX());
                        }
                    }
                }
            } else {
                this.initialX = motionEvent.getX();
                this.initialY = motionEvent.getY();
                this.currentX = this.initialX;
                this.lastX = this.currentX;
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setContentX(float x) {
        // The position is truncated to whole pixels.
        this.contentView.setX((int) x);
        invalidate();
    }
}
