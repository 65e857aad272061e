package com.briledor.utils;

import android.app.Activity;

public class WindowHelper {

    /**
     * Keeps the screen on while the activity is shown, as the other screens do.
     */
    public static void configure(Activity activity) {
        // keep the screen on
        activity.getWindow().addFlags(128);
    }
}
