/*
 * Draws horizontal divider lines under RecyclerView rows. The constructor resolves dimension
 * resources to pixels and builds one Paint that every onDraw reuses. getItemOffsets reserves
 * divider thickness plus bottom margin below each row, and onDraw paints a line centred in that
 * space. An optional position list, set at any time through setPositions, limits which layout
 * positions get a line, while the space is still reserved for every row.
 */
package com.module.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.module.common.R;

import java.util.List;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    // 分割线颜色
    private int colorRes;
    // 分割线宽度
    private int dividerThickness;
    // 分割线上边距
    private int marginBottom;
    // 分割线右边距
    private int marginRight;
    // 分割线左侧缩进
    private int startInset;
    // 额外尺寸（当前未使用）
    private int extraSize;

    private Paint paint;
    private Context context;

    private static final int dividerHeightRes = R.dimen.common_utils_divider_height;

    private List<Integer> positions;

    /**
     * Every argument except context is a resource ID, and each dimension is converted with
     * getDimensionPixelSize, which rounds to whole pixels.
     */
    public CommonItemDecoration(Context context, int colorRes, int dividerThicknessRes, int startInsetRes, int marginBottomRes, int marginRightRes, int extraSizeRes) {
        initialize(context, colorRes, dividerThicknessRes, startInsetRes, marginBottomRes, marginRightRes, extraSizeRes);
    }

    private void initialize(Context context, int colorRes, int dividerThicknessRes, int startInsetRes, int marginBottomRes, int marginRightRes, int extraSizeRes) {

        this.context = context;
        this.colorRes = colorRes;
        dividerThickness = context.getResources().getDimensionPixelSize(dividerThicknessRes);
        startInset = context.getResources().getDimensionPixelSize(startInsetRes);
        marginBottom = context.getResources().getDimensionPixelSize(marginBottomRes);
        marginRight = context.getResources().getDimensionPixelSize(marginRightRes);
        extraSize = context.getResources().getDimensionPixelSize(extraSizeRes);

        paint = new Paint();
        paint.setColor(context.getResources().getColor(this.colorRes));
        paint.setAntiAlias(true);

        // Stroke width equals the thickness, so a line centred on startY fills exactly the band
        // reserved below the margin.
        paint.setStrokeWidth(dividerThickness);
    }

    /**
     * A null list means every visible row gets a line. The list is kept by reference, so later
     * changes to it affect the next draw.
     */
    public void setPositions(List<Integer> positions) {
        this.positions = positions;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The super call zeroes outRect; only bottom is then set, so left, top and right offsets
        // stay 0.
        super.getItemOffsets(outRect, view, parent, state);

        // 每个Item下方留出分割线的空间
        outRect.bottom = dividerThickness + marginBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        //绘制分割线
        int childCount = parent.getChildCount();
        //分割线终点x坐标
        float endX = parent.getRight() - parent.getPaddingRight() - marginRight;
        // Iterates attached child views rather than adapter items, so only rows currently laid out
        // are considered.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            float startX;
            // The last attached child, which is not necessarily the last adapter item, starts its
            // line at x 0, past the left padding and inset. All other children start after
            // paddingLeft plus startInset.
            if (i == childCount - 1) {
                startX = 0;
            } else {
                startX = parent.getPaddingLeft() + startInset;
            }

            //计算分割线绘制的位置
            float startY = child.getBottom() + marginBottom + dividerThickness / 2f;
            // For a child bottom of 100, marginBottom 8 and thickness 2, startY is 109 and the 2
            // px stroke covers 108 to 110, inside the 10 px reserved by getItemOffsets. Equal Y
            // values keep the line horizontal.
            float endY = startY;

            //绘制横行，指定了位置时只绘制这些位置
            if (positions != null) {
                // getChildAt(i) is the same view as child. Its layout position is compared with
                // the list, so the list must hold layout positions, and contains scans the list
                // once per row.
                int position = parent.getChildLayoutPosition(parent.getChildAt(i));
                if (positions.contains(position)) {
                    c.drawLine(startX, startY, endX, endY, paint);
                }
            } else {
                c.drawLine(startX, startY, endX, endY, paint);
            }
        }
    }

}
