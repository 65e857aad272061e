package com.briledor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.briledor.adapter.EffectListAdapter;
import com.briledor.adapter.OverlayAdapter;
import com.briledor.utils.BitmapSampler;
import com.briledor.utils.HorizontalListView;
import com.briledor.utils.ImageStore;
import com.briledor.utils.ImageTouchListener;
import com.thequeeninc.ganeshphotoframe.R;

import custom.image.selection.object.Extend;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.io.IOException;


/**
 * Editor screen: the picked photo sits inside a frame layout with a frame overlay. It can be
 * mirrored and filtered, and it is captured together with its frame for saving.
 */
public class PhotoActivity extends AppCompatActivity implements View.OnClickListener
{
    ImageView galleryImage;
    ImageView mainFrameImage;
    FrameLayout mainFrame;
    HorizontalListView frameListView;
    ImageView galleryButton, effectButton, frameButton, flipButton, saveButton;
    String [] assetPaths;
    LinearLayout framePanel, effectPanel;
    RecyclerView effectList;

    GPUImage gpuImage;

    Bitmap [] thumbnails;

    EffectListAdapter effectAdapter;

    /**
     * This is static, so all instances share it. mirrorImage sets it back to true.
     */
    private static boolean canFlip =true;

    private OverlayAdapter frameAdapter;


    /**
     * Mirror the image
     */
    public static Bitmap mirrorImage(Bitmap image){
        // A scale of (-1, 1) mirrors left to right. The result replaces ImageStore.currentBitmap
        // and is also returned.
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        ImageStore.currentBitmap = Bitmap.createBitmap(image, 0 , 0 , image.getWidth(), image.getHeight() , matrix, true);
        canFlip= true;
        return ImageStore.currentBitmap;
    }
    /**
     * Flip the current image without changing the image pointed by ImageStore.currentBitmap
     * @return originalBitmap Image Bitmap which is initialized as flipped
     */
    public static Bitmap mirrorCopy(Bitmap image)
    {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        // Only originalBitmap is replaced here; currentBitmap is left to mirrorImage.
        ImageStore.originalBitmap= Bitmap.createBitmap(image , 0 , 0 , image.getWidth() , image.getHeight() , matrix, true);
        return ImageStore.originalBitmap;
    }

    /**
     * Launch the customized image selection interface.
     */
    private void openGallery (){
        // Cleared first so that, on return, index 0 holds a path chosen in this launch.
        Extend.selectedUris.clear();
        Intent galleryIntent = new Intent(this, AlbumNew.class);
        // Request code 102 must match the case handled in onActivityResult.
        startActivityForResult(galleryIntent, 102);
    }

    //method to get the real path of selected image from gallery
    private String getRealPath (String contentURI)
    {
        Uri contentUri = Uri.parse(contentURI);
        Cursor galleryCursor= getContentResolver().query(contentUri, null, null, null, null);
        // When the resolver returns no cursor, the URI's own path is used as the file path.
        if (galleryCursor== null)
        {
            return contentUri.getPath();
        }
        else {
            // Only the first row is read. Its DATA column holds the file path.
            galleryCursor.moveToFirst();
            int index= galleryCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String realPath = galleryCursor.getString(index);
            galleryCursor.close();
            return realPath;
        }
    }


    /**
     * Initialize all the UI elements
     */
    private void bindViews ()
    {
        galleryImage= (ImageView) findViewById(R.id.ivGalleryImage);
        mainFrame= (FrameLayout) findViewById(R.id.flMainFrame);
        mainFrameImage= (ImageView) findViewById(R.id.ivMainFrameImage);
        frameListView= (HorizontalListView) findViewById(R.id.hlvFrameList);

        galleryButton= (ImageView) findViewById(R.id.ivGallery);
        frameButton= (ImageView) findViewById(R.id.ivFrame);
        flipButton= (ImageView) findViewById(R.id.ivFlip);
        effectButton= (ImageView) findViewById(R.id.ivEffect);
        saveButton= (ImageView) findViewById(R.id.ivSave);

        framePanel= (LinearLayout) findViewById(R.id.ll_frame);
        effectPanel= (LinearLayout) findViewById(R.id.effect_list);
        effectList= (RecyclerView) findViewById(R.id.rvEffect);
    }

    /**
     * Show the initial image
     */
    private void showInitialImage()
    {
        // Both references point at one bitmap until a flip or an effect replaces one of them.
        ImageStore.originalBitmap = ImageStore.currentBitmap;
        // Must run before the Glide call, which reads assetPaths[0], so the PhotoFrame asset
        // folder needs at least one file.
        loadFrames("PhotoFrame");
        Glide.with(PhotoActivity.this).load("file:///android_asset/" +assetPaths[0]).into(mainFrameImage);                    //Setting first frame inside frame list on Main frame
        galleryImage.setImageBitmap(ImageStore.currentBitmap);
    }

    /**
     * Set up click listener on various UI elements
     */
    private void setClickListeners()
    {
        // Touches on the photo go to ImageTouchListener. Clicks on the whole frame layout close
        // any open panel.
        galleryImage.setOnTouchListener(new ImageTouchListener());

        mainFrame.setOnClickListener(this);

        galleryButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * Assigns the adapter and on click listener on the frame list view.
     */
    private void setupFrameList(){

        frameAdapter= new OverlayAdapter(getApplicationContext(), assetPaths);
        frameListView.setOnItemClickListener(new PhotoItemClickListener(this));
    }

    @SuppressLint("NewApi")
    final Bitmap captureFrame()
    {
        mainFrame.setDrawingCacheEnabled(true);         //Get the mainframe layout into CACHE
        ImageStore.captureBitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());          //Assign the captureBitmap the DrawingCache Bitmap
        // The cache is read while enabled and then turned off. ShareImageActivity later shows
        // ImageStore.captureBitmap.
        mainFrame.setDrawingCacheEnabled(false);
        return ImageStore.captureBitmap;
    }

    public void hidePanels (){
        framePanel.setVisibility(View.GONE);
        effectPanel.setVisibility(View.GONE);
    }
    ////////////////////////////EFFECTS////////////////////////////
    public void applyEffect (int position){
        // Position is the index in the effect list. 0 restores the unfiltered image; values
        // outside 0..25 change nothing.
        Log.d ("TAG", "Position :: " +position);
        if (position == 0){         //Normal - which is the initial bitmap(copy of it without any effects)
            // This still carries any flip, because the flip handler mirrors originalBitmap too.
            galleryImage.setImageBitmap(ImageStore.originalBitmap);
            ImageStore.currentBitmap = ImageStore.originalBitmap;
        }
        else if (position == 1){        //Sepia
            applyFilter(FilterType.SEPIA);
        }
        else if (position == 2){        //Hue
            applyFilter(FilterType.HUE);
        }
        else if (position == 3){        //A Mosaick effect.
            applyFilter(FilterType.PIXELATION);
        }
        else if (position == 4){        //Gray scale
            applyFilter(FilterType.GRAYSCALE);
        }
        else if (position == 5){        //GPU Gamma
            applyFilter(FilterType.GAMMA);
        }
        else if (position == 6){        //GPU Posterize
            applyFilter(FilterType.POSTERIZE);
        }
        else if (position == 7){        //GPU Emboss
            applyFilter(FilterType.EMBOSS);
        }
        else if (position == 8){        //GPU Highlight Shadow
            applyFilter(FilterType.HIGHLIGHT_SHADOW);
        }
        else if (position == 9){        //GPU RGB
            applyFilter(FilterType.RGB);
        }
        else if (position == 10){       //GPU Monochrome
            applyFilter(FilterType.MONOCHROME);
        }
        else if (position == 11){       //GPU White Balance
            applyFilter(FilterType.WHITE_BALANCE);
        }
        else if (position == 12){       //GPU Vignette
            applyFilter(FilterType.VIGNETTE);
        }
        else if (position == 13){       //GPU Tone Curve
            applyFilter(FilterType.TONE_CURVE);
        }
        else if (position == 14){       //GPU Lookup Amatorka
            applyFilter(FilterType.LOOKUP_AMATORKA);
        }
        else if (position == 15){       //GPU Gaussian Blur
            applyFilter(FilterType.GAUSSIAN_BLUR);
        }
        else if (position == 16){       //GPU Dilation
            applyFilter(FilterType.DILATION);
        }
        else if (position == 17){       //GPU Kuwahara
            applyFilter(FilterType.KUWAHARA);
        }
        else if (position == 18){       //GPU RGB Dilation
            applyFilter(FilterType.RGB_DILATION);
        }

        else if (position == 19){       //GPU TOON
            applyFilter(FilterType.TOON);
        }
        else if (position == 20){       //GPU Bulge Distortion
            applyFilter(FilterType.BULGE_DISTORTION);
        }
        else if (position == 21){       //GPU Exposure
            applyFilter(FilterType.EXPOSURE);
        }
        else if (position == 22){       //Swirl
            applyFilter(FilterType.SWIRL);
        }
        else if (position == 23){       // False Colour
            applyFilter(FilterType.FALSE_COLOR);
        }
        else if (position == 24){       // Colour balance
            applyFilter(FilterType.COLOR_BALANCE);
        }
        else if (position == 25){
            applyFilter(FilterType.LEVELS_FILTER_MIN);
        }
    }

    public void applyFilter (FilterType type){
        gpuImage.setFilter(FilterFactory.create(this, type));
        // The filter always runs on originalBitmap, never on currentBitmap, so a new effect
        // replaces the previous one instead of stacking.
        ImageStore.currentBitmap = gpuImage.getBitmapWithFilterApplied (ImageStore.originalBitmap);
        galleryImage.setImageBitmap(ImageStore.currentBitmap);
    }

    /**
     * Method to assign the assetPaths String array with all the image names which is inside the asset folder.
     * @param folder Name of the folder which is inside the asset folder.
     */
    public void loadFrames (final String folder){
        //	Loading the frames from the asset folder
        assetPaths= null;
        try
        {
            assetPaths= getAssets().list(folder);					//Load the all filenames of the images inside asset folder
            for (int i= 0; i < assetPaths.length; i++)		assetPaths[i]= folder + "/"+ assetPaths[i];		//Add folder name in front of file name
        }
        catch (IOException e) {
            // On failure assetPaths stays null and the adapter is built with null.
            e.printStackTrace();
        }
        frameAdapter= new OverlayAdapter(getApplicationContext(), assetPaths);
        frameListView.setAdapter(frameAdapter);
    }

    /**
     * Loads the image picked from the gallery, scaled to fit the screen and rotated by its EXIF orientation.
     *
     *	@param imgPath The image path which is got from the Gallery
     */
    public Bitmap loadScaledBitmap (String imgPath)
    {
        float maxHeight;
        float maxWidth;
        Bitmap imageBitmap = null;

        String loadPath = getRealPath(imgPath);
        BitmapFactory.Options bitopt = new BitmapFactory.Options();
        // The first pass reads only the dimensions: decodeFile returns null and fills outWidth and
        // outHeight.
        bitopt.inJustDecodeBounds = true;
        imageBitmap = BitmapFactory.decodeFile (loadPath, bitopt);
        final int originalHeight = bitopt.outHeight;
        final int originalWidth = bitopt.outWidth;
        int desiredHeight = 0;
        int desiredWidth = 0;

        // maxHeight is 95% of the display height and maxWidth 90% of the display width. On a
        // 1080x1920 display: maxHeight = 1920 - 96 = 1824 and maxWidth = 1080 - 108 = 972.
        maxHeight = getWindowManager().getDefaultDisplay().getHeight() - (getWindowManager().getDefaultDisplay().getHeight() / 20);
        maxWidth = getWindowManager().getDefaultDisplay().getWidth() - (getWindowManager().getDefaultDisplay().getWidth() / 10);

        // The image is fitted inside that box with its aspect ratio kept. A 3000x4000 photo has
        // ratio 0.75 against 972/1824 ≈ 0.53, so width limits it: 972 wide and 4000 * 972 / 3000 =
        // 1296 high.
        float imageSideRatio = (float) originalWidth / originalHeight;
        float deviceSideRatio = maxWidth/maxHeight;
        if (imageSideRatio < deviceSideRatio)
        {
            desiredHeight = (int) maxHeight;
            desiredWidth = (int) (maxHeight/originalHeight * originalWidth);		//imagewidth = imageheight * width/height ratio of image
        }
        else if(imageSideRatio > deviceSideRatio)
        {
            desiredWidth = (int) maxWidth;
            desiredHeight = (int) (originalHeight * (maxWidth /originalWidth));	//imageHeight = imagewidth * images height/width ratio
        }
        else
        {
            desiredHeight = (int) maxHeight;
            desiredWidth = (int) maxWidth;
        }


        // The second pass decodes a subsampled bitmap near the desired size, with the step chosen
        // by BitmapSampler.
        bitopt.inSampleSize = BitmapSampler.calculateSampleSize(bitopt, desiredWidth, desiredHeight);
        bitopt.inJustDecodeBounds = false;
        bitopt.inDither = false;
        bitopt.inPurgeable = true;
        bitopt.inInputShareable = true;
        bitopt.inTempStorage = new byte[16 * 1024];
        try
        {
            // If this runs out of memory, imageBitmap keeps the null from the bounds-only pass.
            imageBitmap = BitmapFactory.decodeFile(loadPath, bitopt);
        }
        catch (OutOfMemoryError exception)
        {
            exception.printStackTrace();
        }
        Bitmap scaledBitmap;
        try
        {
            scaledBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError exception)
        {
            exception.printStackTrace();
            scaledBitmap = null;
        }
        // After the real decode, outWidth and outHeight hold the subsampled size, so these factors
        // map the decoded bitmap exactly onto the desired size.
        float scaleX = (float) desiredWidth / bitopt.outWidth;		//ratio of the images, helps in scaling the image
        float scaleY = (float) desiredHeight / bitopt.outHeight;
        float pivotX = desiredWidth / 2.0f;							//center point of the desired size
        float pivotY = desiredHeight / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);			//scales the image on respective axis ratio

        Canvas canvas = new Canvas(scaledBitmap);						//creates the canvas with bitmap with it
        canvas.setMatrix(matrix);									//applies the matrix values
        // The bitmap is drawn centred on the pivot and scaled about that same point, so it covers
        // the target from (0,0) to (desiredWidth, desiredHeight).
        canvas.drawBitmap(imageBitmap, pivotX - imageBitmap.getWidth()/2,
                pivotY - imageBitmap.getHeight()/2, new Paint(Paint.FILTER_BITMAP_FLAG));		//draws the image on the canvas
        try
        {
            // Orientation comes from the file's EXIF and is applied after scaling. For 90 and 270
            // the returned bitmap has width and height swapped; any other value leaves the matrix
            // at identity.
            ExifInterface exif = new ExifInterface(loadPath);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,	ExifInterface.ORIENTATION_UNDEFINED);
            Matrix rotation = new Matrix();
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation.postRotate(90);
            }
            else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation.postRotate(180);
            }
            else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation.postRotate(270);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotation, true);
        }
        catch (IOException e)
        {
            // Without readable EXIF the scaled bitmap is returned unrotated.
            e.printStackTrace();
        }

        return scaledBitmap;
    }
    /**
     * Defines what needs to happen after picking an image from gallery.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 102:   // image selection started by openGallery()
                    // Only the first selected path is used. A cancelled pick is not RESULT_OK and
                    // is ignored above; Done with nothing picked keeps the previous image.
                    if (Extend.selectedUris.isEmpty())
                    {
                        break;
                    }
                    final String selectedPath = Extend.selectedUris.get(0);
                    Log.d("TAG","Image Path :: "+selectedPath);
                    try
                    {
                        ImageStore.currentBitmap = loadScaledBitmap(selectedPath);
                        ImageStore.originalBitmap= ImageStore.currentBitmap;		//reference pointing to the initial currentBitmap's bitmap
                        galleryImage.setImageBitmap(ImageStore.currentBitmap);
                        // The effect thumbnails are rebuilt from the new image in the background.
                        new FilterThumbnailTask(this).execute();
                    }
                    catch(Exception e){
                        // If loading throws, ImageStore and the view keep the previous image.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.flMainFrame:
                hidePanels();
                break;
            case R.id.ivGallery:
                hidePanels();
                openGallery();
                break;
            case R.id.ivFrame:
                // Frame and effect panels are never open together. Each button toggles its own
                // panel and closes the other.
                if (framePanel.getVisibility() == View.VISIBLE)
                {
                    framePanel.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                }
                else
                {
                    framePanel.setVisibility(View.VISIBLE);
                    effectPanel.setVisibility(View.GONE);
                }
                setupFrameList();
                break;
            case R.id.ivEffect:

                if (effectPanel.getVisibility() == View.VISIBLE)
                {
                    effectPanel.setVisibility(View.GONE);
                    framePanel.setVisibility(View.GONE);
                }
                else
                {
                    effectPanel.setVisibility(View.VISIBLE);
                    framePanel.setVisibility(View.GONE);

                    // The adapter is rebuilt on every opening so it uses the thumbnails made after
                    // the latest pick.
                    effectAdapter = new EffectListAdapter(this, thumbnails);
                    LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    effectList.setLayoutManager(horizontalLayoutManager);
                    effectList.setAdapter(effectAdapter);
                }
                break;
            case R.id.ivFlip:
                hidePanels();
                if (canFlip)
                {
                    // mirrorImage resets this to true before the block ends.
                    canFlip = false;
                    // Both bitmaps are mirrored, so a later effect, which starts from
                    // originalBitmap, keeps the flip, and so does choosing Normal.
                    ImageStore.originalBitmap = mirrorCopy(ImageStore.originalBitmap);
                    galleryImage.setImageBitmap(mirrorImage(ImageStore.currentBitmap));
                }
                break;
            case R.id.ivSave:
                hidePanels();
                new SaveImageTask(this).execute();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note_photo);

        Window window= getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The picker opens at once. Its result arrives later in onActivityResult, after the calls
        // below have shown whatever ImageStore.currentBitmap already holds.
        openGallery();
        bindViews();
        showInitialImage();
        setClickListeners();
    }
    @Override
    protected void onNewIntent (Intent intent){
        super.onNewIntent(intent);
    }

}
