/*
 * A background task copies the image URIs of the album at index activity.curr in
 * AlbumStore.albumGroups into the static AlbumNew.selectedImages list. It then builds a new
 * ImageSelectionAdapter over that list and sets it on the activity's grid. onPreExecute shows the
 * dialog on the UI thread, doInBackground copies on a worker thread, and onPostExecute dismisses
 * the dialog and installs the adapter only when the copy succeeded. Entries are appended to
 * selectedImages; it is not emptied here.
 */
package com.briledor.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.briledor.adapter.ImageSelectionAdapter;
import com.briledor.utils.AlbumStore;
import com.thequeeninc.ganeshphotoframe.R;

import custom.image.selection.object.ImageEntry;

/**
 * Fills AlbumNew.selectedImages from the album at curr and shows them in the image grid. A
 * non-cancelable progress dialog stays up meanwhile.
 */
class LoadImagesTask extends AsyncTask<Void, Void, Boolean>
{
    ProgressDialog progressDialog = null;
    final AlbumNew activity;

    LoadImagesTask(AlbumNew activity)
    {
        this.activity= activity;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        boolean bReturn = false;
        // Empties the activity's currentItems list; the copy below reads only AlbumStore, not
        // currentItems.
        if (activity.currentItems.size() > 0)
        {
            activity.currentItems.clear();
        }
        // Any exception here, such as curr outside albumGroups, makes the task return false, so
        // the grid keeps its old adapter.
        try
        {
            int count = AlbumStore.albumGroups.get(activity.curr).images.size();

            for (int i = 0; i < count; i++)
            {
                AlbumNew.selectedImages.add(new ImageEntry(
                        AlbumStore.albumGroups.get(activity.curr).images.get(i).uri
                ));
            }

            bReturn = true;
        }
        catch (Exception e)
        {
            bReturn = false;
        }
        return bReturn;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        if (result)
        {
            // Replaces the static AlbumNew.gridAdapter with one over the filled list before
            // attaching it to the grid.
            AlbumNew.gridAdapter = new ImageSelectionAdapter(activity, AlbumNew.selectedImages);
            activity.gridView.setAdapter(AlbumNew.gridAdapter);
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity, R.style.AppDialogTheme);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
