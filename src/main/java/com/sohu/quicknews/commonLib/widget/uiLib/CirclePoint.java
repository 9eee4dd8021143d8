/*
 * A small dot drawn as a light disc inside a thin grey ring. Its vertical position is fixed and
 * its horizontal centre can be moved, and it carries a selected flag and a square touch test.
 * Callers move it with setCenterX, paint it with draw and test touches with isHit.
 */
package com.sohu.quicknews.commonLib.widget.uiLib;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sohu.quicknews.commonLib.utils.DisplayUtils;

/**
 * 带边框的圆点，可记录选中状态并判断触碰
 */
public class CirclePoint {

    private float radius;
    private final float hitRadius;
    private Paint fillPaint;
    private Paint borderPaint;
    private int extraX;
    private int extraY;
    private float centerX; //圆心坐标
    private final float centerY;

    private boolean selected;

    // 构造函数，圆点位置属性，圆点半径
    public CirclePoint(float centerX, float centerY, int extraX, int extraY, float r) {
        this.radius = r;
        this.extraX = extraX;
        this.extraY = extraY;
        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#f9f9f9"));
        fillPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#cecece"));
        borderPaint.setAntiAlias(true);
        // The hit area's half-width is never below 50 px: r=20 gives 50, r=80 gives 80. The int
        // cast drops fractions, so r=60.7 gives 60.
        hitRadius = (int) Math.max(50, r);//创建触碰区域
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, borderPaint);//边框
        // The inner disc is 0.5dp smaller and is drawn over the border disc, so only a thin outer
        // ring of the border colour stays visible.
        canvas.drawCircle(centerX, centerY, radius - DisplayUtils.dpToPx(0.5f), fillPaint);//处于边框里部的点
    }

    public boolean isHit(float x, float y) {
        // This tests a square, not a circle. With hitRadius 50, a touch offset by (40,40) counts
        // as a hit although it lies about 56.6 px from the centre.
        return Math.abs(x - centerX) <= hitRadius && Math.abs(y - centerY) <= hitRadius;
    }

    public boolean isSelected() {
        return selected;
    }

    public void select() {
        this.selected = true;
    }

    public void deselect() {
        this.selected = false;
    }
}
