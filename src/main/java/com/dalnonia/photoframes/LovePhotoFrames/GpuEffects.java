/*
 * Maps each effect-bar choice to a freshly built GPUImage filter with fixed settings. Callers pick
 * an EffectType and pass a Context, which only the lookup effect uses, to load its table image.
 * Nothing is cached, so every call returns a new filter object that the caller then owns.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The photo effects of the editor's effect bar, each one GPUImage filter.
 */
public class GpuEffects {

    /**
     * Every constant has its own case below; a constant added here without a case gets the
     * vignette through the default branch.
     */
    public enum EffectType {
        LOOKUP_AMATORKA, COLOR_BALANCE, CONTRAST, EMBOSS, EXPOSURE, FALSE_COLOR, GAMMA, HAZE,
        HIGHLIGHT_SHADOW, HUE, KUWAHARA, MONOCHROME, POSTERIZE, SATURATION, SEPIA, SHARPEN,
        TONE_CURVE, VIGNETTE
    }

    /**
     * A null type throws NullPointerException at the switch. Most cases set one strength value,
     * and for these filters the neutral value is 1.0 (contrast, gamma, saturation) or 0 (exposure,
     * sharpen).
     */
    public static GPUImageFilter createFilter(Context context, EffectType type) {
        switch (type) {
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                // The lookup bitmap is decoded from resources again on every call, so each lookup
                // filter holds its own copy.
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return lookup;
            case COLOR_BALANCE:
                GPUImageColorBalanceFilter balance = new GPUImageColorBalanceFilter();
                // The midtone shift is +0.2 red, 0 green and −0.2 blue.
                balance.setMidtones(new float[]{0.2f, 0f, -0.2f});
                return balance;
            case CONTRAST:
                return new GPUImageContrastFilter(1.5f);
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case EXPOSURE:
                // An exposure of 0.5 brightens by half a stop; 0 would leave the photo unchanged.
                return new GPUImageExposureFilter(0.5f);
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();
            case GAMMA:
                return new GPUImageGammaFilter(1.5f);
            case HAZE:
                return new GPUImageHazeFilter();
            case HIGHLIGHT_SHADOW:
                // The arguments are shadows 0.5 and highlights 0.8.
                return new GPUImageHighlightShadowFilter(0.5f, 0.8f);
            case HUE:
                // The hue filter takes degrees, so every colour is rotated a quarter turn round
                // the colour wheel.
                return new GPUImageHueFilter(90f);
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case SATURATION:
                return new GPUImageSaturationFilter(1.8f);
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter(1.5f);
            case TONE_CURVE:
                GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
                // The curve keeps black and white fixed and maps input 0.5 to 0.6, so midtones are
                // lifted and the ends are unchanged.
                curve.setRgbCompositeControlPoints(new PointF[]{
                        new PointF(0f, 0f), new PointF(0.5f, 0.6f), new PointF(1f, 1f)});
                return curve;
            case VIGNETTE:
            // The default shares VIGNETTE's return, so any unmatched value also yields a vignette.
            default:
                return new GPUImageVignetteFilter();
        }
    }
}
