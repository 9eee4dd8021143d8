/*
 * Rotates a view about a horizontal axis through (centerX, centerY) while moving it along the
 * depth axis, and passes each frame's progress to an optional listener. initialize creates the
 * Camera that applyTransformation uses, so it must run first; the framework calls it before the
 * first frame.
 */
package com.sohu.quicknews.commonLib.widget.uiLib;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;
    private FlipListener listener;

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    public void setListener(FlipListener listener) {
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) {
            listener.onProgress(interpolatedTime);
        }

        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;
        // Past half time the angle is shifted by 180 so the face shown is not mirrored: going from
        // 0 to 180, at 0.6 the angle 108 becomes -72.
        boolean flip = interpolatedTime > .5f;
        if (flip) {
            degrees -= 180;
        }
        final Matrix matrix = t.getMatrix();
        camera.save();
        // With reverse the depth grows from 0 to depth; otherwise it shrinks from depth to 0.
        if (reverse) {
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            camera.translate(0, 0, depth * (1.0f - interpolatedTime));
        }
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the camera matrix and back after it makes the
        // rotation turn about the given center instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    public interface FlipListener {
        void onProgress(float progress);
    }
}
