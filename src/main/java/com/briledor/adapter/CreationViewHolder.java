/*
 * Holds one creation tile: the item view and the ImageView with id gallery_image_preview_item,
 * which CreationAdapter.bindView loads and gives a click listener.
 */
package com.briledor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.thequeeninc.ganeshphotoframe.R;

public class CreationViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public ImageView imageView;
    final CreationAdapter adapter;

    public CreationViewHolder(CreationAdapter creationAdapter, View itemView) {
        super(itemView);
        this.adapter = creationAdapter;
        this.itemView = itemView;
        this.imageView = (ImageView) itemView.findViewById(R.id.gallery_image_preview_item);
    }
}
