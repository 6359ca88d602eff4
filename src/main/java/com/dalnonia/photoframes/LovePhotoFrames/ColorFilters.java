/*
 * Builds the brightness colour filter as a plain additive colour matrix.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilters {

    /**
     * Adds progress to the red, green and blue of every pixel, so a higher progress is brighter
     * and 0 leaves the photo as it is.
     */
    public static ColorFilter createColorFilter(int progress) {
        // The fifth column is added in 0–255 units and results are clamped, so progress 50 turns
        // grey 100 into 150 and 255 stays 255.
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, progress,
                0, 1, 0, 0, progress,
                0, 0, 1, 0, progress,
                0, 0, 0, 1, 0}));
    }
}
