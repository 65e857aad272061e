/*
 * Handles a tap on an image tile. If no image is selected yet, it passes the image path and the
 * tile's on-screen position to AlbumNew.addThumb and shows the tile's selected overlay; otherwise
 * it shows a toast saying only one image may be selected. The adapter's context must be an
 * AlbumNew.
 */
package com.briledor.adapter;

import android.view.View;
import android.widget.Toast;

import com.briledor.activity.AlbumNew;

import custom.image.selection.object.Extend;
import custom.image.selection.object.ImageEntry;

class GridItemClickListener implements View.OnClickListener {
    final ImageSelectionAdapter adapter;
    private final int position;
    private final GridViewHolder holder;

    GridItemClickListener(ImageSelectionAdapter adapter, int position, GridViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (Extend.selectedImages.size() == 0) {

            if (!Extend.selectedImages.contains(((ImageEntry) adapter.items.get(position)).getPath().toString())) {
                // getLocationOnScreen fills x and then y of the view's top-left corner.
                // Subtracting the view height from y gives a point one tile height above, so a
                // tile at y 800 with height 300 passes 500.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                ((AlbumNew) adapter.context)
                        .addThumb(((ImageEntry) adapter.items.get(position)).getPath(), location[0], location[1] - view.getHeight());
                // Only the overlay changes here; Extend.selectedImages is left as it is.
                this.holder.selectedOverlay.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(adapter.context, "You can select only one image",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
