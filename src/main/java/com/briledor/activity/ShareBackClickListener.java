/*
 * Makes a click on its view act like the Back key on the share screen by calling
 * ShareImageActivity.onBackPressed.
 */
package com.briledor.activity;

import android.view.View;

class ShareBackClickListener implements View.OnClickListener {
    final ShareImageActivity shareActivity;

    ShareBackClickListener(ShareImageActivity activity) {
        this.shareActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.shareActivity.onBackPressed();
    }
}
