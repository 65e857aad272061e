/*
 * Listens to the viewer's pager and reacts only when a page is selected; scroll progress and
 * scroll-state changes are ignored.
 */
package com.briledor.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the viewer's 1-based currentPosition on the page shown, so the share buttons and Delete
 * act on it.
 */
class PreviewPageListener implements ViewPager.OnPageChangeListener {
    final CreationViewerActivity viewerActivity;

    PreviewPageListener(CreationViewerActivity activity) {
        this.viewerActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions start at 0, so selecting the third page stores 3.
        this.viewerActivity.currentPosition = position + 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
