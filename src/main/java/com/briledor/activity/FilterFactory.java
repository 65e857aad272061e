/*
 * Maps each FilterType to a newly built GPUImage filter whose parameters are fixed per effect.
 * Every call returns a new instance, so two uses never share filter state. Only the lookup effect
 * needs the context, to decode its table bitmap from resources. Types without a case get the plain
 * GPUImageFilter, which passes the image through unchanged.
 */
package com.briledor.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.thequeeninc.ganeshphotoframe.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Makes the GPUImage filter of each effect.
 */
public class FilterFactory {

    /**
     * A null type throws NullPointerException at the enum switch before any case is tried.
     */
    public static GPUImageFilter create(Context context, FilterType type) {
        switch (type) {
            case SEPIA:
                return new GPUImageSepiaFilter();
            case HUE:
                // The hue filter takes an angle in degrees, and 90 turns every hue a quarter of
                // the way round.
                return new GPUImageHueFilter(90.0f);
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case GAMMA:
                return new GPUImageGammaFilter(2.0f);
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case HIGHLIGHT_SHADOW:
                // The arguments are shadows and then highlights, in that order.
                return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
            case RGB:
                // These are per-channel multipliers: red stays at 1, while green and blue drop to
                // 0.8, which pushes the image toward red.
                return new GPUImageRGBFilter(1.0f, 0.8f, 0.8f);
            case MONOCHROME:
                // Intensity 1 applies the tint in full; the array is the tint colour as RGBA.
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case WHITE_BALANCE:
                // The arguments are temperature and then tint.
                return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
            case VIGNETTE:
                // The centre is the image middle in normalised coordinates and the vignette colour
                // is black; darkening starts at 0.3 and is full at 0.75 of the distance from the
                // centre.
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case TONE_CURVE:
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                // Both ends stay pinned at (0,0) and (1,1), and middle input 0.5 maps to 0.6, so
                // midtones brighten while black and white stay put.
                toneCurve.setRgbCompositeControlPoints(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.5f, 0.6f), new PointF(1.0f, 1.0f)});
                return toneCurve;
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                // The lookup bitmap is decoded again on every call for this type.
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return lookup;
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();
            case DILATION:
                return new GPUImageDilationFilter();
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case RGB_DILATION:
                return new GPUImageRGBDilationFilter();
            case TOON:
                return new GPUImageToonFilter();
            case BULGE_DISTORTION:
                return new GPUImageBulgeDistortionFilter();
            case EXPOSURE:
                // The argument is the exposure amount; 0 would leave the image unchanged.
                return new GPUImageExposureFilter(0.5f);
            case SWIRL:
                return new GPUImageSwirlFilter();
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();
            case COLOR_BALANCE:
                return new GPUImageColorBalanceFilter();
            case LEVELS_FILTER_MIN:
                GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
                // The arguments are the minimum, middle and maximum input levels, in that order.
                levels.setMin(0.0f, 3.0f, 1.0f);
                return levels;
            default:
                return new GPUImageFilter();
        }
    }
}
