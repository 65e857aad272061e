/*
 * Holds one effect row: the item view and its ImageView with id imgItem, which
 * EffectListAdapter.bindView fills with the bitmap, the outline background and the click listener.
 */
package com.briledor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.thequeeninc.ganeshphotoframe.R;

public class EffectViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public ImageView imageView;
    final EffectListAdapter adapter;

    public EffectViewHolder(EffectListAdapter mEffectListAdapter, View itemView) {
        super(itemView);
        adapter = mEffectListAdapter;
        this.itemView = itemView;
        this.imageView = (ImageView) itemView.findViewById(R.id.imgItem);
    }
}
