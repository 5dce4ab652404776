/*
 * Draws a grid line of size px along the right and bottom edges of every visible cell, and
 * reserves that same strip in each cell's offsets so the lines fall in the gaps rather than over
 * the cells.
 */
package com.renviro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines, 1dp in the given colour, right of and below every cell.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    public GridDividerDecoration(Context context, int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        // One dp rounded to whole px, at least 1: density 2.75 gives 3, and density 0.75 gives 1.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int right = child.getRight() + size;
            int bottom = child.getBottom() + size;
            // The bottom strip runs to right + size, so it also fills the corner square where the
            // two lines meet; the right strip then only needs to cover the cell's own height.
            c.drawRect(child.getLeft(), child.getBottom(), right, bottom, paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }
}
