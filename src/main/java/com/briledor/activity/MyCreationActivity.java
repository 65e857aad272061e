/*
 * Lists the images the app has saved in its own folder on external storage. setupToolbar styles
 * the toolbar, starts a new empty creationPaths list and launches LoadMyCreationsTask;
 * scanCreations fills that list with matching files. CreationViewerActivity copies the static
 * creationPaths list when it opens.
 */
package com.briledor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briledor.adapter.CreationAdapter;
import com.briledor.utils.FontUtils;
import com.thequeeninc.ganeshphotoframe.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity
{
    /**
     * Replaced with a new list on each setupToolbar call, so paths never pile up across visits.
     */
    public static ArrayList creationPaths;
    public static ArrayList cachedCreations;
    RelativeLayout emptyView;
    RecyclerView recyclerView;
    CreationAdapter creationAdapter;
    Toolbar toolbar;

    static
    {
        cachedCreations = new ArrayList();
    }

    private void bindViews()
    {
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_myCreation);
        this.emptyView = (RelativeLayout) findViewById(R.id.rlNoImage);
    }

    private void setupToolbar()
    {
        this.toolbar.setTitle("My Creation");
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        // Runs after setTitle so that the title TextView exists and receives the app typeface.
        for (int i = 0; i < this.toolbar.getChildCount(); i++)
        {
            View view = this.toolbar.getChildAt(i);
            if (view instanceof TextView)
            {
                ((TextView) view).setTypeface(FontUtils.getTypeface(this));
            }
        }
        setSupportActionBar(this.toolbar);
        creationPaths = new ArrayList();
        creationPaths.clear();
        // The list is set before the task starts, so scanCreations has a list to add to.
        new LoadMyCreationsTask(this).execute();
    }

    private void registerListeners()
    {
        this.toolbar.setNavigationOnClickListener(new CreationNavListener(this));
    }

    // Collects the saved images of the app's folder, newest name first.
    final void scanCreations()
    {
        // listFiles returns null when the folder is missing or unreadable, which leaves
        // creationPaths empty.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)).listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isFile())
                {
                    // The extension match is case-sensitive, so a file named photo.JPG is skipped.
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png"))
                    {
                        creationPaths.add(file.getAbsolutePath());
                    }
                }
            }
            // Paths sort in reverse string order, not by number: img_2.jpg comes before img_10.jpg
            // because 2 is greater than 1.
            Collections.sort(creationPaths, Collections.reverseOrder());
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back opens MainActivity and ends this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bindViews();
        setupToolbar();
        registerListeners();
    }

    @Override
    protected void onStop()
    {
        // Clears the keep-screen-on flag that onCreate set, once the screen stops being visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
}
