/*
 * Loads the asset image at the clicked position into PhotoActivity.mainFrameImage through Glide.
 */
package com.briledor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoActivity photoActivity;

    PhotoItemClickListener(PhotoActivity activity) {
        this.photoActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {
        Glide.with(this.photoActivity).load("file:///android_asset/" + this.photoActivity.assetPaths[position]).into(this.photoActivity.mainFrameImage);
    }
}
