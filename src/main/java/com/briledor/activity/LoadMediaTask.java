/*
 * Runs activity.loadImages on a worker thread, then on the UI thread turns each entry of
 * activity.currentItems into an AlbumInfo in the static AlbumNew.albums list. It shows that list
 * through a new AlbumListAdapter and chains a LoadImagesTask to fill the image grid. onPreExecute
 * gives the activity a fresh currentItems before the background step. An empty result shows a
 * toast instead and starts no image task.
 */
package com.briledor.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.briledor.adapter.AlbumListAdapter;
import com.briledor.utils.AlbumStore;

import java.util.ArrayList;

import custom.image.selection.object.AlbumInfo;

class LoadMediaTask extends AsyncTask<Void, Void, String> {
	final AlbumNew activity;

	LoadMediaTask(AlbumNew activity)
	{
		this.activity= activity;
	}
	@Override
    protected String doInBackground(Void... params) {
    	activity.loadImages();
    	return null; 
    }
    
    @Override
    protected void onPostExecute(String result)
    {
		super.onPostExecute(result);

    	if (activity.currentItems.size() > 0) {
			for(int i=0;i<activity.currentItems.size();i++){
				// Item i takes its image count from AlbumStore.albumGroups at the same index i, so
				// both lists are read in step. The same uri is passed for two constructor
				// arguments.
				AlbumNew.albums.add(new AlbumInfo(activity.currentItems.get(i).bucketId,
						activity.currentItems.get(i).bucketName, activity.currentItems.get(i).imageId,
						activity.currentItems.get(i).uri, activity.currentItems.get(i).uri,
						AlbumStore.albumGroups.get(i).images.size()));
			}

    		AlbumNew.albumAdapter = new AlbumListAdapter(activity, AlbumNew.albums);
    		activity.listView.setAdapter(AlbumNew.albumAdapter);
    		// The image task is started only after the album list adapter is set, and only when at
    		// least one item was found.
    		new LoadImagesTask(activity).execute();
    	}
    	else{
    		Toast.makeText(activity, "No Media Record Found", Toast.LENGTH_SHORT).show();
    	}    	
    }
    
    @Override
    protected void onPreExecute()
    {
    	// A fresh list is made before loadImages fills it on the worker thread.
    	activity.currentItems = new ArrayList<>();
    }
}
