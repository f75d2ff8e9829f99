/*
 * Shrinks a bitmap toward an area of 400×400 pixels while keeping its aspect ratio.
 */
package com.nj.baijiayun.module_main.util.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapScaler {
    /**
     * 对Bitmap进行压缩
     */
    public static Bitmap compress(Bitmap bitmap) {
        int size = bitmap.getWidth() * bitmap.getHeight();

        // Integer division, so bitmaps under 320,000 pixels come back unchanged; an 800×800 bitmap
        // gives a factor of 4, a scale of 1/√4 = 0.5 and a 400×400 result.
        int scaleFactor = size / (400 * 400);
        if (scaleFactor <= 1) {
            return bitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.postScale((float) (1 / Math.sqrt(scaleFactor)), (float) (1 / Math.sqrt(scaleFactor)));
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            return resizedBitmap;
        }
    }
}
