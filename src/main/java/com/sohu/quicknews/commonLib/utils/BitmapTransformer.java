/*
 * Static bitmap helpers: a circular drawable, JPEG compression under a byte cap, scaling, a box
 * blur and EXIF-based rotation. readPictureDegree and rotateBitmap can be chained after decodeFile
 * to upright a photo. blur copies the pixels into a flat ARGB array and runs blurLines twice with
 * different strides, first over rows and then over columns.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public class BitmapTransformer {

    /**
     * 圆形头像
     */
    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        drawable.setAntiAlias(true);
        return drawable;
    }

    /**
     * JPEG bytes of at most maxBytes: the quality goes down from 100 in steps of 10 to 10, then
     * the bitmap is halved and the steps start again.
     */
    public static byte[] toByteArray(Bitmap bitmap, int maxBytes) throws IOException {
        // Example: an 800x600 bitmap is tried at quality 100, 90, … 10, then scaled to 400x300 and
        // tried again from 100. The loop stops once the size fits or a side is 1 pixel at quality
        // 10; in that last case the returned bytes may still exceed maxBytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes) {
            if (quality > 10) {
                quality -= 10;
            } else if (bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                quality = 100;
            } else {
                break;
            }
            // Each attempt must replace the previous bytes, not append to them.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Closing a ByteArrayOutputStream has no effect, and its bytes stay readable.
        out.close();
        return out.toByteArray();
    }

    public static Bitmap scale(Bitmap bitmap, int width, double height) {
        return scaleBitmap(bitmap, width, height);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, double height) {
        // The height is truncated by the cast, so 99.9 becomes 99.
        return Bitmap.createScaledBitmap(bitmap, width, (int) height, true);
    }

    /**
     * Box blur: a horizontal then a vertical pass, each pixel the mean of the 2 * radius + 1
     * pixels around it (edges repeat the last pixel).
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows pass: h lines of w pixels, line starts at line*w, step 1, into temp. Columns pass:
        // w lines of h pixels, line starts at line, step w, from temp back into pixels.
        blurLines(pixels, temp, h, w, w, 1, radius);
        blurLines(temp, pixels, w, h, 1, w, radius);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private static void blurLines(int[] src, int[] dst, int lines, int length, int lineStep, int step, int radius) {
        // Window width; radius 2 gives 5.
        int size = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                // The first window is centred on index 0 and clamped; with radius 2 it sums src[0]
                // three times plus src[1] and src[2].
                int c = src[base + clamp(k, length) * step];
                // Unsigned shift, because alpha occupies the sign bit and a signed shift would
                // make it negative.
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Writes the truncated mean of the current window. It then slides the window one
                // step: it drops the pixel at i - radius and adds the one at i + radius + 1, so
                // each pixel costs the same work at any radius.
                dst[base + i * step] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | (b / size);
                int out = src[base + clamp(i - radius, length) * step];
                int in = src[base + clamp(i + radius + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Repeats the edge pixel for out-of-range indexes, so a radius wider than the line still
        // works; length must be at least 1.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 读取图片的旋转角度 (EXIF orientation), 0 when unknown
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as NORMAL and gives 0; mirrored or transposed orientations also
            // give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            LogUtil.logStackTrace(e);
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (degree == 0) {
            // Returns the same instance, not a copy, when there is no rotation.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90 or 270 degree rotation swaps width and height in the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
