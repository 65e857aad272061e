/*
 * Renders a 200x200 preview of the current image under each of 25 filters, 26 thumbnails in all
 * with the unfiltered one first, and hands them to PhotoActivity as an array. onPreExecute runs on
 * the UI thread: it scales ImageStore.currentBitmap, seeds every thumbnail field with that one
 * bitmap, and gives the activity a fresh GPUImage. doInBackground then calls applyFilters on a
 * worker thread, which renders each field through that shared gpuImage. onPostExecute calls
 * storeThumbnails back on the UI thread to publish the fields as activity.thumbnails. The fields
 * are the only channel between the three steps, and AsyncTask runs the steps in that order, so
 * each field is written before it is read.
 */
package com.briledor.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.briledor.utils.ImageStore;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Extends the raw AsyncTask type, so the overridden callbacks take and return Object and only
 * forward to the Void-typed applyFilters and storeThumbnails.
 */
class FilterThumbnailTask extends AsyncTask {
    /**
     * Each Bitmap field holds one thumbnail: the shared scaled source after onPreExecute, then its
     * own rendered result after applyFilters. The fields are declared alphabetically; the order
     * that matters is the one in applyFilters and storeThumbnails.
     */
    Bitmap baseThumb;
    Bitmap bulgeDistortionThumb;
    Bitmap colorBalanceThumb;
    Bitmap dilationThumb;
    Bitmap embossThumb;
    Bitmap exposureThumb;
    Bitmap falseColorThumb;
    Bitmap gammaThumb;
    Bitmap gaussianBlurThumb;
    Bitmap grayscaleThumb;
    Bitmap highlightShadowThumb;
    Bitmap hueThumb;
    Bitmap kuwaharaThumb;
    Bitmap levelsFilterMinThumb;
    Bitmap lookupAmatorkaThumb;
    /**
     * Supplies the shared gpuImage used for rendering and receives the finished thumbnails array.
     */
    final PhotoActivity activity;
    Bitmap monochromeThumb;
    Bitmap pixelationThumb;
    Bitmap posterizeThumb;
    Bitmap rgbDilationThumb;
    Bitmap rgbThumb;
    Bitmap sepiaThumb;
    Bitmap swirlThumb;
    Bitmap toneCurveThumb;
    Bitmap toonThumb;
    Bitmap vignetteThumb;
    Bitmap whiteBalanceThumb;

    FilterThumbnailTask(PhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Each setFilter call must directly precede its render call, because rendering uses whichever
     * filter was set last on the shared gpuImage. Every field enters holding the same scaled
     * bitmap, and each is replaced by the result rendered for its filter. The render order here
     * matches the array order in storeThumbnails.
     */
    protected Void applyFilters(Void... voids) {
        // Pass-through shaders: the first thumbnail shows the unfiltered image
        this.activity.gpuImage.setFilter(new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, GPUImageFilter.NO_FILTER_FRAGMENT_SHADER));
        this.baseThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.baseThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.SEPIA));
        this.sepiaThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.sepiaThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.HUE));
        this.hueThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.hueThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.PIXELATION));
        this.pixelationThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.pixelationThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.GRAYSCALE));
        this.grayscaleThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.grayscaleThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.GAMMA));
        this.gammaThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.gammaThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.POSTERIZE));
        this.posterizeThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.posterizeThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.EMBOSS));
        this.embossThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.embossThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.HIGHLIGHT_SHADOW));
        this.highlightShadowThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.highlightShadowThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.RGB));
        this.rgbThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.rgbThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.MONOCHROME));
        this.monochromeThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.monochromeThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.WHITE_BALANCE));
        this.whiteBalanceThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.whiteBalanceThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.VIGNETTE));
        this.vignetteThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.vignetteThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.TONE_CURVE));
        this.toneCurveThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.toneCurveThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.LOOKUP_AMATORKA));
        this.lookupAmatorkaThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.lookupAmatorkaThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.GAUSSIAN_BLUR));
        this.gaussianBlurThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.gaussianBlurThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.DILATION));
        this.dilationThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.dilationThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.KUWAHARA));
        this.kuwaharaThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.kuwaharaThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.RGB_DILATION));
        this.rgbDilationThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.rgbDilationThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.TOON));
        this.toonThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.toonThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.BULGE_DISTORTION));
        this.bulgeDistortionThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.bulgeDistortionThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.EXPOSURE));
        this.exposureThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.exposureThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.SWIRL));
        this.swirlThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.swirlThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.FALSE_COLOR));
        this.falseColorThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.falseColorThumb);
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.COLOR_BALANCE));
        this.colorBalanceThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.colorBalanceThumb);
        // This is the last filter set, so the shared gpuImage is left holding LEVELS_FILTER_MIN
        // when the task ends.
        this.activity.gpuImage.setFilter(FilterFactory.create(this.activity, FilterType.LEVELS_FILTER_MIN));
        this.levelsFilterMinThumb = this.activity.gpuImage.getBitmapWithFilterApplied(this.levelsFilterMinThumb);
        // The return value carries nothing: the results travel through the fields, and
        // onPostExecute receives this null.
        return null;
    }

    /**
     * Runs on the UI thread after applyFilters. The array position follows render order: index 0
     * is the unfiltered image, 1 sepia, 2 hue, and so on up to 25 for LEVELS_FILTER_MIN, so
     * reordering one list without the other pairs thumbnails with the wrong positions.
     */
    protected void storeThumbnails(Void aVoid) {
        super.onPostExecute(aVoid);
        // A new array is built on each run and replaces any thumbnails the activity held before.
        this.activity.thumbnails = new Bitmap[]{this.baseThumb, this.sepiaThumb, this.hueThumb, this.pixelationThumb, this.grayscaleThumb, this.gammaThumb, this.posterizeThumb, this.embossThumb, this.highlightShadowThumb, this.rgbThumb, this.monochromeThumb, this.whiteBalanceThumb, this.vignetteThumb, this.toneCurveThumb, this.lookupAmatorkaThumb, this.gaussianBlurThumb, this.dilationThumb, this.kuwaharaThumb, this.rgbDilationThumb, this.toonThumb, this.bulgeDistortionThumb, this.exposureThumb, this.swirlThumb, this.falseColorThumb, this.colorBalanceThumb, this.levelsFilterMinThumb};
    }

    @Override
    protected Object doInBackground(Object... voids) {
        // Called with no arguments, so its varargs arrive as an empty array; whatever was passed
        // to execute is not forwarded.
        return applyFilters();
    }

    @Override
    protected void onPostExecute(Object aVoid) {
        // The cast cannot fail, because the result is always the null returned by applyFilters.
        storeThumbnails((Void) aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ImageStore.currentBitmap must already be set when the task starts. The scale ignores aspect
        // ratio and uses no smoothing, so a 4000x3000 image becomes a squashed 200x200 thumbnail.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(ImageStore.currentBitmap, 200, 200, false);
        // All 26 fields start as the same Bitmap object, so a field that were never rendered would
        // still show the plain scaled image.
        this.baseThumb = thumbBitmap;
        this.sepiaThumb = thumbBitmap;
        this.hueThumb = thumbBitmap;
        this.pixelationThumb = thumbBitmap;
        this.grayscaleThumb = thumbBitmap;
        this.gammaThumb = thumbBitmap;
        this.posterizeThumb = thumbBitmap;
        this.embossThumb = thumbBitmap;
        this.highlightShadowThumb = thumbBitmap;
        this.rgbThumb = thumbBitmap;
        this.monochromeThumb = thumbBitmap;
        this.whiteBalanceThumb = thumbBitmap;
        this.vignetteThumb = thumbBitmap;
        this.toneCurveThumb = thumbBitmap;
        this.lookupAmatorkaThumb = thumbBitmap;
        this.gaussianBlurThumb = thumbBitmap;
        this.dilationThumb = thumbBitmap;
        this.kuwaharaThumb = thumbBitmap;
        this.rgbDilationThumb = thumbBitmap;
        this.toonThumb = thumbBitmap;
        this.bulgeDistortionThumb = thumbBitmap;
        this.exposureThumb = thumbBitmap;
        this.swirlThumb = thumbBitmap;
        this.falseColorThumb = thumbBitmap;
        this.colorBalanceThumb = thumbBitmap;
        this.levelsFilterMinThumb = thumbBitmap;
        // Created here, on the UI thread and before doInBackground, because applyFilters renders
        // every thumbnail through activity.gpuImage; it replaces any GPUImage the activity held
        // before.
        this.activity.gpuImage = new GPUImage(this.activity.getApplicationContext());
    }
}
