/*
 * A single static method that adds a window flag; SettingActivity calls it right after
 * setContentView.
 */
package com.briledor.utils;

import android.app.Activity;
import android.view.WindowManager;

public class WindowHelper {

    /**
     * Keeps the screen on while the activity is shown, as the other screens do.
     */
    public static void configure(Activity activity) {
        // keep the screen on
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
