/*
 * Moves and zooms a photo slot with a matrix kept across the touch events of one gesture.
 * ACTION_DOWN picks which slot the editor selects and records the view's current matrix and touch
 * point. ACTION_POINTER_DOWN switches to zooming if the two fingers are far enough apart.
 * ACTION_MOVE rebuilds the transform from the saved start each time. ACTION_POINTER_UP re-anchors
 * the drag to the finger that stays down.
 */
package com.dalnonia.photoframes.LovePhotoFrames.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalnonia.photoframes.LovePhotoFrames.EditFrameActivity;
import com.dalnonia.photoframes.LovePhotoFrames.R;

/**
 * The photos' touch listener: a touch selects the photo's slot, one finger drags the photo and two
 * fingers zoom it, both through the ImageView's matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final EditFrameActivity activity;
    /**
     * This is the matrix being built, and it is written back to the ImageView on every move.
     */
    private final Matrix matrix = new Matrix();
    /**
     * This is the base that each move is applied to, so moves never add up on top of each other.
     */
    private final Matrix startMatrix = new Matrix();
    private float startX;
    private float startY;
    private float startSpacing;
    private boolean zooming;

    public ImageTouchListener(EditFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only ivPhto selects the first image; any other view this listener is attached to
                // selects the second.
                if (view.getId() == R.id.ivPhto) {
                    activity.selectFirstImage();
                } else {
                    activity.selectSecondImage();
                }
                matrix.set(view.getImageMatrix());
                startMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // Fingers 10 px or less apart do not start a zoom, which also keeps the later
                // division away from a near-zero spacing.
                if (startSpacing > 10f) {
                    startMatrix.set(matrix);
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Every move restarts from startMatrix and applies the total offset. A down at
                // (10, 10) followed by a move to (40, 30) adds a translation of (30, 20). When
                // zooming with only one pointer left, the start matrix is applied unchanged.
                matrix.set(startMatrix);
                if (zooming && event.getPointerCount() > 1) {
                    // The scale is the current finger spacing over the starting spacing. Fingers
                    // 100 px apart that spread to 150 px scale the photo by 1.5 about their
                    // midpoint.
                    float scale = spacing(event) / startSpacing;
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                } else if (!zooming) {
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                view.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from where the remaining finger is, so the photo does not jump.
                zooming = false;
                startMatrix.set(matrix);
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                startX = event.getX(remaining);
                startY = event.getY(remaining);
                break;
        }
        // Returning true claims the gesture, so the later move and pointer events reach this
        // listener.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
