/*
 * Robolectric tests of the editor's stickers and text. Stickers are added from the sticker picker,
 * dragged, reselected by a touch, and deleted with their corner handle. Reselecting moves a
 * sticker to the end of rlMain's children. Text typed in the text dialog is coloured through the
 * colour picker and then added as one more sticker. Touches go through EditorDriver, at view
 * coordinates worked out from the sticker bitmap's size.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalnonia.photoframes.LovePhotoFrames.widget.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Stickers, and text added as a sticker. */
@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {

    /**
     * Collects rlMain's StickerView children in child order, so a higher index is a sticker drawn
     * later, on top.
     */
    private static List<StickerView> stickers(EditFrameActivity editor) {
        ViewGroup main = editor.findViewById(R.id.rlMain);
        List<StickerView> stickers = new ArrayList<>();
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof StickerView) {
                stickers.add((StickerView) main.getChildAt(i));
            }
        }
        return stickers;
    }

    @Test
    public void stickersAreAddedSelectedAndDeleted() {
        EditFrameActivity editor = EditorDriver.open(null);
        editor.findViewById(R.id.ivSticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditorDriver.addSticker(editor);
        EditorDriver.addSticker(editor);
        StickerView first = stickers(editor).get(0);
        StickerView second = stickers(editor).get(1);
        // The sticker image is taken as square and centred in its view, so left and top mark its
        // top-left corner. For example, a 400-wide view and a 100-wide bitmap give left = (400 -
        // 100) / 2 = 150.
        float w = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_1).getWidth();
        float left = (first.getWidth() - w) / 2f;
        float top = (first.getHeight() - w) / 2f;

        // The second sticker, in edit mode, is dragged off the first.
        EditorDriver.touch(second, MotionEvent.ACTION_DOWN, left + w / 2, top + w / 2);
        // The drag moves the touch from the centre (w/2) to 2w, a shift of 1.5 widths each way, so
        // the second sticker clears the first.
        EditorDriver.touch(second, MotionEvent.ACTION_MOVE, left + w * 2, top + w * 2);
        EditorDriver.touch(second, MotionEvent.ACTION_UP, left + w * 2, top + w * 2);
        // The first is not in edit mode: a touch on its corner selects it and brings it to the front.
        EditorDriver.touch(first, MotionEvent.ACTION_DOWN, left + 1, top + 1);
        EditorDriver.touch(first, MotionEvent.ACTION_UP, left + 1, top + 1);
        // There are still two stickers, but first is now the last child, which puts it on top.
        assertEquals(2, stickers(editor).size());
        assertSame(first, stickers(editor).get(1));
        // Now in edit mode, its delete handle removes it.
        EditorDriver.touch(first, MotionEvent.ACTION_DOWN, left + 1, top + 1);
        // Only second is left, now as the only child.
        assertEquals(1, stickers(editor).size());
        assertSame(second, stickers(editor).get(0));
    }

    @Test
    public void theTextDialogAddsColouredTextAsASticker() {
        EditFrameActivity editor = EditorDriver.open(null);
        editor.findViewById(R.id.ivText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty text field, OK is refused with a toast and the dialog stays open.
        dialog.findViewById(R.id.llokbutton).performClick();
        assertEquals("Please write text.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        EditText text = dialog.findViewById(R.id.tatootext);
        text.setText("Love");
        dialog.findViewById(R.id.imgtextcolor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The check below holds only if the picker lists 12 colours, since item 3 then sits at a
        // hue of 3 × 360 / 12 = 90°.
        shadowOf(picker).clickOnItem(3);
        // The positive button passes the selected colour on, and the text field must take it as
        // its text colour.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.HSVToColor(new float[]{90f, 1f, 1f}), text.getCurrentTextColor());

        // Once there is text, OK closes the dialog and adds exactly one sticker.
        dialog.findViewById(R.id.llokbutton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, stickers(editor).size());
    }
}
