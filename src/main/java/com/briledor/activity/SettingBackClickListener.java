/*
 * Makes a click on its view act like the Back key on the settings screen by calling
 * SettingActivity.onBackPressed.
 */
package com.briledor.activity;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingBackClickListener(SettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.settingActivity.onBackPressed();
    }
}
