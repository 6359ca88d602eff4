/*
 * Collects the steps the editor tests repeat. It opens EditFrameActivity on frame_1 with a chosen
 * "dir" extra and sends single-pointer touches. It reads back slot bitmaps and taps the first
 * sticker. It writes a red and blue test photo, and answers the album picker with that photo's
 * URI. idleUntil drives the main looper and gives real time to background threads until a view
 * state shows up.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Drives the editor as a user would: opens it on a frame, taps, and picks photos. */
final class EditorDriver {

    static EditFrameActivity open(String dir) {
        // The intent carries the frame in "Drawable" and the caller's string, which may be null,
        // in "dir".
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("Drawable", R.drawable.frame_1).putExtra("dir", dir)
                .setClassName("com.dalnonia.photoframes.LovePhotoFrames", EditFrameActivity.class.getName());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views have sizes before any tap.
        return Robolectric.buildActivity(EditFrameActivity.class, intent).setup().get();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment and the meta state is 0. The event goes
        // through dispatchTouchEvent, so touch listeners run as they would for a real finger.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(View view) {
        // The tap is aimed at the view's centre, which only makes sense after layout has given the
        // view a size.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** The bitmap that the image view with that id shows. */
    static Bitmap shown(Activity activity, int imageId) {
        // This throws ClassCastException if the view's drawable is not a BitmapDrawable, and
        // NullPointerException if it has none.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageId)).getDrawable()).getBitmap();
    }

    /** Taps the first sticker of the open sticker strip. */
    static void addSticker(EditFrameActivity editor) {
        RecyclerView strip = editor.findViewById(R.id.rv_sticker);
        // findViewHolderForAdapterPosition returns null until the strip has laid out, so the
        // sticker strip must already be open.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo whose left half is red and right half blue, so a mirror image is told apart. */
    static File photoFile() throws Exception {
        // The photo is 80×60; columns 0 to 39 are red and 40 to 79 blue, so x = 2 is red unless
        // the image was mirrored.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                bitmap.setPixel(x, y, x < 40 ? Color.RED : Color.BLUE);
            }
        }
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the slot, checks that the album picker was started, and answers it with a photo. */
    static void putPhoto(EditFrameActivity editor, int slotId) throws Exception {
        tap(editor.findViewById(slotId));
        // Reads the next intent started for a result and removes it from the queue, which fails if
        // the tap started nothing.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().endsWith("AlbumActivity"));
        ArrayList<Uri> paths = new ArrayList<>();
        paths.add(Uri.fromFile(photoFile()));
        // The answer carries the photo's file Uri in an ArrayList under "intent_path", and it is
        // delivered as RESULT_OK.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", paths));
        // The wait watches the slot's own add marker, ivaad1 for ivPhto and ivadd2 for any other
        // slot, until it is GONE.
        idleUntil(() -> editor.findViewById(slotId == R.id.ivPhto ? R.id.ivaad1 : R.id.ivadd2).getVisibility() == View.GONE);
    }

    /** Runs the main looper, giving Glide's threads time, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // There are at most 250 rounds, each moving looper time 20 ms and sleeping 20 ms of real
        // time, so about 5 s in all before the last check fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
