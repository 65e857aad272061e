/*
 * Caches one album row's child views; AlbumListAdapter.getView fills them in and keeps the holder
 * in the row's tag for reuse.
 */
package com.briledor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AlbumViewHolder {
    ImageView photo;
    TextView titleText;
    TextView sizeText;
    RelativeLayout cell;
    RelativeLayout background;
    ImageView thumbnailMark;
    final AlbumListAdapter adapter;

    public AlbumViewHolder(AlbumListAdapter albumListAdapter) {
        this.adapter = albumListAdapter;
    }
}
