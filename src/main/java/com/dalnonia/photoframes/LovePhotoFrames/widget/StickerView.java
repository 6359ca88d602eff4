/*
 * Draws one sticker bitmap through a matrix and handles its touch gestures. In edit mode it also
 * paints a border and two corner handles. A touch on the delete handle calls the listener's
 * onDelete. A touch on the resize handle records the centre, distance and angle, and later moves
 * scale and rotate about that centre. A touch on the body drags the sticker and raises it to the
 * front. Each move rebuilds the matrix from the one saved at touch-down. Before any drawing or
 * touch handling, a bitmap must be set.
 */
package com.dalnonia.photoframes.LovePhotoFrames.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photos. In edit mode it draws a border, a delete handle on its top-left
 * corner and a resize-and-rotate handle on its bottom-right corner. Dragging the sticker moves it,
 * dragging the corner handle scales and rotates it about its centre.
 */
public class StickerView extends View {

    /**
     * The owner gets onDelete for a tap on the delete handle, and onBringToFront for any press on
     * the body. onSelect is also called for a body press, but only when the sticker is not in edit
     * mode.
     */
    public interface OperationListener {
        void onDelete();

        void onSelect(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int SCALE_ROTATE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The handle radius is in pixels. It is fixed at construction as 12 dp, so with density 2 it
     * is 24 px, and the touch area is 1.5 times that, 36 px.
     */
    private final float handleRadius;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float startX;
    private float startY;
    private float centerX;
    private float centerY;
    private float startDistance;
    private double startAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * Replacing the bitmap discards any move, scale or rotation. It is centred at once only if the
     * view already has a width; otherwise onSizeChanged centres it at the first layout.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix.reset();
        if (getWidth() > 0) {
            center(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout, from a zero size, centres the sticker, so later size changes keep
        // where the user put it.
        if (oldw == 0 && oldh == 0) {
            center(w, h);
        }
    }

    private void center(int w, int h) {
        // A 100×50 bitmap in a 400×300 view is translated by (150, 125). This drops any scale or
        // rotation.
        matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
    }

    /**
     * The sticker's corners on screen: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        // The corners are bitmap-space points mapped through the matrix, so they follow rotation
        // and scale. They are laid out as x, y pairs: c[0..1] is top-left and c[4..5] is
        // bottom-right.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // With i = 0, 2, 4 and 6, each corner is joined to the next one; (i + 2) % 8 wraps 6
            // back to 0, which closes the outline.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    private boolean near(float x, float y, float pointX, float pointY) {
        // The test is a circle 1.5 handle radii across, larger than the drawn handle, so small
        // targets are easier to hit.
        return Math.hypot(x - pointX, y - pointY) <= handleRadius * 1.5;
    }

    private boolean onSticker(float x, float y) {
        // Mapping the touch back through the inverse matrix tests it against the untransformed
        // bitmap rectangle, which stays correct after rotation. If the matrix cannot be inverted,
        // invert returns false and the identity is used.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    /**
     * A touch outside the sticker and its handles is not taken, so it reaches the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handles are tested before the body because they sit on the corners and reach
                // partly outside the bitmap. Delete wins over resize when both are within reach.
                float[] c = corners();
                // Saved before every branch so the next moves start from the matrix as it was at
                // touch-down.
                startMatrix.set(matrix);
                if (inEdit && near(x, y, c[0], c[1])) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = SCALE_ROTATE;
                    // The midpoint of two opposite corners is the sticker's centre, however it has
                    // been rotated.
                    centerX = (c[0] + c[4]) / 2;
                    centerY = (c[1] + c[5]) / 2;
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = Math.atan2(y - centerY, x - centerX);
                    return true;
                }
                // Returning false on a down gives up the whole gesture, so the views underneath
                // receive it.
                if (!onSticker(x, y)) {
                    return false;
                }
                mode = DRAG;
                startX = x;
                startY = y;
                // bringToFront moves this view to the top of its parent's children, so it draws
                // above the other stickers and gets touches first.
                bringToFront();
                if (operationListener != null) {
                    operationListener.onBringToFront(this);
                    if (!inEdit) {
                        operationListener.onSelect(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Like the drag, scale and rotation are recomputed from the saved matrix on every
                // move, so rounding errors do not build up.
                matrix.set(startMatrix);
                if (mode == DRAG) {
                    matrix.postTranslate(x - startX, y - startY);
                } else if (mode == SCALE_ROTATE && startDistance > 0) {
                    // If the start distance is 50 px and the finger is now 100 px from the centre,
                    // the scale is 2. If the angle grew from 0 to π/2, the sticker also turns 90°.
                    float scale = (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                    matrix.postScale(scale, scale, centerX, centerY);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - centerY, x - centerX) - startAngle),
                            centerX, centerY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        // Other actions, such as extra fingers, count as handled only while a drag or
        // scale-and-rotate is under way.
        return mode != NONE;
    }
}
