/*
 * Shows the saved creations in a swipeable pager and shares or deletes the one on screen. onCreate
 * copies MyCreationActivity.creationPaths, inflates the layout, binds the views, points the pager
 * at the position passed in the launching Intent's id extra, then registers listeners.
 * currentPosition is one-based: the pager page and the index into imagePaths are both
 * currentPosition minus 1. Sharing to WhatsApp, Instagram or Facebook goes through shareImage,
 * which first checks that the target app is installed; the More button opens a chooser with every
 * app that accepts the image.
 */
package com.briledor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briledor.adapter.CreationAdapter;
import com.briledor.utils.FontUtils;
import com.thequeeninc.ganeshphotoframe.R;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CreationViewerActivity extends AppCompatActivity implements View.OnClickListener {
    ArrayList<String> imagePaths;
    CreationAdapter creationAdapter;
    File currentFile;
    private ImageView fbShareView;
    private ImageView instaShareView;
    private ImageView moreShareView;
    ViewPager pager;
    PagerAdapter pagerAdapter;
    private Toolbar toolbar;
    private ImageView whatsAppShareView;
    /**
     * One-based index of the shown image; with extra id 2 it is 3, the pager shows page 2 and
     * sharing uses imagePaths.get(2).
     */
    int currentPosition;

    public CreationViewerActivity() {
        // The pager adapter is built here, before onCreate, so it exists when setupPager attaches
        // it.
        currentPosition = 1;
        pagerAdapter = new PreviewPagerAdapter(this);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_viewPager);
        // Built from the shared creationPaths list; the pager itself is given pagerAdapter
        // instead.
        creationAdapter = new CreationAdapter(this, MyCreationActivity.creationPaths);
        pager = (ViewPager) findViewById(R.id.pager);
        fbShareView = (ImageView) findViewById(R.id.imgFbShare);
        whatsAppShareView = (ImageView) findViewById(R.id.imgWhatsAppShare);
        instaShareView = (ImageView) findViewById(R.id.imgInstashare);
        moreShareView = (ImageView) findViewById(R.id.imgMoreShare);
    }

    private boolean isAppInstalled(String packageName, Context context) {
        // Reports true unless the package manager throws NameNotFoundException for the package.
        boolean installed = true;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void setupPager() {
        // getExtras returns null when the Intent carries no extras, so callers must pass extras;
        // if the id key is absent, getInt yields 0 and the first image shows.
        currentPosition = getIntent().getExtras().getInt("id") + 1;
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPosition - 1);
        toolbar.setTitle("Share Image");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        // Runs after setTitle so that the title's TextView is among the toolbar's children and
        // gets the app typeface.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(FontUtils.getTypeface(this));
            }
        }
        setSupportActionBar(toolbar);
    }

    private void loadImagePaths() {
        // A copy is taken, so later changes to the shared static list do not shift the indexes
        // used for sharing; MyCreationActivity.creationPaths must already be non-null.
        imagePaths = new ArrayList();
        for (int i = 0; i < MyCreationActivity.creationPaths.size(); i++) {
            imagePaths.add((String) MyCreationActivity.creationPaths.get(i));
        }
    }

    private void registerListeners() {
        fbShareView.setOnClickListener(this);
        instaShareView.setOnClickListener(this);
        moreShareView.setOnClickListener(this);
        whatsAppShareView.setOnClickListener(this);
        pager.setOnPageChangeListener(new PreviewPageListener(this));
        toolbar.setNavigationOnClickListener(new PreviewNavListener(this));
    }

    private void confirmDelete() {
        // confirmDelete only shows the dialog; any deletion is left to DeleteConfirmListener.
        AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.AppDialogMain);
        adb.setTitle("Delete");
        adb.setMessage("Are you sure you want to Delete this Photo?");
        adb.setPositiveButton("Ok", new DeleteConfirmListener(this));
        adb.setNegativeButton("Cancle", new DeleteCancelListener(this));
        adb.create().show();
    }

    public void shareImage(String packageName, String appName) {
        String subject = getResources().getString(R.string.app_name);
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri imgUri;
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            imgUri = Uri.fromFile(new File(imagePaths.get(currentPosition - 1)));
        } else {
            imgUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePaths.get(currentPosition - 1)));
        }
        share.setType("image/jpg");
        share.putExtra(Intent.EXTRA_STREAM, imgUri);
        // Only an installed target gets the Intent, pinned to its package; otherwise a long toast
        // asks the user to install it and nothing is sent.
        if (isAppInstalled(packageName, this)) {
            share.setPackage(packageName);
            startActivity(Intent.createChooser(share, "Share Image"));
            return;
        }
        Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Opens MyCreationActivity again and closes this screen.
        startActivity(new Intent(this, MyCreationActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        String subject = getResources().getString(R.string.app_name);
        Uri imgUri;
        Intent share;
        switch (v.getId()) {
            case R.id.imgWhatsAppShare:
                shareImage("com.whatsapp", "Whatsapp");
                return;
            case R.id.imgMoreShare:
                // More builds the same Intent as shareImage but sets no package, so the chooser
                // lists every app that accepts it and no install check is needed.
                share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, subject);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    imgUri = Uri.fromFile(new File(imagePaths.get(currentPosition - 1)));
                } else {
                    imgUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePaths.get(currentPosition - 1)));
                }
                share.setType("image/jpg");
                share.putExtra(Intent.EXTRA_STREAM, imgUri);
                startActivity(Intent.createChooser(share, "Share Image"));
                return;
            case R.id.imgInstashare:
                shareImage("com.instagram.android", "Instagram");
                return;
            case R.id.imgFbShare:
                shareImage("com.facebook.katana", "Facebook");
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The paths are copied before the views exist; setupPager needs bindViews to have run, and
        // registerListeners needs both the views and the pager.
        loadImagePaths();
        setContentView(R.layout.view_pager);
        bindViews();
        setupPager();
        registerListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Delete asks for confirmation first; every item reports true as consumed.
            case R.id.action_delete:
                confirmDelete();
                break;
        }
        return true;
    }
}
