/*
 * Checks that the effect and brightness tools refuse to act without a photo, and act on the
 * selected photo once one is loaded.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalnonia.photoframes.LovePhotoFrames.gpu.ShadowGPUImage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Effects and brightness on the selected photo. */
@RunWith(RobolectricTestRunner.class)
public class EffectTest {

    @Test
    public void anEffectFiltersTheSelectedPhotoAndNoneRestoresIt() throws Exception {
        EditFrameActivity editor = EditorDriver.open(null);
        // Without a photo the effect is refused with a toast; this message is "Set image first",
        // while the brightness and flip tools use "Set Image First".
        editor.findViewById(R.id.e_sepia).performClick();
        assertEquals("Set image first", ShadowToast.getTextOfLatestToast());

        EditorDriver.putPhoto(editor, R.id.ivPhto);
        Bitmap loaded = EditorDriver.shown(editor, R.id.ivPhto);
        editor.findViewById(R.id.e_sepia).performClick();
        // The sepia button must have handed a GPUImageSepiaToneFilter to the GPU path.
        assertTrue(ShadowGPUImage.lastFilter instanceof GPUImageSepiaToneFilter);
        Bitmap filtered = EditorDriver.shown(editor, R.id.ivPhto);
        // assertNotSame compares references, so the shown bitmap must be a new object, not
        // necessarily different pixels.
        assertNotSame(loaded, filtered);

        // The stand-in for the GPU gives back a copy of the loaded bitmap that it was handed.
        editor.findViewById(R.id.effect_none).performClick();
        // After None, the shown bitmap is a different object from the filtered one but has the
        // same pixels.
        assertNotSame(filtered, EditorDriver.shown(editor, R.id.ivPhto));
        assertTrue(filtered.sameAs(EditorDriver.shown(editor, R.id.ivPhto)));
    }

    @Test
    public void theBrightnessBarBrightensTheSelectedPhoto() throws Exception {
        EditFrameActivity editor = EditorDriver.open(null);
        editor.findViewById(R.id.ivBraightness).performClick();
        assertEquals("Set Image First", ShadowToast.getTextOfLatestToast());

        EditorDriver.putPhoto(editor, R.id.ivPhto);
        editor.findViewById(R.id.ivBraightness).performClick();
        SeekBar bar = editor.findViewById(R.id.seekBar1);
        assertEquals(SeekBar.VISIBLE, bar.getVisibility());
        // setProgress fires the bar's change listener, and that listener is what sets the colour
        // filter on the photo.
        bar.setProgress(50);

        // A grey pixel of 100 is drawn through the photo view's current colour filter. The check
        // only needs red above 100, so it holds for any brightening amount.
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap grey = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        grey.setPixel(0, 0, Color.rgb(100, 100, 100));
        Paint paint = new Paint();
        paint.setColorFilter(((ImageView) editor.findViewById(R.id.ivPhto)).getColorFilter());
        new Canvas(pixel).drawBitmap(grey, 0, 0, paint);
        assertTrue(Color.red(pixel.getPixel(0, 0)) > 100);
    }
}
