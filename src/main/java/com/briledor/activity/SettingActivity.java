/*
 * Shows the settings layout, keeps the screen on through WindowHelper, and wires the ivBack image
 * to SettingBackClickListener with this activity.
 */
package com.briledor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.briledor.utils.WindowHelper;
import com.thequeeninc.ganeshphotoframe.R;

/**
 * Settings screen, opened from the home screen's settings icon.
 */
public class SettingActivity extends AppCompatActivity {
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        WindowHelper.configure(this);
        // findViewById returns null if the layout has no ivBack, and the next line would then
        // throw.
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(new SettingBackClickListener(this));
    }
}
