// Stand-in for the GPU that GPUImage renders on: Robolectric has no OpenGL ES, so this Robolectric
// shadow of jp.co.cyberagent.android.gpuimage.GPUImage lets its calls run without a GL context.
// It keeps the image and the library's own filter it is given, and hands back a copy of the image
// as the filtered bitmap, since nothing here can run the filter's shader.
package com.dalnonia.photoframes.LovePhotoFrames.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    /** The filter that the last GPUImage was set to render with. */
    public static GPUImageFilter lastFilter;
    private Bitmap image;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
        lastFilter = filter;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
