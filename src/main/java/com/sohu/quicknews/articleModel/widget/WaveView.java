/*
 * Decorative view that paints four layered translucent sine-wave bands and animates them by moving
 * bitmap shaders instead of redrawing the curves. When the view gets a nonzero size, initShaders
 * renders each band once into its own bitmap and wraps it in a BitmapShader that repeats
 * horizontally and clamps vertically. onDraw then scales and translates each shader from the ratio
 * fields, which callers change through the setters, and fills the view rect with all four paints.
 * Nothing is drawn until setShowWave(true) has been called and the shaders exist.
 */
package com.sohu.quicknews.articleModel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;

/**
 * 晃动的浪花🌊🌊🌊🌊
 */

public class WaveView extends View {

    public static int DEFAULT_FRONT_COLOR = Color.parseColor("#FAD43D");
    public static int DEFAULT_BACK_COLOR = Color.parseColor("#fad63a");
    public static int DEFAULT_CENTER_COLOR = Color.parseColor("#FAD43D");
    public static final WaveView.ShapeType DEFAULT_SHAPE_TYPE = WaveView.ShapeType.SQUARE;
    /**
     * Paint used to render the curves into the bitmaps; recreated on every initShaders call.
     */
    Paint bitmapPaint;
    private float viewWidth;
    private float amplitude;
    /**
     * Half the view height, the vertical pivot when onDraw scales the shaders.
     */
    private float centerY;
    private double angularFrequency;
    private boolean showWave;

    /**
     * At 0.5 the vertical shader offset in onDraw is zero; lower values shift the bands down,
     * higher values up.
     */
    private float waterLevelRatio = 0.5f;
    /**
     * The default 0.05 leaves the shader unscaled vertically, since onDraw's y scale is
     * amplitudeRatio / 0.05.
     */
    private float amplitudeRatio = 0.05f;
    private float waveLengthRatio = 1.0f;
    /**
     * Horizontal shift as a fraction of the view width; REPEAT tiling keeps the shaders covering
     * the width at any shift.
     */
    private float waveShiftRatio = 0f;
    private int frontColor = DEFAULT_FRONT_COLOR;
    private int backColor = DEFAULT_BACK_COLOR;
    private WaveView.ShapeType shapeType = DEFAULT_SHAPE_TYPE;

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    /**
     * Read from the first WaveView styleable attribute, defaulting to 1.
     */
    private int attrShapeType;

    private Matrix frontMatrix, middleMatrix, backMatrix, bottomMatrix;
    private DrawFilter drawFilter;
    private Paint frontPaint;
    private Paint middlePaint;
    private Paint backPaint;
    private Paint bottomPaint;
    private BitmapShader frontShader;
    private BitmapShader middleShader;
    private BitmapShader backShader;
    private BitmapShader bottomShader;
    private Paint borderPaint;

    public WaveView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Only this constructor reads the styleable attribute and creates drawFilter.
     */
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView);

        attrShapeType = typedArray.getInt(0, 1);
        typedArray.recycle();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Matrices and paints are created here; shaders are attached later in initShaders, once the
     * size is known.
     */
    private void initPaints() {
        frontMatrix = new Matrix(); // 波浪图片的变换矩阵
        middleMatrix = new Matrix();
        backMatrix = new Matrix();
        bottomMatrix = new Matrix();
        frontPaint = new Paint(); // 波浪画笔
        middlePaint = new Paint();
        backPaint = new Paint();
        bottomPaint = new Paint();
        frontPaint.setAntiAlias(true);
        middlePaint.setAntiAlias(true);
        backPaint.setAntiAlias(true);
        bottomPaint.setAntiAlias(true);
    }

    /**
     * Needs a nonzero width and height, since Bitmap.createBitmap rejects zero dimensions.
     */
    private void initShaders() {
        angularFrequency = 2.0f * Math.PI / getWidth();
        amplitude = getHeight() * 0.05f;
        centerY = getHeight() * 0.5f;
        viewWidth = getWidth();
        Bitmap frontBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888); // 根据控件大小创建一个bitmap来存放波浪
        Bitmap middleBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap backBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bottomBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas frontBitmapCanvas = new Canvas(frontBitmap); // 初始化bitmap对应的画布，之后在画布上画波浪
        Canvas middleBitmapCanvas = new Canvas(middleBitmap);
        Canvas backBitmapCanvas = new Canvas(backBitmap);
        Canvas bottomBitmapCanvas = new Canvas(bottomBitmap);

        bitmapPaint = new Paint();
        bitmapPaint.setStrokeWidth(2);
        bitmapPaint.setAntiAlias(true);

        //绘制波浪
        int waveWidth = getWidth() + 1;
        int waveHeight = getHeight() + 1;

        //前波
        bitmapPaint.setColor(frontColor);
        // 255 / 4 is 63 in integer division; the front, middle and back bands share this alpha and
        // frontColor.
        bitmapPaint.setAlpha(255 / 4);
        // x is the screen width, so each sine completes one cycle per screen width: on a 1080px
        // screen, sin(2 / 1080 * i * pi) returns to its start at i = 1080.
        float x = DisplayUtils.getScreenWidth();
        float y = getHeight();
        double baseLineYRatio = 0.4;//基准高度

        for (int i = 0; i < waveWidth; i++) {
            // Each column is a vertical line from the curve to above the top edge, so everything
            // above the curve is filled; baseline at 0.4 of the height, 20dp amplitude, no phase
            // shift.
            frontBitmapCanvas.drawLine(i, (float) (baseLineYRatio * y + DisplayUtils.dpToPx(20) * Math.sin(2.0f / x * (i * Math.PI))), i, -waveHeight, bitmapPaint);
        }
        //中波
        for (int i = 0; i < waveWidth; i++) {
            // Same fill with the baseline at 0.6 of the height and the phase shifted by 0.6 pi.
            middleBitmapCanvas.drawLine(i, (float) (y * 0.6 + DisplayUtils.dpToPx(20) * Math.sin(2.0f / x * (i * Math.PI) - 0.6 * Math.PI)), i, -waveHeight, bitmapPaint);
        }
        //后波
        for (int i = 0; i < waveWidth; i++) {
            // Baseline at 0.65 of the height, phase shifted by 0.9 pi.
            backBitmapCanvas.drawLine(i, (float) (0.65 * y + DisplayUtils.dpToPx(20) * Math.sin(2.0f / x * (i * Math.PI) - 0.9 * Math.PI)), i, -waveHeight, bitmapPaint);
        }

        //最后波
        amplitude = getHeight() * 0.05f;
        // 255 / 5 is 51, so the lowest band is fainter; it sits at 0.7 of the height with 1.2
        // times the amplitude and a phase shift of pi.
        bitmapPaint.setAlpha(255 / 5);
        for (int i = 0; i < waveWidth; i++) {
            bottomBitmapCanvas.drawLine(i, (float) (0.7 * y + DisplayUtils.dpToPx(20) * 1.2 * Math.sin(2.0f / x * (i * Math.PI) - 1 * Math.PI)), i, -waveHeight, bitmapPaint);
        }

        // REPEAT across so a shifted shader keeps covering the width; CLAMP down so vertical
        // offsets stretch the edge rows instead of tiling the band again.
        frontShader = new BitmapShader(frontBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        middleShader = new BitmapShader(middleBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        backShader = new BitmapShader(backBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        bottomShader = new BitmapShader(bottomBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        frontPaint.setShader(frontShader);
        middlePaint.setShader(middleShader);
        backPaint.setShader(backShader);
        bottomPaint.setShader(bottomShader);
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Without showWave or built shaders, the shaders are detached and nothing is drawn; the
        // next draw that passes this check reattaches them.
        if (!showWave || frontShader == null) {
            frontPaint.setShader(null);
            middlePaint.setShader(null);
            backPaint.setShader(null);
            bottomPaint.setShader(null);
            return;
        }
        if (frontPaint.getShader() == null) {
            frontPaint.setShader(frontShader);
            middlePaint.setShader(middleShader);
            backPaint.setShader(backShader);
            bottomPaint.setShader(bottomShader);
        }

        // Scales x by waveLengthRatio and y by amplitudeRatio / 0.05 around (0, centerY); at the
        // defaults 1 and 0.05 both factors are 1.
        frontMatrix.setScale(waveLengthRatio / 1.0f, amplitudeRatio / 0.05f, 0, centerY);
        middleMatrix.setScale(waveLengthRatio / 1.0f, amplitudeRatio / 0.05f, 0, centerY);
        backMatrix.setScale(waveLengthRatio / 1.0f, amplitudeRatio / 0.05f, 0, centerY);
        bottomMatrix.setScale(waveLengthRatio / 1.0f, amplitudeRatio / 0.05f, 0, centerY);
        // Translate shader to create waves animation
        frontMatrix.postTranslate(waveShiftRatio * getWidth() * 1.0f, (0.5f - waterLevelRatio) * getHeight() * 2.0f / 8.0f);
        // Middle and bottom move twice as far sideways as front and back, and half as far
        // vertically: with height 200 and waterLevelRatio 0.3, front and back move 0.2 * 200 * 2 /
        // 8 = 10px down, middle and bottom 5px.
        middleMatrix.postTranslate(waveShiftRatio * getWidth() * 2f, (0.5f - waterLevelRatio) * getHeight() * 1.0f / 8.0f);
        backMatrix.postTranslate(waveShiftRatio * getWidth() * 1.0f, (0.5f - waterLevelRatio) * getHeight() * 2.0f / 8.0f);
        bottomMatrix.postTranslate(waveShiftRatio * getWidth() * 2f, (0.5f - waterLevelRatio) * getHeight() * 1.0f / 8.0f);
        frontShader.setLocalMatrix(frontMatrix);
        middleShader.setLocalMatrix(middleMatrix);
        backShader.setLocalMatrix(backMatrix);
        bottomShader.setLocalMatrix(bottomMatrix);

        // Zero when setBorder has never been called.
        float borderWidth = borderPaint == null ? 0 : borderPaint
                .getStrokeWidth();

        switch (shapeType) {
            case SQUARE:
                // A stroke is centred on its path, so insetting it by half its width keeps it
                // inside the view, while the fill is inset by the full width to stay inside the
                // border.
                if (borderWidth > 0) {
                    canvas.drawRect(borderWidth / 2f, borderWidth / 2f, getWidth() - borderWidth / 2f - 0.5f,
                            getHeight() - borderWidth / 2f - 0.5f, borderPaint);
                }
                // All four bands fill the same rect in order front, middle, back, bottom, so each
                // later band paints over the earlier ones.
                canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight()
                        - borderWidth, frontPaint);
                canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight()
                        - borderWidth, middlePaint);
                canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight()
                        - borderWidth, backPaint);
                canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight()
                        - borderWidth, bottomPaint);
                break;
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All four bitmaps are recreated on every size change to a nonzero size.
        if (w > 0 && h > 0) {
            initShaders();
        }
    }

    /**
     * 设置水波的振幅比率
     */
    public void setAmplitudeRatio(float ratio) {
        // Redraws only when the value actually changes.
        if (this.amplitudeRatio != ratio) {
            this.amplitudeRatio = ratio;
            invalidate();
        }
    }

    /**
     * The border paint is created on first use and updated afterwards; a width of 0 makes onDraw
     * skip the border.
     */
    public void setBorder(int width, int color) {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /**
     * No invalidate here; the change shows on the next draw the view receives.
     */
    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
    }

    /**
     * 设置水波的高度和整个控件高度的百分比
     *
     * @param ratio 0~1
     */
    public void setWaterLevelRatio(float ratio) {
        if (waterLevelRatio != ratio) {
            waterLevelRatio = ratio;
            invalidate();
        }
    }

    /**
     * 设置水波的颜色并重新生成波浪
     *
     * @param startColor 前景色
     * @param endColor   背景色
     */
    public void setWaveColor(int startColor, int endColor) {
        // Rebuilds all four bitmaps right away, so the view must already have a nonzero size.
        frontColor = startColor;
        backColor = endColor;
        middleShader = null;
        backShader = null;
        frontShader = null;
        bottomShader = null;
        initShaders();
        invalidate();
    }

    /**
     * 设置水波长度
     */
    public void setWaveLengthRatio(float ratio) {
        // Unlike the other ratio setters, this does not invalidate; the new ratio shows on the
        // next draw.
        waveLengthRatio = ratio;
    }

    /**
     * 设置波浪偏移比率，左右偏移
     */
    public void setWaveShiftRatio(float ratio) {
        // Each changed value invalidates, so a caller stepping this ratio over time scrolls the
        // bands.
        if (waveShiftRatio != ratio) {
            waveShiftRatio = ratio;
            invalidate();
        }
    }
}
