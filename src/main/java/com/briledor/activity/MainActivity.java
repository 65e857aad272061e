/*
 * Home screen: three controls open photo creation, the saved creations list and settings, and
 * pressing back asks before leaving. onCreate makes the window full screen, binds the views,
 * starts a rotation animation on the settings icon, and then wires one shared click handler to all
 * three controls.
 */
package com.briledor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.briledor.utils.WindowHelper;
import com.thequeeninc.ganeshphotoframe.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView homeSettingView;
    Button createButton;
    Button creationButton;
    private Animation rotateAnimation;

    private void bindViews() {
        homeSettingView = (ImageView) findViewById(R.id.ivHomeSetting);
        createButton = (Button) findViewById(R.id.ivCreate);
        creationButton = (Button) findViewById(R.id.ivCreation);
    }

    /**
     * Needs bindViews to have run first, since it animates homeSettingView.
     */
    private void startRotation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        homeSettingView.startAnimation(rotateAnimation);
    }

    private void registerListeners() {
        createButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);
        homeSettingView.setOnClickListener(this);
    }

    private void openPhotoActivity() {
        startActivity(new Intent(this, PhotoActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it only shows a dialog, and the Yes and No listeners
        // decide what happens next.
        AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.AppDialogMain);
        adb.setTitle("Exit");
        adb.setMessage("Are you sure you want to Exit?");
        adb.setPositiveButton("Yes", new ExitYesListener(this));
        adb.setNegativeButton("No", new ExitNoListener(this));
        adb.create().show();
    }

    @Override
    public void onClick(View v) {
        // One handler serves all three views by switching on the clicked view's id; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.ivCreate:
                openPhotoActivity();
                return;
            case R.id.ivCreation:
                startActivity(new Intent(this, MyCreationActivity.class));
                return;
            case R.id.ivHomeSetting:
                startActivity(new Intent(this, SettingActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        WindowHelper.configure(this);
        bindViews();
        startRotation();
        registerListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
