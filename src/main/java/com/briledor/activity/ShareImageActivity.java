/*
 * Shows the composed image from ImageStore.captureBitmap and shares the file at
 * ImageStore.savedPath, either to one named app or through the system chooser. onCreate inflates
 * the layout, then initViews binds the views and toolbar. setListeners then routes the four
 * buttons to onClick and the toolbar's navigation icon to ShareBackClickListener. Both share paths
 * build the same ACTION_SEND intent with the app name as subject. The app-specific path first
 * checks that the package is installed and shows a toast if it is not. Back goes to
 * MyCreationActivity and finishes this screen.
 */
package com.briledor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briledor.utils.FontUtils;
import com.briledor.utils.ImageStore;
import com.thequeeninc.ganeshphotoframe.R;

import java.io.File;

public class ShareImageActivity extends AppCompatActivity implements View.OnClickListener
{
    private ImageButton facebookButton, instagramButton, shareMoreButton;
    private ImageButton whatsappButton;
    private ImageView finalImage;
    private Toolbar toolbar;
    /**
     * Fetches the IDs of UI resources from the layout.
     */
    private void initViews()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        finalImage= (ImageView) findViewById(R.id.imgFinalImg);
        // Displays the in-memory capture, while both share paths send the file at
        // ImageStore.savedPath instead.
        finalImage.setImageBitmap(ImageStore.captureBitmap);
        whatsappButton= (ImageButton) findViewById(R.id.llWhatsapp);
        facebookButton= (ImageButton) findViewById(R.id.llFacebook);
        instagramButton= (ImageButton) findViewById(R.id.llInstagram);
        shareMoreButton= (ImageButton) findViewById(R.id.llShareMore);
        // Only TextViews that are direct children of the toolbar get the FontUtils typeface;
        // nested views are not visited.
        for (int i=0; i<toolbar.getChildCount(); i++) {
            View view = toolbar .getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(FontUtils.getTypeface(this));
            }
        }
        setSupportActionBar(toolbar);
        // A null title keeps the action bar from showing any title text over the toolbar.
        getSupportActionBar().setTitle(null);
    }
    // Utility function to check if the app is installed or not
    private boolean isAppInstalled(String packageName, Context context) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that case is mapped to false.
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * set the callback to each button, after clicking on it goes to chosen social site
     */
    private void setListeners(){
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        shareMoreButton.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new ShareBackClickListener(this));
    }
    /**
     * Shares the image on social media.
     */
    public void shareToApp(String packageName,String appName)
    {
        String text = getResources().getString(R.string.app_name);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, text);
        Uri uri = null;

        // Up to KitKat a file URI is sent directly. Later versions expose the file through a
        // FileProvider whose authority is the app's package name plus ".provider", which must
        // match the provider the app declares.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            uri = Uri.fromFile(new File(ImageStore.savedPath));
        } else {
            uri = FileProvider.getUriForFile(
                    ShareImageActivity.this,
                    getApplicationContext().getPackageName() + ".provider", new File(ImageStore.savedPath));
        }

        sharingIntent.setType("image/jpg");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // The intent is restricted to the package and the chooser opened only when that package is
        // installed; otherwise only a toast appears.
        if(isAppInstalled(packageName, this)){
            sharingIntent.setPackage(packageName);
            startActivity(Intent.createChooser(sharingIntent, "Share Image"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install "+appName, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed ()
    {
        // Back always opens MyCreationActivity rather than returning to the previous screen, then
        // finishes this activity.
        Intent backIntent = new Intent(ShareImageActivity.this,MyCreationActivity.class);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(backIntent);
        finish();
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.llWhatsapp:
                shareToApp("com.whatsapp","Whatsapp");
                break;
            case R.id.llFacebook:
                shareToApp("com.facebook.katana","Facebook");
                break;
            case R.id.llInstagram:
                shareToApp("com.instagram.android","Instagram");
                break;
            case R.id.llShareMore:

                // Builds the same intent as shareToApp but sets no package, so the chooser offers
                // any app that accepts it and no install check is made.
                String text = getResources().getString(R.string.app_name);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, text);
                Uri uri = null;

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    uri = Uri.fromFile(new File(ImageStore.savedPath));
                } else {
                    uri = FileProvider.getUriForFile(
                            ShareImageActivity.this,
                            getApplicationContext().getPackageName() + ".provider", new File(ImageStore.savedPath));
                }
                sharingIntent.setType("image/jpg");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(sharingIntent, "Share Image"));
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        // initViews must run before setListeners, because setListeners uses the buttons and
        // toolbar it binds.
        initViews();
        setListeners();
    }

}
