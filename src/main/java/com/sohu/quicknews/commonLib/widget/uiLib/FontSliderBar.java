/*
 * Draws a four-step font size slider: a SliderScale draws the track, the ticks and the highlighted
 * label, and a CirclePoint thumb is dragged along it. A touch passes through pressThumb, dragThumb
 * and finishTouch, and settleThumb then rounds the thumb to the nearest tick, updates currentIndex
 * and calls the listener. The listener installed in init turns an index into a font scale, stores
 * it under "fontScale" and posts a ListItem event with viewType 31. The scale must exist before
 * the thumb, because the thumb's x comes from the scale's step width, and both are rebuilt
 * whenever the size changes.
 */
package com.sohu.quicknews.commonLib.widget.uiLib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.SpUtil;

public class FontSliderBar extends View {

    private static final float DEFAULT_TRACK_HEIGHT = DisplayUtils.dpToPx(14);
    private static final float DEFAULT_STROKE_WIDTH = DisplayUtils.dpToPx(0.5f);
    private static final int DEFAULT_LABEL_MARGIN = DisplayUtils.dpToPx(7);
    private static final float DEFAULT_THUMB_RADIUS = DisplayUtils.dpToPx(7);

    private SliderScale scale;
    private CirclePoint thumb;
    private OnIndexChangedListener listener;
    private ValueAnimator animator;
    private Context context;

    /**
     * Number of ticks; setCurrentIndex accepts only indices 0 to tickCount - 1.
     */
    private int tickCount = 4;
    private float trackHeight = DEFAULT_TRACK_HEIGHT;
    private float strokeWidth = DEFAULT_STROKE_WIDTH;
    private int trackColor = Color.LTGRAY;
    private float thumbRadius = DEFAULT_THUMB_RADIUS;
    private int thumbColor = 0xff33b5e5;
    private int thumbBorderColor = 0xff33b5e5;
    private int labelTextSize = DisplayUtils.dpToPx(12);
    private int labelColor = R.color.g3;
    private int labelMargin = DEFAULT_LABEL_MARGIN;
    private int defaultWidth = 500;
    private int currentIndex = 0;
    /**
     * When true, settling glides the thumb to its tick over 80 ms; when false, its initial value,
     * the thumb jumps there at once.
     */
    private boolean animated = false;
    /**
     * Last font scale stored or applied; applyFontScale compares against it to skip repeated
     * writes and events.
     */
    private float fontScale;

    public FontSliderBar(Context context) {
        super(context);
        init(context);
    }

    public FontSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontSliderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // The value SpUtil.getFloat returns for "fontScale" (given 1.0f) seeds fontScale. The
        // starting index is picked from it below.
        fontScale = SpUtil.getInstance().getFloat("fontScale",1.0f);
        // The listener is set before the index is chosen below, so a setCurrentIndex call there
        // already reaches applyFontScale. A stored 1.3 gives index 2, which maps back to 1.3, so
        // applyFontScale returns without writing or posting.
        setOnIndexChangedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(FontSliderBar sliderBar, int index) {
                applyFontScale(index);
            }
        });

       // At construction getWidth() and getHeight() are 0, so this scale and thumb have no usable
       // geometry yet; onSizeChanged rebuilds both with the real size.
       rebuild();

        // pick the index matching the stored font scale
        if (fontScale - 1.3f > 0) {
            // Each threshold is exclusive. Above 1.3 gives 3, above 1.0 up to 1.3 gives 2, above
            // 0.86 up to 1.0 gives 1, and 0.86 or less gives 0. So the values 1.35, 1.3, 1.0 and
            // 0.86 written by applyFontScale map back to indices 3, 2, 1 and 0.
            setCurrentIndex(3);
            highlightLabel(3);
        } else if (fontScale - 1.0f > 0) {
            setCurrentIndex(2);
            highlightLabel(2);
        } else if (fontScale - 0.86f > 0) {
            setCurrentIndex(1);
            highlightLabel(1);
        } else {
            setCurrentIndex(0);
            highlightLabel(0);
        }
    }

    private void selectThumb(CirclePoint point) {
        point.select();
        invalidate();
    }

    private void moveThumb(CirclePoint point, float x) {
        // An x beyond either end is ignored rather than clamped, so a fast drag past an end leaves
        // the thumb at the last in-range x.
        if (x < scale.getStartX() || x > scale.getEndX()) {
            return;
        }
        point.setCenterX(x);
        invalidate();
    }

    private void animateThumb(final CirclePoint point, float start, float end) {
        // A running animation is cancelled first so two animators never move the same thumb; while
        // one runs, onTouchEvent refuses input.
        cancelAnimation();
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(80);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float)animation.getAnimatedValue();
                point.setCenterX(x);
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Only a thumb selected on ACTION_DOWN follows the finger; the event is reported as handled
     * either way.
     */
    private boolean dragThumb(float x) {
        if (thumb.isSelected()) {
            moveThumb(thumb, x);
        }
        return true;
    }

    private boolean pressThumb(float x, float y) {
        // A press selects the thumb only if it lands on it; otherwise the thumb stays unselected
        // and finishTouch treats the gesture as a tap.
        if (!thumb.isSelected() && thumb.isHit(x, y)) {
            selectThumb(thumb);
        }
        return true;
    }

    private void createScale() {
        scale = new SliderScale(
                getXCoordinate(),
                getYCoordinate(),
                getBarLength(),
                tickCount,
                trackHeight,
                strokeWidth,
                trackColor,
                labelColor,
                labelTextSize,
                labelMargin
        );
        // A new scale starts with the current index highlighted, so the label survives rebuilds.
        scale.setHighlightIndex(currentIndex);
    }

    private void settleThumb(CirclePoint point) {
        // The index is the tick nearest the thumb's current x, as rounded by SliderScale.indexAt.
        int index = scale.getThumbIndex(point);
        if (index != currentIndex) {
            // currentIndex is updated before the listener runs, so the setCurrentIndex call after
            // it sees an unchanged index, and only highlightLabel has an effect.
            currentIndex = index;
            if (listener != null) {
                listener.onIndexChanged(this, currentIndex);
                setCurrentIndex(currentIndex);
                highlightLabel(currentIndex);
            }
        }
        float start = point.getCenterX();
        // The target is the rounded tick's x: with start 20 and step 100, a thumb released at 170
        // gets index 2 and moves to x 220.
        float end = scale.getThumbX(point);
        if (animated) {
            animateThumb(point, start, end);
        } else {
            point.setCenterX(end);
            invalidate();
        }
        // Deselecting ends the drag, so the next gesture needs a fresh press on the thumb to move
        // it.
        point.deselect();
    }

    private boolean finishTouch(float x, float y) {
        if (thumb.isSelected()) {
            settleThumb(thumb);
        } else if (scale.isNearTick(x, thumbRadius)) {
            thumb.setCenterX(x);
            settleThumb(thumb);
        }
        return true;
    }

    private void createThumb() {
        // Placing the thumb at the current tick's x needs the scale's step width, so createScale
        // must run first.
        thumb = new CirclePoint(
                getXCoordinate() + currentIndex * scale.getStepWidth(),
                getYCoordinate(),
                thumbColor,
                thumbBorderColor,
                thumbRadius
        );
    }

    private void applyFontScale(int index){
        // Indices 0 to 3 map to 0.86, 1.0, 1.3 and 1.35; only the fontScale field of this
        // Configuration is used.
        Configuration configuration = new Configuration();
        switch (index) {
            case 0:
                configuration.fontScale = 0.86f;
                break;
            case 1:
                configuration.fontScale = 1.0f;
                break;
            case 2:
                configuration.fontScale = 1.3f;
                break;
            case 3:
                configuration.fontScale = 1.35f;
                break;
        }

        // A difference under 0.000001 counts as no change, so reselecting the same size neither
        // writes the preference nor posts an event.
        if (Math.abs(fontScale - configuration.fontScale) < 0.000001) {
            return;
        }

        fontScale = configuration.fontScale;
        // The scale is stored before the event is posted because QTextView handles viewType 31 by
        // reading "fontScale" back from SpUtil.
        SpUtil.getInstance().putFloat("fontScale", fontScale);

        ListItem item = new ListItem();
        item.viewType = 31;
        RxBus.getInstance().post(item);
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private boolean isOutOfRange(int index) {
        return index < 0 || index >= tickCount;
    }

    private void stopTracking() {
        cancelAnimation();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private float getBarLength() {
        // The bar is inset by getXCoordinate on both sides: a 500 px width with a 20 px inset
        // leaves 460 px of track.
        return (float)getWidth() - getXCoordinate() * 2;
    }

    private float getFontHeight() {
        Paint p = new Paint();
        p.setTextSize(labelTextSize);
        p.measureText("大");
        Paint.FontMetrics fm = p.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full height of a label line.
        return fm.descent - fm.ascent;
    }

    private int getMinHeight() {
        // The minimum height stacks the label line, the margin between label and track, and the
        // thumb's diameter.
        return (int) (getFontHeight() + labelMargin + thumbRadius * 2);
    }

    /**
     * @return x coordinate for the start of the scale and the thumb
     */
    private float getXCoordinate() {
        // thumbRadius plus 5dp keeps the whole thumb circle, with a gap, inside the left and right
        // edges when it sits on an end tick.
        return thumbRadius + DisplayUtils.dpToPx(5);
    }

    private float getYCoordinate() {
        // The track and the thumb center sit one thumb radius above the bottom edge, so the thumb
        // touches the bottom and the labels use the space above.
        return (float)getHeight() - thumbRadius;
    }

    public FontSliderBar setCurrentIndex(int index) {
        if (isOutOfRange(index)) {
            // An index outside 0 to tickCount - 1 throws rather than being clamped.
            throw new IllegalArgumentException(
                    "A thumb index is out of bounds." +
                            " Check that it is between 0 and mTickCount - 1"
            );
        }
        // Setting the same index again does nothing, so the listener hears only real changes.
        if (this.currentIndex != index) {
            this.currentIndex = index;

            if (listener != null) {
                listener.onIndexChanged(this, currentIndex);
                setCurrentIndex(currentIndex);
                highlightLabel(currentIndex);
            }
        }
        return this;
    }

    public FontSliderBar setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Recreate the scale and the thumb, then relayout and redraw.
     */
    public void rebuild() {
        createScale();
        createThumb();
        requestLayout();
        invalidate();
    }

    public void highlightLabel(int index) {
        if (scale != null) {
            scale.setHighlightIndex(index);
        }
    }

    /**
     * @return the currently selected scale index
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the snap animation so its updates stop invalidating a detached view.
        stopTracking();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        scale.drawScale(canvas);
        thumb.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthCalculatedSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightCalculatedSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidth;
        int mHeight;

        // Measure width
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthCalculatedSize;
        } else {
            // EXACTLY and AT_MOST both take the offered width; only UNSPECIFIED falls back to
            // defaultWidth.
            mWidth = defaultWidth;
        }
        // Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightCalculatedSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the height is the content minimum, capped by the offered size.
            mHeight = Math.min(getMinHeight(), heightCalculatedSize);
        } else {
            mHeight = getMinHeight();
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createScale();
        createThumb();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the view is disabled or animating, every event is refused; refusing ACTION_DOWN
        // means the rest of that gesture is not delivered here.
        if (!isEnabled() || isAnimating()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        boolean handled = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handled = pressThumb(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps the parent from taking over the gesture while the thumb is dragged; UP or
                // CANCEL releases the request.
                getParent().requestDisallowInterceptTouchEvent(true);
                handled = dragThumb(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                handled = finishTouch(x, y);
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding the view stops any snap animation; the thumb keeps the x the animation last set.
        if (visibility != VISIBLE) {
            cancelAnimation();
        }
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(FontSliderBar sliderBar, int index);
    }
}
