/*
 * Lets the user pick photos from the device gallery: images are grouped into albums by bucket, an
 * album list and a photo grid show them, and each picked photo becomes a removable thumbnail in a
 * horizontal strip. onCreate resets the state, binds the views, empties the static album and
 * selection lists, then starts LoadMediaTask. loadImages fills AlbumStore.albumGroups, and
 * selectAlbum records the chosen album and starts LoadImagesTask. Much of the state is static or
 * lives in AlbumStore and Extend.selectedUris, so it outlives one instance and is cleared by hand
 * here.
 */
package com.briledor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.briledor.adapter.AlbumListAdapter;
import com.briledor.adapter.ImageSelectionAdapter;
import com.briledor.utils.AlbumStore;
import com.briledor.utils.PagerViewer;
import com.thequeeninc.ganeshphotoframe.R;

import custom.image.selection.object.AlbumGroup;
import custom.image.selection.object.AlbumItem;
import custom.image.selection.object.Extend;
import custom.image.selection.object.MediaItem;

import java.io.File;
import java.util.ArrayList;

public class AlbumNew extends AppCompatActivity {

    /**
     * Source of the tag given to each thumbnail row and its delete button; it only grows, and
     * nothing in this class resets it, so tags stay distinct across instances of the activity.
     */
    static int thumbCounter = 0;
    public static ArrayList albums = new ArrayList<>();
    ArrayList currentImages;
    GridView gridView;
    LinearLayout moveArea;
    ListView listView;
    int columnWidth;
    /**
     * The static adapters are assigned outside this class; refreshViews and selectAlbum
     * dereference them, so they must be set before either runs.
     */
    public static ImageSelectionAdapter gridAdapter;
    /**
     * Static and public; it is cleared in onCreate and again on each selectAlbum call.
     */
    public static ArrayList selectedImages = new ArrayList();
    int thumbSize;
    public static int selectedPosition = 0;
    Toolbar toolbar;
    public static AlbumListAdapter albumAdapter;
    SharedPreferences prefs;
    int savedPosition;
    ArrayList<AlbumItem> currentItems;
    String currentBucketId;
    AlbumGroup currentAlbum;
    /**
     * Index of the album chosen in selectAlbum; initState resets it to 0.
     */
    int curr;
    LinearLayout thumbContainer;
    PagerViewer horizontalList;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Extend.selectedUris.clear();
        thumbContainer.removeAllViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_albumlist);
        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initState();
        initViews();
        // These lists are static, so without these clears a second launch would still show the
        // albums and selections left from the first.
        albums.clear();
        selectedImages.clear();
        AlbumStore.albumGroups.clear();
        new LoadMediaTask(this).execute();
    }

    private void initState() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The full display size is stored in AlbumStore for other classes to read.
        AlbumStore.screenWidth = metrics.widthPixels;
        AlbumStore.screenHeight = metrics.heightPixels;
        thumbSize = (int) getResources().getDimension(R.dimen.imgsize);
        // Column width is the screen width less AlbumStore.toPixels(100).
        columnWidth = getResources().getDisplayMetrics().widthPixels - AlbumStore.toPixels(100);
        // These static values are reset here because they survive between launches of the
        // activity.
        AlbumStore.pendingIndex = 0;
        selectedPosition = 0;
        currentItems =  null;
        currentBucketId = "";
        currentAlbum = null;
        currentImages = null;
        curr = 0;
        savedPosition = 0;
        // Preferences named positionPref; the Done action clears them.
        prefs = getSharedPreferences("positionPref", MODE_PRIVATE);
    }

    private void initViews() {
        this.toolbar = (Toolbar) findViewById(R.id.tbCustomGallery);
        this.toolbar.setTitle("Select Photo");
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
        listView = (ListView) findViewById(R.id.listview);
        gridView = (GridView) findViewById(R.id.gridView);
        horizontalList = (PagerViewer) findViewById(R.id.hsList);
        thumbContainer = (LinearLayout) findViewById(R.id.llHsList);
        moveArea = (LinearLayout) findViewById(R.id.flMoveArea);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_screen_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Done clears the saved position preferences, then finishes with RESULT_OK and an
            // empty Intent; every item, handled or not, reports true as consumed.
            case R.id.action_done:
                SharedPreferences.Editor edt = this.prefs.edit();
                edt.clear();
                edt.commit();
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops the keep-screen-on flag that onCreate added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    // Groups the device images by bucket, leaving out the app's own folder.
    final void loadImages() {
        int bucketNameColumn;
        int bucketIdColumn;
        int idColumn;
        int width;
        int height;

        ArrayList<String> bucketIds;
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        bucketNameColumn = 0;
        bucketIdColumn = 0;
        idColumn = 0;

        // The sort lists rows by bucket name in ascending order, then by newest id first within a
        // bucket.
        String[] projection = new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "width", "height"};
        width = 0;
        height = 0;
        bucketIds = new ArrayList();

        // Images whose bucket name equals the app name are excluded through the bound selection
        // argument.
        String selection = "bucket_display_name != ?";
        Cursor cur = getContentResolver().query(images, projection, selection, new String[]{getResources().getString(R.string.app_name)}, "bucket_display_name ASC,_id DESC");

        if (cur.getCount() >= 0) {
            if (cur.moveToFirst()) {
                bucketNameColumn = cur.getColumnIndex("bucket_display_name");
                bucketIdColumn = cur.getColumnIndex("bucket_id");
                idColumn = cur.getColumnIndex("_id");
                // The first row's bucket seeds the current album, so meeting that bucket in the
                // loop does not flush an empty group.
                currentBucketId = cur.getString(bucketIdColumn);
                currentAlbum = new AlbumGroup();
                currentImages = new ArrayList();
                currentAlbum.bucketId = currentBucketId;
                do {
                    AlbumItem album = new AlbumItem();
                    album.bucketName = cur.getString(bucketNameColumn);
                    album.bucketId = cur.getString(bucketIdColumn);
                    int id = cur.getInt(idColumn);
                    Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
                    // Rows whose file no longer exists on disk are skipped entirely.
                    if (new File(cur.getString(cur.getColumnIndex("_data"))).exists()) {
                        // If width fails to parse it stays 0 and height becomes 1; if only height
                        // fails, width keeps its parsed value and height becomes 1.
                        width = 0;
                        try {
                            width = Integer.parseInt(cur.getString(cur.getColumnIndex("width")));
                            height = Integer.parseInt(cur.getString(cur.getColumnIndex("height")));
                        } catch (Exception e) {
                            e.printStackTrace();
                            height = 1;
                        }
                        // The first image seen for each bucket id becomes that album's entry in
                        // currentItems, which must be non-null here. When its bucket differs from
                        // the current one, the images collected so far are copied into the current
                        // group and stored, and a new group begins. Example: rows A1, A2, B1 store
                        // group A with A1 and A2 when B1 arrives, and B1 starts group B.
                        if (!bucketIds.contains(album.bucketId)) {
                            bucketIds.add(album.bucketId);
                            album.uri = imageUri;
                            album.imageId = id;
                            currentItems.add(album);
                            if (!currentBucketId.equals(album.bucketId)) {
                                currentAlbum.bucketId = currentBucketId;
                                currentAlbum.images = new ArrayList();
                                currentAlbum.images.addAll(currentImages);
                                AlbumStore.albumGroups.add(currentAlbum);
                                currentBucketId = album.bucketId;
                                currentAlbum = new AlbumGroup();
                                currentImages = new ArrayList();
                            }
                        }
                        MediaItem image = new MediaItem();
                        image.uri = imageUri;
                        image.id = id;
                        image.groupIndex = -1;
                        image.width = width;
                        image.height = height;
                        currentImages.add(image);
                    }
                } while (cur.moveToNext());
                // After the loop the last open group is stored, since no later bucket change would
                // flush it; with rows A1, A2, B1 this stores group B.
                currentAlbum.bucketId = currentBucketId;
                currentAlbum.images = new ArrayList();
                currentAlbum.images.addAll(currentImages);
                AlbumStore.albumGroups.add(currentAlbum);
            }
        }
        cur.close();
    }

    public void refreshViews() {
        // Redraws the grid's visible cells and tells the static grid adapter that its data
        // changed; gridAdapter must already be set.
        gridView.invalidateViews();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Called by addThumb with the selection size after each addition; it has no body here.
     */
    public void onThumbCountChanged(int newThumbCount) {
    }

    @SuppressLint({"NewApi"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void addThumb(Uri fileUri, float endX, float endY) {
        // The URI string joins the shared Extend.selectedUris list before the row is built, so
        // onThumbCountChanged sees the new count.
        Extend.selectedUris.add(fileUri.toString());
        View rowView = View.inflate(this, R.layout.act_row_thumb, null);
        ImageView image = (ImageView) rowView.findViewById(R.id.ivThumb);

        Glide.with(this).load(fileUri.toString()).into(image);
        ImageButton deleteButton = (ImageButton) rowView.findViewById(R.id.btnDelete);
        // The delete listener receives this row's URI and its ImageView.
        deleteButton.setOnClickListener(new RemoveImageListener(this, fileUri, image));
        // The button and the row carry the same counter value, then the counter advances; with
        // thumbCounter at 3, this row and its button are tagged 3 and the next row gets 4.
        deleteButton.setTag(thumbCounter);

        rowView.setTag(thumbCounter);
        thumbCounter++;
        onThumbCountChanged(Extend.selectedUris.size());
        thumbContainer.addView(rowView);
    }

    public void selectAlbum(int position) {
        // The grid selection is cleared before the album changes, then both lists are redrawn
        // before LoadImagesTask starts.
        selectedImages.clear();
        curr = position;
        listView.invalidateViews();
        albumAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
        new LoadImagesTask(this).execute();
    }

}
