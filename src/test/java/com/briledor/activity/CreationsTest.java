/*
 * End-to-end Robolectric tests of saved creations. They cover sharing a saved photo from the share
 * screen, listing saved images in My Creation, and viewing, sharing and deleting them in the pager
 * viewer. Each test resets state with AppHost.start and writes real JPEG files into the external
 * storage folder the app saves to. Activities are started through AppHost.next so that each launch
 * intent is checked.
 */
package com.briledor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.briledor.adapter.CreationViewHolder;
import com.thequeeninc.ganeshphotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    /**
     * The folder below external storage that the app saves into and lists from; the expected list
     * orders follow file names, not the order in which files are written.
     */
    private static final String FOLDER = "Ganesh Photo Frame";

    @Before
    public void setUp() {
        AppHost.start();
    }

    /**
     * Registers a package with the shadow package manager so the app's installed-app check finds
     * it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // The share intent inside the chooser that the activity opened.
    private static Intent shared(Activity activity) {
        // The app wraps its share intent in a chooser, so this pops the next started activity and
        // unwraps the ACTION_SEND inside it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static String streamOf(Intent send) {
        return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString();
    }

    private MyCreationActivity myCreation() {
        MyCreationActivity list = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Lets the list's loading finish before the test reads the result.
        AppHost.idle(0);
        return list;
    }

    @Test
    public void savedPhotoSharesToAnInstalledAppThroughTheProviderElseAsksToInstall() throws Exception {
        // A 40x30 red JPEG in DCIM gives the picker an image to offer.
        AppHost.image("DCIM", "a.jpg", 40, 30, Color.RED);
        PhotoActivity editor = AppHost.edit();
        editor.saveButton.performClick();
        AppHost.idle(0);
        ShareImageActivity share = AppHost.next(editor, ShareImageActivity.class);
        // The package is installed only after the share screen is open, which works because the
        // check happens when the button is tapped.
        install("com.whatsapp");
        String name = new File(com.briledor.utils.ImageStore.savedPath).getName();

        share.findViewById(R.id.llWhatsapp).performClick();
        Intent send = shared(share);
        assertEquals("com.whatsapp", send.getPackage());
        // The stream is a FileProvider content Uri under the external_files root, with the folder
        // and file name encoded, so spaces become %20.
        assertEquals("content://com.thequeeninc.ganeshphotoframe.provider/external_files/" + Uri.encode(FOLDER) + "/" + Uri.encode(name), streamOf(send));

        share.findViewById(R.id.llFacebook).performClick();
        // That package was never installed, so tapping shows this toast.
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.llShareMore).performClick();
        // The general share leaves the package unset, so the chooser offers every matching app.
        assertNull(shared(share).getPackage());

        share.onBackPressed();
        // Back from the share screen opens My Creation rather than returning to the editor.
        assertEquals(MyCreationActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreationListsSavedImagesNewestFirstOrItsEmptyView() throws Exception {
        // With nothing saved yet, the empty view shows and the list is hidden.
        MyCreationActivity empty = myCreation();
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        File older = AppHost.image(FOLDER, "Ganesh Photo Frame_20260101_10_00_00.jpg", 40, 30, Color.RED);
        File newest = AppHost.image(FOLDER, "Ganesh Photo Frame_20261201_10_00_00.jpg", 40, 30, Color.GREEN);
        File middle = AppHost.image(FOLDER, "Ganesh Photo Frame_20260601_10_00_00.jpg", 40, 30, Color.BLUE);
        // This file holds JPEG bytes, so only its name can keep it out of the list.
        AppHost.image(FOLDER, "notes.txt", 1, 1, Color.BLACK);
        MyCreationActivity list = myCreation();
        // The files were written older, newest, middle, yet the list runs newest, middle, older,
        // so the order comes from the timestamp in the names.
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), older.getPath()), MyCreationActivity.creationPaths);
        assertEquals(View.GONE, list.emptyView.getVisibility());
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());

        ((CreationViewHolder) list.recyclerView.findViewHolderForAdapterPosition(1)).imageView.performClick();
        // Tapping row 1 finishes the list and opens the viewer on pager item 1.
        assertTrue(list.isFinishing());
        CreationViewerActivity viewer = AppHost.next(list, CreationViewerActivity.class);
        assertEquals(1, viewer.pager.getCurrentItem());

        MyCreationActivity again = myCreation();
        // Toolbar navigation in My Creation leads to the home screen.
        AppHost.navigateUp(again.toolbar);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewerSharesAndDeletesTheShownPageOnlyOnOk() throws Exception {
        File first = AppHost.image(FOLDER, "c.jpg", 40, 30, Color.RED);
        File second = AppHost.image(FOLDER, "b.jpg", 40, 30, Color.GREEN);
        File third = AppHost.image(FOLDER, "a.jpg", 40, 30, Color.BLUE);
        MyCreationActivity list = myCreation();
        ((CreationViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0)).imageView.performClick();
        CreationViewerActivity viewer = AppHost.next(list, CreationViewerActivity.class);
        // setCurrentItem fires onPageSelected, which makes currentPosition the 1-based 2.
        viewer.pager.setCurrentItem(1);
        assertEquals(2, viewer.currentPosition);
        install("com.instagram.android");
        viewer.findViewById(R.id.imgInstashare).performClick();
        // Pager index 1 is b.jpg, because the list runs c, b, a.
        assertTrue(streamOf(shared(viewer)).endsWith("/b.jpg"));

        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button leaves the file in place; only the positive button deletes.
        AppHost.idle(0);
        assertTrue(second.exists());

        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        // The positive button deletes exactly the shown file and removes it from both the pager
        // and the static creation list.
        assertFalse(second.exists());
        assertTrue(first.exists() && third.exists());
        assertEquals(2, viewer.pager.getAdapter().getCount());
        assertEquals(Arrays.asList(first.getPath(), third.getPath()), MyCreationActivity.creationPaths);
        viewer.findViewById(R.id.imgMoreShare).performClick();
        // After the delete, sharing follows the page the pager now shows, because
        // DeleteConfirmListener derived currentPosition from it again.
        assertTrue(streamOf(shared(viewer)).endsWith("/" + new File(viewer.imagePaths.get(viewer.pager.getCurrentItem())).getName()));

        viewer.onBackPressed();
        // Back from the viewer opens My Creation again.
        assertEquals(MyCreationActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }
}
