/*
 * Stacks a zoomable image view under the circular border overlay to form a crop screen. It loads a
 * picture from a URI, scales it to a requested width and passes it to the zoom view, whose clip
 * produces the cropped result.
 */
package com.sohu.quicknews.userModel.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.sohu.quicknews.commonLib.utils.BitmapTransformer;

public class ClipImageLayout extends RelativeLayout {

    /**
     * 截图框与边界的间距
     */
    private int horizontalPadding = 20;

    private ClipZoomImageView zoomView;
    private ClipImageBorderView borderView;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);

        android.view.ViewGroup.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Order matters: views added later draw on top, so the overlay covers the image.
        this.addView(zoomView, lp);
        this.addView(borderView, lp);

        // Converts 20dp to pixels (60 at a density of 3) before passing it to both children.
        horizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
                        .getDisplayMetrics());
        zoomView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * 裁切图片
     */
    public Bitmap getClippedBitmap() {
        return zoomView.clip();
    }

    /**
     * Takes pixels directly, unlike the dp value converted in the constructor.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        zoomView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * 设置显示的图片
     *
     * @param source     0 表示通过ContentResolver读取 其它表示按文件路径读取并校正旋转角度
     */
    public void setImage(Context context, int source, Uri uri, int bitmapSize) {
        try {
            Bitmap bitmap;
            if (source == 0) {
                // Reads the image at full size through the ContentResolver, with no rotation
                // correction.
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            } else {
                int degree = BitmapTransformer.readPictureDegree(uri.getPath());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at half width and half height (a quarter of the pixels), then rotates by
                // the degree read from the file.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(uri.getPath(), options);
                bitmap = BitmapTransformer.rotateBitmap(degree, bitmap);
            }

            // Scales to bitmapSize wide and keeps the aspect ratio: for a 2000×1500 bitmap and a
            // bitmapSize of 1000, the ratio is 0.5 and the height is 750.
            double ratio = (double) bitmapSize / (float) bitmap.getWidth();

            double height = ratio * bitmap.getHeight();
            bitmap = BitmapTransformer.scaleBitmap(bitmap, bitmapSize, height);
            zoomView.setImageBitmap(bitmap);

        } catch (Exception e) {
            // Any failure, including a null decode that reaches getWidth, is printed and leaves
            // the zoom view's current image in place.
            e.printStackTrace();
        }

    }

    public void setImage(Bitmap bitmap) {
        zoomView.setImageBitmap(bitmap);
    }
}
