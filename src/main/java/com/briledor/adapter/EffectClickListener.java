/*
 * Handles a tap on an effect thumbnail: applies the effect through the hosting PhotoActivity,
 * saves the index under "position" in the adapter's preferences, and redraws all rows so the
 * outline moves to the tapped one.
 */
package com.briledor.adapter;

import android.content.SharedPreferences;
import android.view.View;

import com.briledor.activity.PhotoActivity;

class EffectClickListener implements View.OnClickListener {
    final EffectListAdapter adapter;
    private final int position;

    EffectClickListener(EffectListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((PhotoActivity) adapter.context).applyEffect(position);
        adapter.selectedPosition = position;
        SharedPreferences.Editor editor = adapter.preferences.edit();
        editor.putInt("position", adapter.selectedPosition);
        // commit writes synchronously, so the value is stored before notifyDataSetChanged triggers
        // the rebinding that reads it back.
        editor.commit();
        adapter.notifyDataSetChanged();
    }
}
