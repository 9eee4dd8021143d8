/*
 * Checks that BitmapTransformer.toByteArray keeps an encoded picture within a byte limit and
 * leaves a small picture at its own size. A seeded noise bitmap is used because random pixel
 * colours leave an encoder little to compress, so a 1200-pixel square is a hard case for the
 * limit.
 */
package com.sohu.quicknews.commonLib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapTransformerTest {

    /**
     * Seed 7 gives every run the same pixels, and OR-ing 0xff000000 makes each random RGB value
     * fully opaque.
     */
    private static Bitmap noise(int size) {
        Random random = new Random(7);
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void avatarBytesStayUnderTheUploadLimit() throws Exception {
        // as UserInfoPresenter.uploadAvatar sends a cropped picture
        int limit = 512 * 1024;
        // 1200 × 1200 ARGB_8888 pixels are 5,760,000 bytes raw, far above the 524,288-byte limit,
        // so the method has to shrink the output.
        byte[] bytes = BitmapTransformer.toByteArray(noise(1200), limit);
        assertTrue(bytes.length + " bytes", bytes.length <= limit);
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Decoding the result shows the bytes still form a readable image and are not just a short
        // array.
        assertTrue(decoded.getWidth() > 0);

        // a small picture goes as it is
        bytes = BitmapTransformer.toByteArray(noise(100), limit);
        // A width still at 100 shows that a picture already under the limit was not scaled.
        assertEquals(100, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
    }
}
