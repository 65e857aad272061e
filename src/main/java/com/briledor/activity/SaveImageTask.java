package com.briledor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.widget.Toast;

import com.briledor.utils.AlbumStore;
import com.briledor.utils.ImageStore;
import com.thequeeninc.ganeshphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Captures the framed photo and writes it as a JPEG into the app's album folder. It then opens the
 * share screen and finishes the editor, or, if the write failed, says so and keeps the editor.
 */
public class SaveImageTask extends AsyncTask<Void, Void, Void> {
    final PhotoActivity activity;
    private ProgressDialog progressDialog;

    public SaveImageTask(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return saveBitmap(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        openShareScreen(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity, R.style.AppAlertDialog);
        progressDialog.setMessage("Saving image");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Void saveBitmap(Void... unused) {
        Bitmap bitmap = this.activity.captureFrame();
        // The app name is appended to albumDirectory with no separator, so albumDirectory must end
        // with one.
        File picturesDirectory = new File(AlbumStore.albumDirectory + this.activity.getResources().getString(R.string.app_name));
        if (!picturesDirectory.exists()) {
            picturesDirectory.mkdirs();
        }
        // Names have one-second resolution. Two saves in the same second map to one file, and the
        // earlier one is deleted below and replaced.
        String dateTimestamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
        File destinationFile = new File(picturesDirectory, this.activity.getResources().getString(R.string.app_name) + "_" + dateTimestamp + ".jpg");
        // ImageStore.savedPath is set before writing, and cleared if the write fails.
        String savedPath = ImageStore.savedPath = destinationFile.getAbsolutePath();
        if (destinationFile.exists()) {
            destinationFile.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(destinationFile)) {
            // Quality is 80 on a 0 to 100 scale. compress returns false when the stream fails, as
            // on a full storage.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)) {
                throw new IOException("Image not written");
            }
            fileOutputStream.flush();
            MediaScannerConnection.scanFile(this.activity, new String[]{savedPath}, new String[]{"image/jpeg"}, null);
        } catch (Exception exception) {
            // The missing or partial file is dropped, and openShareScreen keeps the editor open.
            exception.printStackTrace();
            destinationFile.delete();
            ImageStore.savedPath = null;
        }
        return null;
    }

    protected void openShareScreen(Void unused) {
        super.onPostExecute(unused);
        try {
            progressDialog.dismiss();
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ImageStore.savedPath == null) {
            Toast.makeText(activity, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(activity.getApplicationContext(), ShareImageActivity.class));
        activity.finish();
    }
}
