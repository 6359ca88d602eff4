/*
 * Checks that tapping a slot opens the picker, and that a cancelled pick leaves the slot usable.
 * Also checks that a one-finger drag translates the photo's matrix by the finger's offset, and
 * that flip mirrors the selected photo.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Photos into the slots, moving them, and flip. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Test
    public void aPickedPhotoShowsInItsSlotAndACancelledPickCanBeRetried() throws Exception {
        EditFrameActivity editor = EditorDriver.open(null);
        ImageView slot1 = editor.findViewById(R.id.ivPhto);
        EditorDriver.tap(slot1);
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        // The picker is started for a result with request code 27.
        assertEquals(27, picker.requestCode);
        // A cancelled result with no data must leave the editor able to open the picker again,
        // which the next putPhoto checks.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // putPhoto taps again, checks that the picker starts, and waits for ivaad1 to hide.
        EditorDriver.putPhoto(editor, R.id.ivPhto);

        Bitmap shown = EditorDriver.shown(editor, R.id.ivPhto);
        // x = 2 lies in the red left half of the test photo, so red here means the photo is shown
        // unmirrored.
        assertEquals(Color.RED, shown.getPixel(2, shown.getHeight() / 2));
    }

    @Test
    public void dragMovesThePhoto() throws Exception {
        EditFrameActivity editor = EditorDriver.open(null);
        EditorDriver.putPhoto(editor, R.id.ivPhto);
        ImageView slot1 = editor.findViewById(R.id.ivPhto);
        Matrix before = new Matrix(slot1.getImageMatrix());
        // The asserted translation of exactly (30, 20) is the finger's offset from (10, 10) to
        // (40, 30). It also requires the matrix to have had no translation before the drag.
        EditorDriver.touch(slot1, MotionEvent.ACTION_DOWN, 10, 10);
        EditorDriver.touch(slot1, MotionEvent.ACTION_MOVE, 40, 30);
        float[] values = new float[9];
        slot1.getImageMatrix().getValues(values);
        assertNotEquals(before, slot1.getImageMatrix());
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void flipMirrorsTheSelectedPhoto() throws Exception {
        EditFrameActivity editor = EditorDriver.open(null);
        // Flip without a photo is refused with a toast.
        editor.findViewById(R.id.ivFlip).performClick();
        assertEquals("Set Image First", ShadowToast.getTextOfLatestToast());

        EditorDriver.putPhoto(editor, R.id.ivPhto);
        editor.findViewById(R.id.ivFlip).performClick();
        Bitmap shown = EditorDriver.shown(editor, R.id.ivPhto);
        assertNotNull(shown);
        // Mirroring moves the red left half to the right, so x = 2 turns blue and its mirror
        // column, width − 3, turns red.
        assertEquals(Color.BLUE, shown.getPixel(2, shown.getHeight() / 2));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() - 3, shown.getHeight() / 2));
    }
}
