/*
 * Each listener is bound to one selected image URI and its view in moveArea. On a click it drops
 * the URI from the selection, reports the new count and refreshes AlbumNew. It then removes that
 * view and the thumbContainer row whose tag matches the clicked view's tag.
 */
package com.briledor.activity;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import custom.image.selection.object.Extend;

/**
 * Removes one chosen image from AlbumNew's selection strip and from Extend.selectedUris.
 */
class RemoveImageListener implements View.OnClickListener {
	final AlbumNew activity;
    private final Uri imageUri;
    private final ImageView imageView;

    RemoveImageListener(AlbumNew activity,Uri uri, ImageView iView)
    {
    	this.activity= activity;
        imageUri = uri;
        imageView = iView;
    }

	@Override
	public void onClick(View v) {
		Extend.selectedUris.remove(imageUri.toString());
		// The count is taken after the removal, so it already excludes this image.
		activity.onThumbCountChanged(Extend.selectedUris.size());
		activity.refreshViews();
		imageView.setImageBitmap(null);
		imageView.setVisibility(ImageView.GONE);
		activity.moveArea.removeView(imageView);
		// The clicked view's tag must hold an integer, for example 3 becomes "3" and then 3. A
		// missing tag gives the string "null", and parseInt throws.
		String selectedIdx = v.getTag()+"";
		int newIndex = Integer.parseInt(selectedIdx);
		// cc is read before any row is removed, so it still counts the row removed below.
		int cc = activity.thumbContainer.getChildCount();
		for (int i=0; i<cc; i++)
		{
			int checkIdx = Integer.parseInt(activity.thumbContainer.getChildAt(i).getTag()+"");
			if(checkIdx == newIndex)
			{
				LinearLayout vwParentRow =
						(LinearLayout)activity.thumbContainer.getChildAt(i);
				// Each row is expected to be a LinearLayout whose first child is a FrameLayout
				// holding the delete ImageButton at index 1.
				FrameLayout convRow = (FrameLayout)vwParentRow.getChildAt(0);
				ImageButton imageDeleteButton= (ImageButton) convRow.getChildAt(1);
            	imageDeleteButton.setVisibility(View.GONE);
				// Only the first row whose tag matches is removed; the loop stops there.
				activity.thumbContainer.removeView(vwParentRow);
				break;
			}
		}

		// cc counts the removed row too. For example, thumbSize 100, cc 4 and columnWidth 500 give
		// 400 < 500, so savedPosition becomes 3.
		if((activity.thumbSize * cc) < activity.columnWidth)
			activity.savedPosition = cc - 1;
	}
}
