/*
 * Lists effect preview bitmaps in a RecyclerView and outlines the chosen effect. The chosen index
 * lives in the SharedPreferences file "positionPref" under "position", so the choice outlasts the
 * adapter. bindView reads that value on each bind, and EffectClickListener writes it and then
 * calls notifyDataSetChanged.
 */
package com.briledor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thequeeninc.ganeshphotoframe.R;

public class EffectListAdapter extends RecyclerView.Adapter {
    public int selectedPosition = 0;
    public SharedPreferences preferences;
    Context context;
    int unusedIndex = 0;
    private LayoutInflater inflater;
    private Bitmap[] bitmaps;

    public EffectListAdapter(Context context, Bitmap[] bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
        inflater = LayoutInflater.from(context);
        // MODE_PRIVATE limits the preferences file to this app.
        preferences = context.getSharedPreferences("positionPref", Context.MODE_PRIVATE);
    }

    public EffectViewHolder createEffectViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout params on its root in the XML are
        // not applied.
        View view = inflater.inflate(R.layout.raw_effect_list, null);
        return new EffectViewHolder(this, view);
    }

    public void bindView(final EffectViewHolder mHolder, final int position) {
        mHolder.imageView.setImageBitmap(bitmaps[position]);

        // The stored value replaces the field on each bind. With nothing stored it defaults to 0,
        // so the first effect is outlined.
        selectedPosition = preferences.getInt("position", 0);
        if (selectedPosition == position) {
            mHolder.imageView.setBackgroundResource(R.drawable.out_line);
        } else {
            mHolder.imageView.setBackgroundResource(R.drawable.color_thumb);
        }
        mHolder.imageView.setOnClickListener(new EffectClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return bitmaps.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never recycled across positions.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((EffectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEffectViewHolder(parent, viewType);
    }

}
