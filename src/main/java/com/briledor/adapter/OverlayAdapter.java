/*
 * Lists overlay images bundled in the app's assets, one per name in the given array, each shown in
 * a RoundedImageView loaded through Glide. Every getView call inflates a new item_overlay view
 * rather than reusing convertView.
 */
package com.briledor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.thequeeninc.ganeshphotoframe.R;

public class OverlayAdapter extends BaseAdapter {
    /**
     * Overwritten on each getView, so it points at the image view of the most recently drawn row.
     */
    RoundedImageView imageView;
    Context context;
    private String[] assetNames;

    private LayoutInflater inflater;

    public OverlayAdapter(Context context, String[] assetNames) {
        this.context = context;
        this.assetNames = assetNames;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return assetNames.length;
    }

    @Override
    public Object getItem(int i) {
        return assetNames[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // This local inflater shadows the field, so the inflate below uses it rather than
        // this.inflater.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // The inflated result is discarded; a fresh view is always inflated below.
            this.inflater.inflate(R.layout.item_overlay, null);
        }

        View view = inflater.inflate(R.layout.item_overlay, null);
        imageView = (RoundedImageView) view.findViewById(R.id.overlay_img);

        // Logs each asset name under the tag "Size" as its row is drawn.
        Log.d("Size", assetNames[i]);

        Glide.with(context)
                .load("file:///android_asset/" + assetNames[i])
                .into(imageView);
        System.gc();
        return view;
    }
}
