/*
 * Removes the viewer's current page in a fixed order: the path leaves imagePaths, its file is
 * deleted, it leaves the static creation list, and the pager is refreshed before the position is
 * settled again.
 */
package com.briledor.activity;

import android.content.DialogInterface;

import java.io.File;

/**
 * "Ok" of the delete dialog: deletes the shown image's file and drops it from the viewer's pages
 * and the creation list.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CreationViewerActivity viewerActivity;

    DeleteConfirmListener(CreationViewerActivity activity) {
        this.viewerActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // currentPosition is 1-based, so with the second page shown, index 1 is removed.
        String path = this.viewerActivity.imagePaths.remove(this.viewerActivity.currentPosition - 1);
        new File(path).delete();
        MyCreationActivity.creationPaths.remove(path);
        this.viewerActivity.pagerAdapter.notifyDataSetChanged();
        // With no images left there is nothing to show, so the viewer leaves as Back would.
        if (this.viewerActivity.imagePaths.size() == 0) {
            this.viewerActivity.onBackPressed();
        } else {
            // Reads the pager's item after the refresh instead of keeping the old number, adding
            // one to stay 1-based.
            this.viewerActivity.currentPosition = this.viewerActivity.pager.getCurrentItem() + 1;
        }
    }
}
