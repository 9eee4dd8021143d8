/*
 * Holds the geometry of an evenly spaced tick scale and draws it: a horizontal track line, a tick
 * rising at each step, and the label of the highlighted tick only. FontSliderBar builds one per
 * view size and uses it to map between x positions and indices. indexAt rounds an x to the nearest
 * step, getThumbX snaps a thumb to that step's x, and isNearTick tests taps. All positions are
 * fixed at construction, so a new size needs a new instance.
 */
package com.sohu.quicknews.commonLib.widget.uiLib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.sohu.quicknews.commonLib.utils.DisplayUtils;

import java.util.ArrayList;

public class SliderScale {
    private ArrayList<String> labels;
    private Paint trackPaint;
    private Paint labelPaint;
    private Paint highlightPaint;
    private final float labelOffset;
    private final float startX;
    private final float endX;
    private final float centerY;
    private final float trackTop;
    private final float trackBottom;
    private final float trackHeight;
    /**
     * Index of the last tick, tickCount - 1; it is also the number of steps the length is divided
     * into.
     */
    private int lastIndex;
    /**
     * With a 300 px length and 4 ticks the step is 100 px, giving ticks at startX, +100, +200 and
     * +300.
     */
    private float stepWidth;
    private int highlightIndex;

    public SliderScale(float startX, float centerY, float scaleLength, int tickCount,
                       float trackHeight, float strokeWidth, int trackColor, int labelColor,
                       int labelTextSize, int labelOffset) {
        this.startX = startX;
        this.endX = this.startX + scaleLength;
        this.centerY = centerY;
        this.labelOffset = labelOffset;
        this.lastIndex = tickCount - 1;
        this.stepWidth = scaleLength / this.lastIndex;
        this.trackHeight = trackHeight;
        // The top is half the track height above the center line; ticks run from the line up to
        // it.
        this.trackTop = this.centerY - this.trackHeight / 2;
        this.trackBottom = this.centerY + this.trackHeight / 2;

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setColor(0xffffff00);
        highlightPaint.setTextSize(labelTextSize);
        highlightPaint.setAntiAlias(true);

        labels = new ArrayList<String>();
        labels.add("小");
        labels.add("中");
        labels.add("大");
        labels.add("特大");
    }

    private void drawTrack(Canvas canvas) {
        canvas.drawLine(startX, centerY, endX, centerY, trackPaint);
    }

    private void drawTicks(Canvas canvas) {
        float tickX;
        for (int i = 0; i <= lastIndex; i++) {
            tickX = startX + stepWidth * i;
            canvas.drawLine(tickX, trackTop, tickX, centerY, trackPaint);
            // Labels are drawn only when there is exactly one per tick, so a tickCount other than
            // 4 shows no labels.
            if (labels != null && labels.size() == lastIndex + 1) {
                final String text = labels.get(i);
                if (!TextUtils.isEmpty(text)) {
                    if (i == highlightIndex) {
                        // The label is centered on its tick, with its baseline labelOffset above
                        // trackTop; labels of other ticks are skipped.
                        canvas.drawText(text, tickX - measureLabel(text) / 2, trackTop - labelOffset, labelPaint);
                    }
                }
            }
        }
    }

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public float getStepWidth() {
        return stepWidth;
    }

    public float getThumbX(CirclePoint thumb) {
        return indexAt(thumb.getCenterX()) * (stepWidth) + startX;
    }

    public int getThumbIndex(CirclePoint thumb) {
        return indexAt(thumb.getCenterX());
    }

    float measureLabel(String text) {
        return labelPaint.measureText(text);
    }
    public int indexAt(float x) {
        // Adding half a step before truncating rounds to the nearest tick: with start 20 and step
        // 100, x 169 gives 1 and x 170 gives 2.
        return (int)((x - startX + stepWidth / 2) / stepWidth);
    }

    public void setHighlightIndex(int index) {
        highlightIndex = index;
    }

    public void drawScale(Canvas canvas) {
        drawTrack(canvas);
        drawTicks(canvas);
    }

    /**
     * Whether x lies within thumbSize plus 2dp of any tick.
     */
    public boolean isNearTick(float x, float thumbSize) {
        boolean isNear = false;
        for (int i = 0; i <= lastIndex; i++) {
            float tickX = startX + stepWidth * i;
            // The tolerance is the given size plus 2dp on either side of each tick; the loop stops
            // at the first match.
            if (Math.abs(x - tickX) <= thumbSize + DisplayUtils.dpToPx(2)) {
                isNear = true;
                break;
            }
        }
        return isNear;
    }
}
