/*
 * Routes a click on the viewer's toolbar navigation icon to CreationViewerActivity.onBackPressed,
 * so the arrow and the Back key share one exit path.
 */
package com.briledor.activity;

import android.view.View;

/**
 * Toolbar back button of the viewer; it behaves exactly like the system Back key.
 */
class PreviewNavListener implements View.OnClickListener {
    final CreationViewerActivity viewerActivity;

    PreviewNavListener(CreationViewerActivity activity) {
        this.viewerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.viewerActivity.onBackPressed();
    }
}
