/*
 * Shows image files, given as path strings, in a RecyclerView loaded through Glide, and gives each
 * tile a CreationClickListener that opens the image in a viewer. The RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which forward to createCreationViewHolder and bindView.
 */
package com.briledor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.thequeeninc.ganeshphotoframe.R;

import java.io.File;
import java.util.ArrayList;

@SuppressLint({"InflateParams", "NewApi"})
public class CreationAdapter extends RecyclerView.Adapter {
    Context context;
    int unusedIndex = 0;
    ArrayList paths = new ArrayList();
    public ArrayList copiedPaths = new ArrayList();
    private LayoutInflater inflater;

    public CreationAdapter(Context context, ArrayList paths) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.paths = paths;
        // copiedPaths refers to the same list as paths, not a copy, so a change through either
        // field shows in both.
        this.copiedPaths = paths;
        // The stable ids are the positions returned by getItemId.
        setHasStableIds(true);
    }

    public CreationViewHolder createCreationViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_gallery_adapter, parent, false);
        return new CreationViewHolder(this, view);
    }

    public void bindView(final CreationViewHolder mHolder, final int position) {
        // Elements must be Strings holding file paths; any other type fails at this cast.
        final String path = (String) paths.get(position);
        Glide.with(context).load(new File(path)).into(mHolder.imageView);
        mHolder.imageView.setOnClickListener(new CreationClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are not reused
        // between positions.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((CreationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCreationViewHolder(parent, viewType);
    }


}
