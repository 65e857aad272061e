/*
 * Creates the typeface from its asset on the first call and caches it in a static field, so later
 * calls ignore the context they pass.
 */
package com.briledor.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's title typeface, read once from its font file in assets.
 */
public class FontUtils {
    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
        }
        return typeface;
    }
}
