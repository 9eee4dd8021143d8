/*
 * Draws the crop overlay: a translucent dark layer over the whole view, with a transparent circle
 * cut out of it and a white ring drawn on its edge. On each draw the circle's centre is taken from
 * the view's pivot, the mask is built by punching a black disc out of a filled rectangle, and then
 * the ring is stroked. The circle's radius is half the view width minus a 20dp inset.
 */
package com.sohu.quicknews.userModel.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sohu.quicknews.commonLib.utils.DisplayUtils;

public class ClipImageBorderView extends View {

    /**
     * 水平方向与View的边距
     */
    private int horizontalPadding;
    /**
     * 圆形半径相对View宽度一半的缩进
     */
    private float radiusInset;
    /**
     * 圆形中心坐标
     */
    private float centerX;
    private float centerY;
    /**
     * 边框的颜色
     */
    private int borderColor = Color.parseColor("#FFFFFF");
    /**
     * 边框的宽度 单位dp
     */
    private int borderWidth = 2;

    private Paint paint;

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns the 2dp default into pixels; at a density of 3, borderWidth becomes 6.
        borderWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);
        radiusInset = DisplayUtils.dpToPx(20.0F);
    }

    private Bitmap getCenterBitmap() {
        // Only the disc's shape matters here: it acts as the source for the DST_OUT cut in
        // getBackgroundBitmap.
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        p.setColor(Color.BLACK);

        canvas.drawCircle(centerX, centerY, getWidth() / 2 - radiusInset, p);
        return bm;
    }

    private Bitmap getRectBitmap() {
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Black with alpha 0x70, about 44% opacity, so the image under the mask shows through
        // dimmed.
        p.setColor(Color.parseColor("#70000000"));

        canvas.drawRect(0, 0, getWidth(), getHeight(), p);
        return bm;
    }

    public Bitmap getBackgroundBitmap() {
        Bitmap bg = getCenterBitmap();
        Bitmap fg = getRectBitmap();

        // 用圆形挖空半透明遮罩
        Canvas canvas = new Canvas(fg);

        // DST_OUT keeps the destination only where the source is transparent, so the translucent
        // layer is erased inside the black disc and left as it is elsewhere.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint.setXfermode(mode);

        canvas.drawBitmap(bg, 0, 0, paint);
        return fg;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pivot defaults to the view centre; a zero coordinate falls back to half the size.
        // With an 1080×1920 view, the centre is (540, 960).
        centerX = this.getPivotX();
        centerY = this.getPivotY();
        if (centerX == 0 || centerY == 0) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
        }
        paint.setStyle(Paint.Style.FILL);
        // Each frame allocates two bitmaps of the view's size (ARGB_8888).
        canvas.drawBitmap(getBackgroundBitmap(), 0, 0, null);
        // The reset clears the DST_OUT xfermode that getBackgroundBitmap left on the shared paint;
        // without it the ring would erase pixels instead of drawing white.
        paint.reset();
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Uses the same radius as the cut-out. At a width of 1080 and a density of 3, that is 540
        // − 60 = 480 px, so the ring sits on the hole's edge.
        canvas.drawCircle(centerX, centerY, getWidth() / 2 - radiusInset, paint);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }
}
