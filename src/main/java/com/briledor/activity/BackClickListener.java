/*
 * Forwards a click on the view it is attached to straight to AlbumNew.onBackPressed, as if the
 * back key were pressed.
 */
package com.briledor.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final AlbumNew activity;

	BackClickListener(AlbumNew activity)
	{
		this.activity= activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
