/*
 * Covers the frame chooser's list, preview, next and home actions. On the editor side it covers
 * the add markers each frame shows and hides, the frame strip, and back closing one open bar
 * before leaving.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a frame, the editor's markers and frame strip, and back. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    private static void tapItem(Activity activity, int recyclerId, int position) {
        // Idling first lets the RecyclerView lay out, since view holders do not exist before
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = activity.findViewById(recyclerId);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static boolean shows(Activity activity, int imageId, int drawableId) {
        // sameAs compares size, config and pixels against a freshly decoded resource, not object
        // identity.
        return EditorDriver.shown(activity, imageId).sameAs(BitmapFactory.decodeResource(activity.getResources(), drawableId));
    }

    private static void assertVisible(Activity activity, boolean visible, int... ids) {
        for (int id : ids) {
            // Visible means exactly VISIBLE; INVISIBLE and GONE both count as not visible.
            assertEquals(visible, activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aTappedFrameIsPreviewedAndNextOpensTheEditorWithIt() {
        SelectFrameActivity chooser = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        // The chooser lists 26 frames.
        assertEquals(26, ((RecyclerView) chooser.findViewById(R.id.mRecycleview)).getAdapter().getItemCount());
        // Positions are zero-based, so item 2 is frame_3.
        tapItem(chooser, R.id.mRecycleview, 2);
        assertTrue(shows(chooser, R.id.ivFrame, R.drawable.frame_3));

        shadowOf(chooser).clickMenuItem(R.id.next);
        Intent editor = shadowOf(chooser).getNextStartedActivity();
        assertEquals(EditFrameActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(R.drawable.frame_3, editor.getIntExtra("Drawable", 0));
        // frame_3 is sent to the editor with a "dir" of "c".
        assertEquals("c", editor.getStringExtra("dir"));

        shadowOf(chooser).clickMenuItem(android.R.id.home);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void theEditorOpensWithTheMarkersOfTheFramesCodeAndAPhotoHidesItsSlotsMarker() throws Exception {
        // With "tb" the editor shows the top and bottom markers and hides the two centre ones.
        EditFrameActivity editor = EditorDriver.open("tb");
        assertTrue(shows(editor, R.id.ivFrame, R.drawable.frame_1));
        assertVisible(editor, true, R.id.ivaadTop1, R.id.ivaddBottom2);
        assertVisible(editor, false, R.id.ivaad1, R.id.ivadd2);

        EditorDriver.putPhoto(editor, R.id.ivPhto);
        // putPhoto waits on ivaad1, not on the top marker this frame uses, so the test waits for
        // ivaadTop1 itself.
        EditorDriver.idleUntil(() -> editor.findViewById(R.id.ivaadTop1).getVisibility() == View.GONE);
        assertVisible(editor, true, R.id.ivaddBottom2);
    }

    @Test
    public void theEditorsFrameStripChangesTheFrameAndRearrangesTheMarkers() {
        EditFrameActivity editor = EditorDriver.open("tb");
        editor.findViewById(R.id.ivFrameSelect).performClick();
        assertVisible(editor, true, R.id.mRecycleview);
        tapItem(editor, R.id.mRecycleview, 2);
        assertTrue(shows(editor, R.id.ivFrame, R.drawable.frame_3));
        // frame_3 switches to the centre markers and hides the top and bottom ones.
        assertVisible(editor, true, R.id.ivaad1, R.id.ivadd2);
        assertVisible(editor, false, R.id.ivaadTop1, R.id.ivaddBottom2);
    }

    @Test
    public void theFrameStripShowsNoMarkerOverAPhoto() throws Exception {
        EditFrameActivity editor = EditorDriver.open(null);
        EditorDriver.putPhoto(editor, R.id.ivPhto);
        editor.findViewById(R.id.ivFrameSelect).performClick();
        tapItem(editor, R.id.mRecycleview, 0);
        assertTrue(shows(editor, R.id.ivFrame, R.drawable.frame_1));
        // Slot 1 already has a photo, so switching frames keeps its marker hidden while the empty
        // slot's marker shows.
        assertVisible(editor, false, R.id.ivaadTop1);
        assertVisible(editor, true, R.id.ivaddBottom2);

        // Once both slots have photos the strip leaves the markers alone.
        EditorDriver.putPhoto(editor, R.id.ivPhto2);
        EditorDriver.idleUntil(() -> editor.findViewById(R.id.ivaddBottom2).getVisibility() == View.GONE);
        tapItem(editor, R.id.mRecycleview, 2);
        assertTrue(shows(editor, R.id.ivFrame, R.drawable.frame_3));
        assertVisible(editor, false, R.id.ivaad1, R.id.ivadd2);
    }

    @Test
    public void backClosesOneOpenBarBeforeLeavingTheEditor() {
        EditFrameActivity editor = EditorDriver.open(null);
        // Opening the sticker bar hides the effects bar, so only one bar is open at a time.
        editor.findViewById(R.id.ivEffeccts).performClick();
        editor.findViewById(R.id.ivSticker).performClick();
        assertVisible(editor, true, R.id.ll_bottomview);
        assertVisible(editor, false, R.id.scrollEffects);

        // The first back only closes the open bar. The editor finishes only when back is pressed
        // with no bar open.
        editor.onBackPressed();
        assertVisible(editor, false, R.id.ll_bottomview);
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
