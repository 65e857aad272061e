/*
 * Shows a non-cancelable progress dialog, runs MyCreationActivity.scanCreations on a worker
 * thread, then, on the UI thread, closes the dialog and binds the static creationPaths list to the
 * activity's RecyclerView, or shows the empty view when the list has no entries.
 */
package com.briledor.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;

import com.briledor.adapter.CreationAdapter;

/**
 * Loads the saved creations off the UI thread behind a modal progress dialog, then fills the grid
 * from the shared MyCreationActivity.creationPaths list.
 */
public class LoadMyCreationsTask extends AsyncTask<Void, Void, Void> {
    final MyCreationActivity activity;
    ProgressDialog progressDialog;

    public LoadMyCreationsTask(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs off the UI thread; its results are read afterwards through the static creationPaths
        // list, not through a return value.
        activity.scanCreations();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showImages(aVoid);
    }

    @Override
    @SuppressLint("InlinedApi")
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Preparing for Images");
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    protected void showImages(Void aVoid) {
        Log.d("Size", "=>" + MyCreationActivity.creationPaths.size());
        // The dialog is closed only if it was created and is still on screen.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        activity.creationAdapter = new CreationAdapter(this.activity, MyCreationActivity.creationPaths);
        // A span count of 1 makes a single-column grid, one creation per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 1);
        activity.recyclerView.setLayoutManager(gridLayoutManager);
        activity.recyclerView.setItemAnimator(new DefaultItemAnimator());
        activity.recyclerView.setVisibility(View.VISIBLE);
        // No creations: show the empty view instead of the list
        if (MyCreationActivity.creationPaths.size() == 0 && activity.emptyView.getVisibility() == View.GONE) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        }
        // The adapter is attached only when there is at least one entry; with none, the list is
        // left without an adapter.
        if (MyCreationActivity.creationPaths.size() > 0) {
            if (activity.emptyView.getVisibility() == View.VISIBLE) {
                activity.emptyView.setVisibility(View.GONE);
            }
            activity.recyclerView.setAdapter(activity.creationAdapter);
        }
        super.onPostExecute(aVoid);
    }
}
