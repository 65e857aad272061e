/*
 * Robolectric tests of the photo editor, PhotoActivity. Each test writes a photo whose left half
 * is red and right half blue, with a chosen EXIF orientation, and opens the editor on it through
 * AppHost. It then clicks buttons, taps list items or sends touch events, and checks the bitmaps
 * held in ImageStore's static fields, panel visibility, the image matrix, or the file written on
 * save. The two colours let a single pixel reveal whether the photo was turned or mirrored. The
 * last test calls BitmapSampler.calculateSampleSize directly with hand-filled decode options
 * instead of going through an activity.
 */
package com.briledor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.briledor.adapter.EffectViewHolder;
import com.briledor.utils.AlbumStore;
import com.briledor.utils.BitmapSampler;
import com.briledor.utils.ImageStore;
import com.thequeeninc.ganeshphotoframe.R;

import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    // A 1200x900 photo, red on its left half and blue on its right, as a camera would save it.
    private static void photo(String orientation) throws Exception {
        // The photo starts as a plain red file, then is redrawn. The decoded bitmap is copied as
        // mutable ARGB_8888 because BitmapFactory returns an immutable bitmap by default, and a
        // Canvas needs a mutable one.
        File file = AppHost.image("DCIM", "photo.jpg", 1200, 900, Color.RED);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath()).copy(Bitmap.Config.ARGB_8888, true);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The rectangle spans x 600 to 1200 of the 1200 width, so exactly the right half turns
        // blue.
        new Canvas(bitmap).drawRect(600, 0, 1200, 900, blue);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // At quality 95 the JPEG error stays small, so the two halves still pass the 200/60
            // thresholds in isRed and isBlue.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation tag is set only after compress, because compress rewrote the whole file
        // and wrote no EXIF block. A tag set earlier would have been lost.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
        exif.saveAttributes();
    }

    /**
     * The photo must be on disk before AppHost.edit runs, so the editor that opens loads this
     * photo.
     */
    private static PhotoActivity editorWith(String orientation) throws Exception {
        photo(orientation);
        return AppHost.edit();
    }

    /**
     * The thresholds are loose so JPEG and scaling noise do not fail the check, yet red and blue
     * can never both pass.
     */
    private static boolean isRed(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    private static boolean isBlue(int pixel) {
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
    }

    @Test
    public void aPickIsScaledToTheScreenTurnedByItsExifAndFramed() throws Exception {
        // a plain photo with an earlier name is the media store's first image, the picked one is not
        AppHost.image("DCIM", "a_plain.jpg", 600, 600, Color.GREEN);
        // EXIF orientation "1" is the normal orientation, so the photo is not turned.
        PhotoActivity editor = editorWith("1");
        // the display is 320x470: 90% of its width, 288, bounds the 4:3 photo
        Bitmap shown = ImageStore.currentBitmap;
        // Worked example: the width bound is 288, and 288 × 900 / 1200 = 216, so the 4:3 ratio is
        // kept.
        assertEquals(288, shown.getWidth());
        assertEquals(216, shown.getHeight());
        // Row 108 is the middle of the 216 rows. Column 20 lies in the red left half and column
        // 268 in the blue right half of the 288 columns.
        assertTrue(isRed(shown.getPixel(20, 108)) && isBlue(shown.getPixel(268, 108)));
        assertEquals("PhotoFrame/frame_1.png", editor.assetPaths[0]);
        // One thumbnail for each of the 26 effects; the effect list below also has 26 items.
        assertEquals(26, editor.thumbnails.length);

        // backing out of the picker leaves the photo as it was
        editor.galleryButton.performClick();
        AlbumNew picker = AppHost.picker(editor);
        picker.onBackPressed();
        AppHost.returnTo(editor, picker);
        // assertSame demands the very same bitmap object, not just equal pixels, so the photo was
        // not even reloaded.
        assertSame(shown, ImageStore.currentBitmap);
        // and so does Done with nothing picked
        editor.galleryButton.performClick();
        picker = AppHost.picker(editor);
        // Done is pressed without any image chosen.
        shadowOf(picker).clickMenuItem(R.id.action_done);
        AppHost.returnTo(editor, picker);
        assertSame(shown, ImageStore.currentBitmap);

        // This rewrites the same file with orientation 6 (rotate 90) and opens a new editor, whose
        // bitmap is now in ImageStore.currentBitmap.
        editorWith(String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // The sides swap: 216 wide and 288 tall.
        assertEquals(216, ImageStore.currentBitmap.getWidth());
        assertEquals(288, ImageStore.currentBitmap.getHeight());
        // turned clockwise: the left half is now on top
        assertTrue(isRed(ImageStore.currentBitmap.getPixel(108, 20)) && isBlue(ImageStore.currentBitmap.getPixel(108, 268)));
    }

    @Test
    public void framesToggleAndATappedFrameGoesOverThePhoto() throws Exception {
        PhotoActivity editor = editorWith("1");
        // The effect panel is opened first so the next check shows that opening frames hides it.
        editor.effectButton.performClick();
        editor.frameButton.performClick();
        assertEquals(View.VISIBLE, editor.framePanel.getVisibility());
        assertEquals(View.GONE, editor.effectPanel.getVisibility());
        AppHost.idle(0);
        View second = editor.frameListView.getChildAt(1);
        // The tap lands at the horizontal centre of the second child. DOWN and UP at the same
        // point make a tap, not a drag.
        float x = second.getLeft() + second.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        editor.frameListView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 20, 0));
        editor.frameListView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 20, 0));
        Object request = editor.mainFrameImage.getTag();
        // The image request's "model" field is read by reflection. The second child gives frame_2,
        // just as assetPaths[0] is frame_1.
        assertEquals("file:///android_asset/PhotoFrame/frame_2.png", ReflectionHelpers.getField(request, "model"));

        // five 78px frames on a 320px strip: a drag scrolls them, up to the last one's end
        editor.frameListView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 20, 0));
        // Moving from x 200 to 150 scrolls 50 px, so the first child's left edge goes to -50.
        editor.frameListView.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 150, 20, 0));
        AppHost.idle(0);
        assertEquals(-50, editor.frameListView.getChildAt(0).getLeft());
        // This asks for 200 px of scrolling in total, but 5 × 78 = 390 leaves only 390 - 320 = 70
        // to scroll. The strip stops with the last frame's right edge on the strip's edge.
        editor.frameListView.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 0, 20, 0));
        AppHost.idle(0);
        View last = editor.frameListView.getChildAt(editor.frameListView.getChildCount() - 1);
        assertEquals(editor.frameListView.getWidth(), last.getRight());

        // Tapping the framed photo hides the frame panel.
        editor.mainFrame.performClick();
        assertEquals(View.GONE, editor.framePanel.getVisibility());
        // Two presses toggle the panel open and then closed again.
        editor.frameButton.performClick();
        editor.frameButton.performClick();
        assertEquals(View.GONE, editor.framePanel.getVisibility());
    }

    @Test
    public void anEffectTapFiltersTheBaseAndIsOutlinedAndNormalRestores() throws Exception {
        PhotoActivity editor = editorWith("1");
        Bitmap base = ImageStore.originalBitmap;
        editor.effectButton.performClick();
        assertEquals(View.VISIBLE, editor.effectPanel.getVisibility());
        AppHost.idle(0);
        assertEquals(26, editor.effectList.getAdapter().getItemCount());
        ((EffectViewHolder) editor.effectList.findViewHolderForAdapterPosition(2)).imageView.performClick();
        AppHost.idle(0);
        // The filter is read from gpuImage's private mFilter field by reflection.
        assertTrue(ReflectionHelpers.getField(editor.gpuImage, "mFilter") instanceof GPUImageHueFilter);
        // The effect writes a new bitmap, and originalBitmap stays as the unfiltered base.
        assertNotSame(base, ImageStore.currentBitmap);
        // The default -1 makes the assertion fail if no position was stored.
        assertEquals(2, editor.getSharedPreferences("positionPref", Activity.MODE_PRIVATE).getInt("position", -1));
        View outlined = ((EffectViewHolder) editor.effectList.findViewHolderForAdapterPosition(2)).imageView;
        // The tapped effect gets the out_line drawable as its background, checked by the resource
        // it was created from.
        assertEquals(R.drawable.out_line, shadowOf(outlined.getBackground()).getCreatedFromResId());

        ((EffectViewHolder) editor.effectList.findViewHolderForAdapterPosition(0)).imageView.performClick();
        // Position 0 (normal) puts back the very same base object, not a filtered copy.
        assertSame(base, ImageStore.currentBitmap);
    }

    @Test
    public void flipMirrorsThePhotoAndTheBaseOfLaterEffects() throws Exception {
        PhotoActivity editor = editorWith("1");
        editor.flipButton.performClick();
        // After the flip, the left column that was red reads blue, so the photo was mirrored left
        // to right.
        assertTrue(isBlue(ImageStore.currentBitmap.getPixel(20, 108)));
        editor.applyEffect(4);
        // Effect 4 is applied to the flipped photo, not the unflipped original, because the left
        // side stays blue.
        assertTrue(isBlue(ImageStore.currentBitmap.getPixel(20, 108)));
        editor.applyEffect(0);
        // Even normal keeps the flip, so the flip changed the base that effects start from.
        assertTrue(isBlue(ImageStore.currentBitmap.getPixel(20, 108)));
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() throws Exception {
        PhotoActivity editor = editorWith("1");
        long time = SystemClock.uptimeMillis();
        editor.galleryImage.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        editor.galleryImage.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 40, 30, 0));
        float[] moved = new float[9];
        editor.galleryImage.getImageMatrix().getValues(moved);
        // The drag from (10, 10) to (40, 30) gives a translation of 30 and 20.
        assertEquals(30f, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, moved[Matrix.MTRANS_Y], 0.01f);
        // UP ends the drag before the pinch starts its own gesture.
        editor.galleryImage.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 40, 30, 0));

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Two pointers need distinct ids; the first keeps the default id 0.
        ids[1].id = 1;
        editor.galleryImage.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // POINTER_DOWN for pointer index 1 is encoded by shifting the index into the action bits.
        // The fingers start 150 px apart.
        editor.galleryImage.dispatchTouchEvent(twoFingers(time, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 150));
        // Spreading the fingers from 150 to 300 px doubles their distance, so the expected scale
        // is 2, starting from scale 1.
        editor.galleryImage.dispatchTouchEvent(twoFingers(time, MotionEvent.ACTION_MOVE, ids, 300));
        float[] zoomed = new float[9];
        editor.galleryImage.getImageMatrix().getValues(zoomed);
        assertEquals(2f, zoomed[Matrix.MSCALE_X], 0.01f);
    }

    // Fingers at (100, 100) and (100 + spread, 100).
    private static MotionEvent twoFingers(long time, int action, MotionEvent.PointerProperties[] ids, float spread) {
        MotionEvent.PointerCoords first = new MotionEvent.PointerCoords();
        first.x = 100;
        first.y = 100;
        MotionEvent.PointerCoords second = new MotionEvent.PointerCoords();
        second.x = 100 + spread;
        second.y = 100;
        // Pointer count is 2. Both fingers share y 100, so the spread is their distance. Precision
        // is 1 and every other field is 0.
        return MotionEvent.obtain(time, time, action, 2, ids, new MotionEvent.PointerCoords[]{first, second}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void saveWritesTheFramedPhotoAndOpensTheShareScreen() throws Exception {
        PhotoActivity editor = editorWith("1");
        // a file where the app's folder goes: nothing is written, and the editor stays and says so
        File blocker = new File(AlbumStore.albumDirectory, "Ganesh Photo Frame");
        // An ordinary file with the album folder's name keeps that folder from being created, so
        // the save has to fail.
        blocker.createNewFile();
        editor.saveButton.performClick();
        AppHost.idle(0);
        assertNull(ImageStore.savedPath);
        assertFalse(editor.isFinishing());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());

        // With the blocking file gone, the same button now saves.
        blocker.delete();
        editor.saveButton.performClick();
        AppHost.idle(0);
        File saved = new File(ImageStore.savedPath);
        assertEquals(new File(AlbumStore.albumDirectory, "Ganesh Photo Frame"), saved.getParentFile());
        // The name is the app name, then eight digits and three two-digit groups separated by
        // underscores.
        assertTrue(saved.getName().matches("Ganesh Photo Frame_\\d{8}_\\d{2}_\\d{2}_\\d{2}\\.jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // The written size matches the mainFrame view, so the saved image is that view's rendering
        // of photo and frame together.
        assertEquals(editor.mainFrame.getWidth(), written.getWidth());
        assertEquals(editor.mainFrame.getHeight(), written.getHeight());
        // The saved path was passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertTrue(editor.isFinishing());
        AppHost.next(editor, ShareImageActivity.class);
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoKeepingBothSidesBigEnough() {
        // Worked example: 1200/4 = 300 ≥ 288 and 900/4 = 225 ≥ 216, but 1200/8 = 150 < 288, so the
        // answer is 4.
        assertEquals(4, sample(1200, 900, 288, 216));
        assertEquals(2, sample(400, 300, 200, 150));
        // Halving 399 gives 199.5, below the requested 200, so no reduction is allowed. At 400 the
        // halves are exactly 200 and 150, so 2 is allowed.
        assertEquals(1, sample(399, 300, 200, 150));
        // A source smaller than the request still gives 1, never less.
        assertEquals(1, sample(100, 100, 200, 200));
    }

    private static int sample(int width, int height, int reqWidth, int reqHeight) {
        // Only outWidth and outHeight are filled, as a bounds-only decode would leave them. No
        // pixels are involved.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return BitmapSampler.calculateSampleSize(options, reqWidth, reqHeight);
    }
}
