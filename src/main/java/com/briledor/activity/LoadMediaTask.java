package com.briledor.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.briledor.adapter.AlbumListAdapter;
import com.briledor.utils.AlbumStore;

import java.util.ArrayList;

import custom.image.selection.object.AlbumInfo;

/**
 * Loads albums in the background, fills the album grid, and then starts LoadImagesTask.
 */
class LoadMediaTask extends AsyncTask<Void, Void, String> {
	final AlbumNew activity;

	LoadMediaTask(AlbumNew activity)
	{
		this.activity= activity;
	}
	@Override
    protected String doInBackground(Void... params) {
    	activity.populateAlbums();
    	return null; 
    }
    
    @Override
    protected void onPostExecute(String result)
    {
		super.onPostExecute(result);

    	if (activity.albumRecords.size() > 0) {
			for(int i=0;i<activity.albumRecords.size();i++){
				// Album i takes its image count from AlbumStore.albumGroups at the same index, so
				// both lists must share order and length.
				AlbumNew.albumInfos.add(new AlbumInfo(activity.albumRecords.get(i).albumId,
						activity.albumRecords.get(i).albumName, activity.albumRecords.get(i).coverId,
						activity.albumRecords.get(i).coverPath, activity.albumRecords.get(i).coverUri,
						AlbumStore.albumGroups.get(i).images.size()));
			}

    		AlbumNew.albumAdapter = new AlbumListAdapter(activity, AlbumNew.albumInfos);
    		activity.albumGrid.setAdapter(AlbumNew.albumAdapter);
    		new LoadImagesTask(activity).execute();
    	}
    	else{
    		Toast.makeText(activity, "No Media Record Found", Toast.LENGTH_SHORT).show();
    	}    	
    }
    
    @Override
    protected void onPreExecute()
    {
    	// A fresh list is made before populateAlbums fills it on the worker thread.
    	activity.albumRecords = new ArrayList<>();
    }
}
