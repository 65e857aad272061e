/*
 * Stand-in for the device's media store (MediaStore.Images, authority "media") under Robolectric.
 * It serves the image files found under the external storage directory, one bucket per folder,
 * from an in-memory SQLite table that each query first brings up to date with the files, so ids
 * stay the same while a file stays. Queries honour the projection, selection, arguments, sort
 * order and a single image's Uri (content://media/external/images/media/<id>), which also opens
 * the image's file.
 */
package com.briledor.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, "
                + "bucket_id TEXT, bucket_display_name TEXT, width INTEGER, height INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor rows = database.query("images", new String[]{"_id", "_data"}, null, null, null, null, null);
        while (rows.moveToNext()) {
            if (!new File(rows.getString(1)).exists()) {
                database.delete("images", "_id = ?", new String[]{rows.getString(0)});
            }
        }
        rows.close();
        addImages(Environment.getExternalStorageDirectory());
        if (uri.getPathSegments().size() == 4) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        return database.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    // Every file that decodes as an image is one row; its folder is its bucket.
    private void addImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        // In name order, so the newer id goes to the later name.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(file);
                continue;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            if (bounds.outWidth > 0) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode()));
                values.put("bucket_display_name", folder.getName());
                values.put("width", bounds.outWidth);
                values.put("height", bounds.outHeight);
                database.insertWithOnConflict("images", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
    }

    // A single image's Uri opens its file, as the device's media store serves it to image loaders;
    // any other Uri has no file, so the framework's readers fall back to the path they were given.
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor row = query(uri, new String[]{"_data"}, null, null, null);
        if (uri.getPathSegments().size() != 4 || !row.moveToFirst()) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(row.getString(0));
        row.close();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored and null is returned, whereas the device's media store adds a row and
        // returns the new item's Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed and 0 is returned, unlike the device's media store, which deletes
        // matching rows and returns their count. Update below likewise changes nothing.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
