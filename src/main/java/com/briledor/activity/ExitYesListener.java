/*
 * Finishes MainActivity when the exit dialog's positive button is pressed; this code does not
 * dismiss the dialog itself.
 */
package com.briledor.activity;

import android.content.DialogInterface;

/**
 * "Yes" of the exit dialog: leaves the app.
 */
class ExitYesListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    ExitYesListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.mainActivity.finish();
    }
}
