/*
 * Spaces grid items in a RecyclerView with a fixed pixel gap read once from a dimension resource:
 * each item gets the gap on its left and bottom, and items whose position ends a run of spanCount
 * also get it on the right.
 */
package com.module.device.display.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.module.display.R;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private static final int spacingResId = R.dimen.video_download_thumbnail_divide;
    private int spacing;
    private Context context;

    public GridItemDecoration(Context context, int spanCount) {
        super();
        this.context = context;
        this.spanCount = spanCount;
        this.spacing = context.getResources().getDimensionPixelSize(spacingResId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // Positions count from 0, so with spanCount 3 the positions 2, 5 and 8 take the right gap;
        // NO_POSITION (-1) also yields 0 here and takes it.
        if ((itemPosition + 1) % spanCount == 0) {
            outRect.set(spacing, 0, spacing, spacing);
        } else {
            outRect.set(spacing, 0, 0, spacing);
        }
    }
}
