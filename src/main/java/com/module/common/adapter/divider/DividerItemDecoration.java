/*
 * Reserves space under list rows and paints a drawable into it: getItemOffsets pushes the next row
 * down by the drawable's height, and onDraw, which runs before the rows are drawn, fills that gap.
 * Both go through hasDividerBelow, so the reserved space and the painted divider always cover the
 * same rows.
 */
package com.module.common.adapter.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the drawable, its intrinsic height tall and the list's width, below each item of a
 * vertical list; below the last one only when setShowLastDivider(true).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private boolean showLastDivider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    private boolean hasDividerBelow(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Position -1 (a row with no adapter position, such as one being removed) gets nothing;
        // with 5 items and showLastDivider false, positions 0 to 3 qualify and 4 does not.
        return position >= 0 && (showLastDivider || position < count - 1);
    }

    private int height() {
        // A drawable with no intrinsic size reports -1; clamping to 0 keeps the offset and bounds
        // from going negative.
        return Math.max(divider.getIntrinsicHeight(), 0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDividerBelow(view, parent) ? height() : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDividerBelow(child, parent)) {
                continue;
            }
            // Starts below the child's bottom margin, where the extra space from getItemOffsets
            // begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + height());
            divider.draw(c);
        }
    }
}
