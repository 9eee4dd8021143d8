/*
 * Shows a bitmap through an image Matrix that pinch, double-tap and drag gestures change, and cuts
 * out the square the user framed. fitImage sets the starting scale, minScale, each time the bitmap
 * or the view size changes. Each touch event goes to both gesture detectors and then to the drag
 * step. Each zoom or drag runs keepCovered before setImageMatrix, so no gap opens inside the crop
 * square. Set horizontalPadding before the view is sized or the bitmap is set, because only those
 * two events recompute minScale and the fitted placement.
 */
package com.sohu.quicknews.userModel.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The zoomable image under ClipImageBorderView: pinch-zoom, double-tap zoom and drag through a
 * Matrix. The image always covers the crop square, the square around the border circle.
 */
public class ClipZoomImageView extends ImageView {

    /**
     * Gap between the crop square and the left and right edges
     */
    private int horizontalPadding;

    /**
     * The only record of the image's placement. Zooms and drags post onto it, and fitImage resets
     * it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for getScale, reused so that reading the scale allocates nothing.
     */
    private final float[] values = new float[9];
    /**
     * Scale at which the image just covers the crop square
     */
    private float minScale = 1.0F;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    /**
     * Mean pointer position at the previous event, in view pixels, used as the reference for the
     * next drag step.
     */
    private float lastX;
    private float lastY;
    /**
     * Reset to 0 on up or cancel, so the next down always counts as a change and re-anchors lastX
     * and lastY.
     */
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the covering scale and twice that.
                float target = getScale() < minScale * 2 ? minScale * 2 : minScale;
                // zoomBy multiplies, so the target becomes a factor of the current scale. With
                // minScale 0.5 and scale 0.6, the target is 1.0 and the factor is about 1.667.
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the image to just cover the crop square and centres it.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        int side = getClipSide();
        // Before layout the width is 0, so side is not positive and the fit waits for
        // onSizeChanged. The same happens when the padding leaves no room.
        if (d == null || side <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // The larger ratio makes both sides reach the crop side. With side 600 and a 1200x800
        // image, max(0.5, 0.75) gives 0.75, so the image is 900x600.
        minScale = Math.max((float) side / dw, (float) side / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // Centring in the whole view also centres on the crop square, which has equal padding left
        // and right and sits in the vertical middle.
        matrix.postTranslate((getWidth() - dw * minScale) / 2, (getHeight() - dh * minScale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        // Drags by the mean of all pointers; a change in pointer count restarts from there.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Without this reset, putting down or lifting a finger would shift the mean and make the
        // image jump.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    // The drag also runs during a pinch, because the mean of two moving fingers
                    // follows the focus.
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepCovered();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        float scale = getScale();
        // Zoom is limited to 4x the covering scale.
        float maxScale = minScale * 4;
        // The factor is clamped so the result lands exactly on a bound. With minScale 0.5, scale
        // 0.6 and factor 0.5, the product 0.3 is too small, so the factor becomes 0.833 and the
        // scale ends at 0.5.
        if (scale * factor < minScale) {
            factor = minScale / scale;
        } else if (scale * factor > maxScale) {
            factor = maxScale / scale;
        }
        matrix.postScale(factor, factor, focusX, focusY);
        keepCovered();
        setImageMatrix(matrix);
    }

    private float getScale() {
        matrix.getValues(values);
        // Only MSCALE_X is read. Every change here is a uniform scale or a translate, so X and Y
        // scale alike.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the image back so that no edge of it lies inside the crop square.
     */
    private void keepCovered() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        int side = getClipSide();
        float left = horizontalPadding;
        // Integer division. An odd leftover height puts the square half a pixel high, and clip
        // uses the same expression.
        float top = (getHeight() - side) / 2;
        float right = left + side;
        float bottom = top + side;

        float dx = 0;
        float dy = 0;
        // The scale never falls below minScale, so the image is at least as wide as the square and
        // at most one edge per axis can be inside it. For example, rect.left 120 against left 100
        // gives dx -20.
        if (rect.left > left) {
            dx = left - rect.left;
        } else if (rect.right < right) {
            dx = right - rect.right;
        }
        if (rect.top > top) {
            dy = top - rect.top;
        } else if (rect.bottom < bottom) {
            dy = bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    private int getClipSide() {
        return getWidth() - 2 * horizontalPadding;
    }

    /**
     * Cuts the square inside the border circle, side = width - 2 * horizontalPadding, centred.
     */
    public Bitmap clip() {
        // Draws the whole view, matrix included, into a bitmap the size of the view, then copies
        // out the square at the same place keepCovered guards.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        int side = getClipSide();
        return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - side) / 2, side, side);
    }
}
