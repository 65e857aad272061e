/*
 * Opens the tapped creation in CreationViewerActivity with its path, its index and a true
 * isFromMain flag, then finishes the hosting screen. The adapter's context must be a
 * MyCreationActivity, or the cast throws ClassCastException.
 */
package com.briledor.adapter;

import android.content.Intent;
import android.view.View;

import com.briledor.activity.CreationViewerActivity;
import com.briledor.activity.MyCreationActivity;

class CreationClickListener implements View.OnClickListener {
    final CreationAdapter adapter;
    private final int position;

    CreationClickListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, CreationViewerActivity.class);
        intent.putExtra("img_path", (String) adapter.paths.get(position));
        intent.putExtra("id", position);
        intent.putExtra("isFromMain", true);
        view.getContext().startActivity(intent);
        ((MyCreationActivity) adapter.context).finish();
    }
}
