/*
 * Handles the select button on an image tile. When the image's path is not yet in
 * Extend.selectedImages, it passes the path and a point one button height above the button to
 * AlbumNew.addThumb, records the path in the set and shows the overlay. Unlike a tap on the tile,
 * this does not limit how many images are selected.
 */
package com.briledor.adapter;

import android.view.View;

import com.briledor.activity.AlbumNew;

import custom.image.selection.object.Extend;
import custom.image.selection.object.ImageEntry;

class SelectButtonClickListener implements View.OnClickListener{
    final ImageSelectionAdapter adapter;
    private final int position;
    private final GridViewHolder holder;

    SelectButtonClickListener(ImageSelectionAdapter adapter, int position, GridViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A path already in the set is ignored, so tapping again changes nothing.
        if (!Extend.selectedImages.contains(((ImageEntry) adapter.items.get(position)).getPath().toString())) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            ((AlbumNew) adapter.context)
                    .addThumb(((ImageEntry) adapter.items.get(position)).getPath(), location[0], location[1] - v.getHeight());
            // The path is added after addThumb, so the callback runs while the set still
            // lacks this path.
            Extend.selectedImages.add(((ImageEntry) adapter.items.get(position)).getPath().toString());
            this.holder.selectedOverlay.setVisibility(View.VISIBLE);
        }
    }
}
