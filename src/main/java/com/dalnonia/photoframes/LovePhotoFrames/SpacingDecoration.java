/*
 * Spaces the items of a RecyclerView strip evenly by giving every item the same margin.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels on each side of every item in a strip.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the margin on all four sides, so with space 8 two neighbours are 16 px
        // apart and the strip ends get 8 px.
        outRect.set(space, space, space, space);
    }
}
