/*
 * Robolectric tests of the editor's save menu item. One test composes a photo and a sticker, then
 * saves. It checks the written file, the broadcast that carries its Uri, and the save screen that
 * shows the file. The other test blocks the pictures folder and checks that only a failure toast
 * follows. Both drive the editor through EditorDriver and read the results from Robolectric
 * shadows.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Saving the composed picture and showing it, or saying that it failed. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * Scans column by column and stops at the first pixel whose full ARGB value, alpha included,
     * equals the colour; a bitmap with no pixels gives false.
     */
    private static boolean contains(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void saveWritesThePictureAndShowsIt() throws Exception {
        EditFrameActivity editor = EditorDriver.open(null);
        EditorDriver.putPhoto(editor, R.id.ivPhto);
        editor.findViewById(R.id.ivSticker).performClick();
        // Drains the main looper so whatever the sticker button queued has run before addSticker
        // is called.
        shadowOf(Looper.getMainLooper()).idle();
        EditorDriver.addSticker(editor);

        shadowOf(editor).clickMenuItem(R.id.save);
        // The save screen must be the very next started activity, and its "filepath123" extra
        // names the written file.
        Intent saveScreen = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), saveScreen.getComponent().getClassName());
        File file = new File(saveScreen.getStringExtra("filepath123"));
        assertTrue(file.getName().startsWith("LovePhotoFrames"));
        List<Intent> broadcasts = shadowOf(editor.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, and its data must be exactly the saved file's Uri.
        assertEquals(Uri.fromFile(file), broadcasts.get(broadcasts.size() - 1).getData());

        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        View main = editor.findViewById(R.id.rlMain);
        // The saved picture must have the size of rlMain.
        assertEquals(main.getWidth(), saved.getWidth());
        assertEquals(main.getHeight(), saved.getHeight());
        // These exact colours must each survive the write and the decode on at least one pixel; a
        // change of even one step in a channel fails the check.
        assertTrue(contains(saved, Color.RED));
        assertTrue(contains(saved, Color.rgb(230, 40, 60)));
        assertTrue(contains(saved, Color.rgb(229, 45, 45)));

        // The save screen is built from the same intent, so it must show a bitmap equal pixel for
        // pixel to the decoded file.
        SaveActivity shown = Robolectric.buildActivity(SaveActivity.class, saveScreen).setup().get();
        Bitmap picture = EditorDriver.shown(shown, R.id.ivSaved);
        assertNotNull(picture);
        assertTrue(picture.sameAs(saved));
    }

    @Test
    public void aFailedWriteIsReportedAndOpensNoSaveScreen() throws Exception {
        EditFrameActivity editor = EditorDriver.open(null);
        // A plain file where the pictures folder belongs, so the picture cannot be written
        new File(Environment.getExternalStorageDirectory(), "LovePhotoFrames").createNewFile();
        shadowOf(editor).clickMenuItem(R.id.save);
        // A failed write starts no save screen and sends no broadcast, leaving only the toast.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
    }
}
