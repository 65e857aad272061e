/*
 * Holds plain static fields, without locking, that several picker screens read and write, together
 * with a dp-to-pixel helper.
 */
package com.briledor.utils;

import android.content.res.Resources;
import android.os.Environment;

import custom.image.selection.object.AlbumGroup;

import java.util.ArrayList;

/**
 * State the photo picker shares between its screens: the screen size, the album groups that
 * AlbumNew.loadImages builds and the chosen album. albumDirectory is the external storage folder
 * with a trailing separator; the app's own folder lies below it.
 */
public class AlbumStore {
    public static int screenWidth;
    public static int screenHeight;
    public static int pendingIndex = 0;
    public static int albumPosition = 0;
    public static ArrayList<AlbumGroup> albumGroups = new ArrayList<>();
    /**
     * This is read once when the class loads, so later storage changes are not seen unless the
     * field is reassigned, as AppHost.start does.
     */
    public static String albumDirectory = Environment.getExternalStorageDirectory() + "/";

    /**
     * Converts density-independent pixels to pixels of this device.
     */
    public static int toPixels(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
