/*
 * Feeds album rows (cover image, name and image count) to a list view, reusing each row's child
 * views through an AlbumViewHolder kept in the row's tag. Highlighting follows the static
 * AlbumNew.selectedPosition, not state held here, so a row changes style only when getView runs
 * for it again. Each bind attaches a fresh AlbumClickListener carrying the row index and holder,
 * and that listener does the selection work.
 */
package com.briledor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briledor.activity.AlbumNew;
import com.thequeeninc.ganeshphotoframe.R;

import custom.image.selection.object.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of AlbumInfo rows. The row whose index equals AlbumNew.selectedPosition is
 * drawn highlighted.
 */
public class AlbumListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Backing list. Each access casts elements to AlbumInfo, so any other element type throws
     * ClassCastException when its row is drawn.
     */
    private List items = null;
    /**
     * Shallow snapshot taken at construction; later additions to the passed list do not appear in
     * it.
     */
    private ArrayList copiedItems;

    public AlbumListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.copiedItems = new ArrayList();
        this.copiedItems.addAll(items);
    }

    public AlbumInfo getItemAt(int i) {
        return (AlbumInfo) this.items.get(i);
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
        // The row index serves as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    @SuppressLint({"ResourceAsColor", "NewApi"})
    public View getView(final int position, View view, ViewGroup parent) {
        AlbumViewHolder albumViewHolder;
        // A null view means there is no recycled row, so one is inflated and its child views are
        // cached in the holder, letting later binds skip findViewById.
        if (view == null) {
            albumViewHolder = new AlbumViewHolder(this);
            view = this.inflater.inflate(R.layout.row_album_listview, null);
            albumViewHolder.photo = (ImageView) view.findViewById(R.id.ivAlbumPhoto);
            albumViewHolder.titleText = (TextView) view.findViewById(R.id.title_list);
            albumViewHolder.cell = (RelativeLayout) view.findViewById(R.id.llGridCell);
            albumViewHolder.thumbnailMark = (ImageView) view.findViewById(R.id.img_rightmark);
            albumViewHolder.background = (RelativeLayout) view.findViewById(R.id.rev_al);
            albumViewHolder.sizeText = (TextView) view.findViewById(R.id.title_list_size);
            view.setTag(albumViewHolder);
        } else {
            albumViewHolder = (AlbumViewHolder) view.getTag();
        }
        // Marking the title selected is what starts a marquee scroll, if the layout sets one.
        albumViewHolder.titleText.setSelected(true);

        Glide.with(this.context).load(((AlbumInfo) this.items.get(position)).getCoverPath().toString()).into(albumViewHolder.photo);
        albumViewHolder.titleText.setText(((AlbumInfo) this.items.get(position)).getName());
        // The count is shown in parentheses; 12 images gives "(12)".
        albumViewHolder.sizeText.setText("(" + ((AlbumInfo) this.items.get(position)).getImageCount() + ")");
        // Both branches set every visual property because a recycled row keeps whatever its
        // previous position left, such as a row highlighted for index 0 that is now showing index
        // 5.
        if (position == AlbumNew.selectedPosition) {
            albumViewHolder.cell.setBackgroundResource(R.drawable.slider_bg_press);
            albumViewHolder.thumbnailMark.setVisibility(View.VISIBLE);
            albumViewHolder.background.setBackgroundResource(R.drawable.album_select);
            albumViewHolder.titleText.setTextColor(Color.parseColor("#009688"));
            albumViewHolder.sizeText.setTextColor(Color.parseColor("#009688"));
        } else {
            albumViewHolder.thumbnailMark.setVisibility(View.INVISIBLE);
            albumViewHolder.cell.setBackgroundResource(R.drawable.slider_bg_unpress);
            albumViewHolder.background.setBackgroundResource(R.drawable.trans_album_select);
            albumViewHolder.titleText.setTextColor(Color.parseColor("#717171"));
            albumViewHolder.sizeText.setTextColor(Color.parseColor("#717171"));
        }
        // A new listener is attached on each bind so a click uses this bind's position, not the
        // position the recycled row was first created for.
        view.setOnClickListener(new AlbumClickListener(this, position, albumViewHolder));


        return view;

    }
}
