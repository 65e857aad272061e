/*
 * Feeds the viewer's pager from the activity's imagePaths, read live on every call. Each page is a
 * new ImageView that Glide fills from that file. After a path is removed, notifyDataSetChanged
 * shrinks the pager.
 */
package com.briledor.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * One page for each of the viewer's imagePaths, showing that image.
 */
class PreviewPagerAdapter extends PagerAdapter {
    final CreationViewerActivity viewerActivity;

    PreviewPagerAdapter(CreationViewerActivity activity) {
        this.viewerActivity = activity;
    }

    @Override
    public int getCount() {
        return this.viewerActivity.imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView, so comparing identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(this.viewerActivity);
        // Glide loads the path at this pager position as a File and fills the view asynchronously.
        Glide.with(this.viewerActivity).load(new File(this.viewerActivity.imagePaths.get(position))).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as the page's key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a delete, so the pager drops the deleted image.
        return POSITION_NONE;
    }
}
