package com.briledor.adapter;

import android.view.View;

import com.briledor.activity.AlbumNew;
import com.briledor.utils.AlbumStore;
import com.thequeeninc.ganeshphotoframe.R;

/**
 * Writes the position to both AlbumStore.albumPosition and AlbumNew.selectedPosition before
 * calling the activity, so selectAlbum sees both updated. The context must be an AlbumNew.
 */
class AlbumClickListener implements View.OnClickListener {
    final AlbumListAdapter adapter;
    private final int position;
    private final AlbumViewHolder holder;

    AlbumClickListener(AlbumListAdapter adapter, int position, AlbumViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AlbumStore.albumPosition = position;
        AlbumNew.selectedPosition = position;
        // Only this cell is restyled here. The other rows change only when getView runs for them
        // again.
        holder.cell.setBackgroundResource(R.drawable.slider_bg_press);
        ((AlbumNew) adapter.context)
                .selectAlbum(position);
    }
}
