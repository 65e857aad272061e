/*
 * Robolectric tests of the image picker, AlbumNew, opened from the editor. Images written into
 * folders under storage become albums, one per folder, and the folder the app saves into is left
 * out. The checks read the picker's static adapters and the static lists in Extend, which hold the
 * picked Uris, instead of rendered screens. Media ids are handed out in file-name order, so
 * uriOf(n) names the n-th image written, counting across folders in name order.
 */
package com.briledor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.briledor.utils.ImageStore;
import com.thequeeninc.ganeshphotoframe.R;

import custom.image.selection.object.AlbumInfo;
import custom.image.selection.object.Extend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Set by openPicker, so a test can later reach the editor that opened the picker.
     */
    private PhotoActivity editor;

    @Before
    public void setUp() {
        AppHost.start();
    }

    private AlbumNew openPicker() {
        // A fresh editor is created for each picker.
        editor = AppHost.create();
        return AppHost.picker(editor);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Uri uriOf(int id) {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
    }

    @Test
    public void listsEachFolderAsAnAlbumWithoutTheAppsOwnAndShowsTheChosenOnesImages() throws Exception {
        AppHost.image("DCIM", "a.jpg", 40, 30, Color.RED);
        AppHost.image("DCIM", "b.jpg", 40, 30, Color.GREEN);
        // This image sits in the app's own folder, so it must not show up as an album.
        AppHost.image("Ganesh Photo Frame", "saved.jpg", 40, 30, Color.BLUE);
        AppHost.image("Pictures", "c.jpg", 40, 30, Color.YELLOW);
        AlbumNew picker = openPicker();

        assertEquals(2, AlbumNew.albumAdapter.getCount());
        View first = AlbumNew.albumAdapter.getView(0, null, picker.listView);
        assertEquals("DCIM", text(first, R.id.title_list));
        assertEquals("(2)", text(first, R.id.title_list_size));
        // The album shown on opening has its title coloured #009688.
        assertEquals(Color.parseColor("#009688"), ((TextView) first.findViewById(R.id.title_list)).getCurrentTextColor());
        View second = AlbumNew.albumAdapter.getView(1, null, picker.listView);
        assertEquals("Pictures", text(second, R.id.title_list));
        assertEquals("(1)", text(second, R.id.title_list_size));
        // ids follow the names: a, b, then c (the app's file is 3); the newest is the cover
        assertEquals(uriOf(2), ((AlbumInfo) AlbumNew.albumAdapter.getItem(0)).getCoverPath());
        assertEquals(uriOf(4), ((AlbumInfo) AlbumNew.albumAdapter.getItem(1)).getCoverPath());
        // The grid opens on the first album and lists its newest image first: id 2 (b.jpg) before
        // id 1.
        assertEquals(2, AlbumNew.gridAdapter.getCount());
        assertEquals(uriOf(2), AlbumNew.gridAdapter.getItemAt(0).getPath());

        // Tapping the second row switches the grid to that album's one image.
        second.performClick();
        AppHost.idle(0);
        assertEquals(1, AlbumNew.selectedPosition);
        assertEquals(1, AlbumNew.gridAdapter.getCount());
        assertEquals(uriOf(4), AlbumNew.gridAdapter.getItemAt(0).getPath());

        // the editor's gallery button opens the picker anew, on the albums as they are now
        AppHost.image("Pictures", "d.jpg", 40, 30, Color.BLACK);
        editor.galleryButton.performClick();
        AlbumNew again = AppHost.picker(editor);
        // The new image shows in the reopened picker as Pictures with (2), so albums are read
        // again on every opening.
        assertEquals("(2)", text(AlbumNew.albumAdapter.getView(1, null, again.listView), R.id.title_list_size));
    }

    @Test
    public void aTappedImageAndDoneReachTheEditor() throws Exception {
        AppHost.image("DCIM", "a.jpg", 400, 300, Color.RED);
        AlbumNew picker = openPicker();
        View cell = AlbumNew.gridAdapter.getView(0, null, picker.gridView);
        // A plain cell tap adds the image's Uri string to Extend.selectedUris and a row to the
        // thumbnail strip.
        cell.performClick();
        assertEquals(Arrays.asList(uriOf(1).toString()), Extend.selectedUris);
        assertEquals(1, picker.thumbContainer.getChildCount());

        shadowOf(picker).clickMenuItem(R.id.action_done);
        assertTrue(picker.isFinishing());
        // Done finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        AppHost.returnTo(editor, picker);
        assertNotNull(ImageStore.currentBitmap);
        int middle = ImageStore.currentBitmap.getPixel(ImageStore.currentBitmap.getWidth() / 2, ImageStore.currentBitmap.getHeight() / 2);
        // The centre pixel is read because it shows the picked red photo.
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16);
    }

    @Test
    public void selectButtonMarksOnceThenCellTapsAreRefused() throws Exception {
        AppHost.image("DCIM", "a.jpg", 40, 30, Color.RED);
        AppHost.image("DCIM", "b.jpg", 40, 30, Color.GREEN);
        AlbumNew picker = openPicker();
        View cell = AlbumNew.gridAdapter.getView(0, null, picker.gridView);
        View select = cell.findViewById(R.id.imgbtn_select);
        // Pressing select twice still leaves a single entry, so a second press neither duplicates
        // nor removes it.
        select.performClick();
        select.performClick();
        // Cell 0 is the newest image, b.jpg, so its Uri ends in 2.
        assertEquals(Arrays.asList(uriOf(2).toString()), Extend.selectedImages);
        assertEquals(1, Extend.selectedUris.size());
        View mark = cell.findViewById(R.id.rev_selected);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // The cell is measured at an exact 200 px width and a free height, then laid out, so view
        // heights can be compared.
        cell.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cell.layout(0, 0, 200, cell.getMeasuredHeight());
        assertTrue(mark.getHeight() > 0);
        // The selection mark is as tall as the photo it covers.
        assertEquals(cell.findViewById(R.id.ivAlbumPhoto).getHeight(), mark.getHeight());

        AlbumNew.gridAdapter.getView(1, null, picker.gridView).performClick();
        // Once select has marked an image, a tap on another cell is refused with a toast. Two
        // plain taps are both accepted, as the next test shows.
        assertEquals("You can select only one image", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Extend.selectedUris.size());
    }

    @Test
    public void deleteDropsItsOwnStripRowAndBackClearsThePicks() throws Exception {
        AppHost.image("DCIM", "a.jpg", 40, 30, Color.RED);
        AppHost.image("DCIM", "b.jpg", 40, 30, Color.GREEN);
        AlbumNew picker = openPicker();
        AlbumNew.gridAdapter.getView(0, null, picker.gridView).performClick();
        AlbumNew.gridAdapter.getView(1, null, picker.gridView).performClick();
        assertEquals(2, picker.thumbContainer.getChildCount());
        // The second row's tag is kept to confirm which row survives.
        Object keptTag = picker.thumbContainer.getChildAt(1).getTag();

        // Deleting the first row removes that row itself, not the last one, and also drops its Uri
        // (id 2) from the picks.
        picker.thumbContainer.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, picker.thumbContainer.getChildCount());
        assertEquals(keptTag, picker.thumbContainer.getChildAt(0).getTag());
        assertEquals(Arrays.asList(uriOf(1).toString()), Extend.selectedUris);

        // Up clears both the picks and the strip as the picker finishes.
        AppHost.navigateUp(picker.toolbar);
        assertTrue(picker.isFinishing());
        assertEquals(0, Extend.selectedUris.size());
        assertEquals(0, picker.thumbContainer.getChildCount());
    }

    @Test
    public void noImagesAtAllSaysSo() {
        openPicker();
        // With no image on storage, opening the picker shows this toast.
        assertEquals("No Media Record Found", ShadowToast.getTextOfLatestToast());
    }
}
