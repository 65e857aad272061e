/*
 * Closes the delete dialog through cancel and touches no file, list or pager; onClick never reads
 * the viewer activity it holds.
 */
package com.briledor.activity;

import android.content.DialogInterface;

/**
 * "Cancle" of the delete dialog: closes it and keeps the image.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final CreationViewerActivity viewerActivity;

    DeleteCancelListener(CreationViewerActivity activity) {
        this.viewerActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
