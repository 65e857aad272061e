/*
 * Plain static fields that any screen can read or replace without passing them along; nothing here
 * copies or recycles the bitmaps.
 */
package com.briledor.utils;

import android.graphics.Bitmap;

/**
 * The editor's bitmaps, shared with the share screen. currentBitmap is the shown photo,
 * originalBitmap the unfiltered base that effects start from, captureBitmap the saved capture and
 * savedPath its file.
 */
public class ImageStore {
    public static Bitmap currentBitmap;
    public static Bitmap originalBitmap;
    public static Bitmap captureBitmap;
    public static String savedPath;
}
