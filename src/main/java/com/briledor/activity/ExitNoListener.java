/*
 * Cancels the exit dialog and does nothing else; onClick never reads the MainActivity it holds.
 */
package com.briledor.activity;

import android.content.DialogInterface;

/**
 * "No" of the exit dialog: closes the dialog and stays on the home screen.
 */
class ExitNoListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    ExitNoListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
