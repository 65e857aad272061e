/*
 * Picks a BitmapFactory inSampleSize from bounds already read into options, so a decode can skip
 * pixels.
 */
package com.briledor.utils;

import android.graphics.BitmapFactory;

public class BitmapSampler {

    /**
     * The largest power of two that divides both sides of the bounds in options while keeping
     * each at or above the wanted size; 1 when the image is not larger than that.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // For example, bounds of 4000x3000 against a wanted 1000x700 go to 2 (2000x1500) and then
        // to 4 (1000x750), and stop because 375 < 700.
        while ((height / (inSampleSize * 2)) >= reqHeight && (width / (inSampleSize * 2)) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
