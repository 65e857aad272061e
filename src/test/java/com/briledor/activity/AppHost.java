/*
 * Helpers that reproduce the device and the system for Robolectric tests. start resets statics,
 * registers the media provider and makes AsyncTask work run in line, and each test calls it first.
 * The other helpers drive activities through the app's flows. edit chains create, picker and
 * returnTo in that order, since each step needs what the one before produced.
 */
package com.briledor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.briledor.host.MediaStoreProvider;
import com.briledor.utils.AlbumStore;
import com.thequeeninc.ganeshphotoframe.R;

import custom.image.selection.object.Extend;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

/**
 * What the device and a fresh process give the app under Robolectric: the media store's stand-in,
 * the app's statics as at start, and AsyncTasks whose background work runs in line.
 */
public final class AppHost {

    public static void start() {
        // Registers MediaStoreProvider under the "media" authority so the app's media store
        // queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // AsyncTask background work then runs on the calling thread, and an idle of the main
        // looper delivers the results.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // AlbumStore reads the storage path only at class load, so it is reset here to point at
        // this test's external storage.
        AlbumStore.albumDirectory = Environment.getExternalStorageDirectory() + "/";
        Extend.selectedUris.clear();
        Extend.selectedImages.clear();
        // FileProvider keeps the roots it read, and each test has its own external storage
        ((Map) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Taps a toolbar's navigation (back) button. */
    static void navigateUp(Toolbar toolbar) {
        // Every ImageButton child of the toolbar is clicked; the navigation icon is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Writes a solid-coloured JPEG into a folder of the external storage and returns it. */
    public static File image(String folder, String name, int width, int height, int color) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Home's Create: the editor, which asks for the picker at once. */
    static PhotoActivity create() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // createButton is a MainActivity field that this package can reach.
        main.createButton.performClick();
        return next(main, PhotoActivity.class);
    }

    /** Starts the picker that the editor asked for. */
    static AlbumNew picker(PhotoActivity editor) {
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // Fails the test unless the editor asked for a result with request code 102.
        assertEquals(102, request.requestCode);
        AlbumNew picker = Robolectric.buildActivity(AlbumNew.class, request.intent).setup().get();
        // Runs the picker's queued main-thread work, such as the results of its loading tasks.
        idle(0);
        return picker;
    }

    /** Hands the picker's result to the editor, as the system does when the picker finishes. */
    static void returnTo(PhotoActivity editor, AlbumNew picker) {
        shadowOf(editor).receiveResult(new Intent(editor, AlbumNew.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(0);
    }

    /** Create, then the picker's first image and Done: the editor with that photo. */
    static PhotoActivity edit() {
        PhotoActivity editor = create();
        AlbumNew picker = picker(editor);
        // The first grid cell is built through the static gridAdapter and clicked directly,
        // without any GridView layout pass.
        AlbumNew.gridAdapter.getView(0, null, picker.gridView).performClick();
        shadowOf(picker).clickMenuItem(R.id.action_done);
        returnTo(editor, picker);
        return editor;
    }

    /** Runs what is due on the main thread, and what falls due within the time given. */
    public static void idle(long millis) {
        // With 0 this runs only what is already due; a positive value also advances the clock and
        // runs posts delayed within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the oldest started activity not yet taken, so a second call yields the next one; if
        // nothing was started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
