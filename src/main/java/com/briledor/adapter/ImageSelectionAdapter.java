/*
 * Shows ImageEntry items as a grid of thumbnails loaded through Glide, reusing tiles through a
 * GridViewHolder in each tile's tag. A tile's selected overlay is visible when its path string is
 * in the shared set Extend.selectedImages. Each bind attaches a GridItemClickListener to the whole
 * tile and a SelectButtonClickListener to its button, and both carry the tile's index and holder.
 */
package com.briledor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.briledor.utils.AlbumStore;
import com.thequeeninc.ganeshphotoframe.R;

import custom.image.selection.object.Extend;
import custom.image.selection.object.ImageEntry;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectionAdapter extends BaseAdapter {

    /**
     * Package-visible so the click listeners can look up the tapped ImageEntry by index.
     */
    List items = null;
    int columnWidth;
    Context context;
    LayoutInflater inflater;
    /**
     * Shallow snapshot of the items taken at construction.
     */
    private ArrayList copiedItems;

    public ImageSelectionAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.copiedItems = new ArrayList();
        this.copiedItems.addAll(items);
        // Integer division gives a third of the screen width: 1080 becomes 360 and 1000 becomes
        // 333.
        this.columnWidth = AlbumStore.screenWidth / 3;
    }

    public ImageEntry getItemAt(int i) {
        return (ImageEntry) this.items.get(i);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The grid index serves as the id.
        return i;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridViewHolder holder;
        if (view == null) {
            holder = new GridViewHolder(this);
            view = this.inflater.inflate(R.layout.row_gridviewlist, null);
            holder.image = (ImageView) view.findViewById(R.id.ivAlbumPhoto);
            holder.selectedOverlay = (RelativeLayout) view.findViewById(R.id.rev_selected);
            holder.selectButton = (ImageButton) view.findViewById(R.id.imgbtn_select);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }
        Glide.with(this.context).load(((ImageEntry) this.items.get(i)).getPath().toString()).into(holder.image);
        // Membership is checked against the path's toString form, the same form both click
        // listeners use.
        if (Extend.selectedImages.contains(((ImageEntry) this.items.get(i)).getPath().toString())) {
            holder.selectedOverlay.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because a recycled tile keeps the previous tile's
            // overlay state; GONE also removes the overlay from layout.
            holder.selectedOverlay.setVisibility(View.GONE);
        }
        view.setOnClickListener(new GridItemClickListener(this, i, holder));
        holder.selectButton.setOnClickListener(new SelectButtonClickListener(this, i, holder));

        return view;
    }
}
