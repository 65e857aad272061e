/*
 * Forwards a click on My Creation's toolbar navigation to the activity's onBackPressed, so the
 * arrow and the Back key share one exit path.
 */
package com.briledor.activity;

import android.view.View;

/**
 * Toolbar back button of My Creation; it behaves exactly like the system Back key.
 */
class CreationNavListener implements View.OnClickListener {
    final MyCreationActivity creationActivity;

    CreationNavListener(MyCreationActivity activity) {
        this.creationActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.creationActivity.onBackPressed();
    }
}
