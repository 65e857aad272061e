/*
 * Caches one grid tile's views for ImageSelectionAdapter and is stored in the tile's tag, so
 * recycled tiles skip view lookups.
 */
package com.briledor.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class GridViewHolder {
    ImageView image;
    RelativeLayout selectedOverlay;
    ImageButton selectButton;
    final  ImageSelectionAdapter adapter;

    public GridViewHolder(ImageSelectionAdapter imageSelectionAdapter) {
        this.adapter = imageSelectionAdapter;
    }
}
