/*
 * Lays out children in left-to-right rows (mirrored in RTL) and wraps to a new row when the next
 * child would not fit. onMeasure measures each child without limits. It takes the first child's
 * margins and height as the row template for every child, and stores them in childMargins and the
 * lineHeight field. onLayout then reuses those stored values, so it depends on onMeasure having
 * run first with at least one child. Every child is laid out exactly lineHeight tall, whatever its
 * own measured height.
 */
package com.module.device.add.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    /**
     * Height of one row without margins, taken from the first child's measured height in
     * onMeasure.
     */
    private int lineHeight = 0;

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params are wrapped as MarginLayoutParams, because onMeasure casts the first
        // child's params to that type.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return new MarginLayoutParams(layoutParams);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no children, childMargins may never have been set, so leaving now avoids using it.
        if (getChildCount() <= 0) {
            return;
        }
        int widthTotal = 0;
        int heightTotal = 0;
        MarginLayoutParams childMargins = this.childMargins;
        // The first child starts one left and one top margin in from the corner.
        widthTotal += childMargins.leftMargin;
        heightTotal += childMargins.topMargin;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            int childWidth = childView.getMeasuredWidth();
            // Only the child's width is compared here, without its right margin. Example: getWidth
            // 300, widthTotal 216, childWidth 100 gives 316 > 300, so the child wraps.
            if (childWidth + widthTotal > getWidth()) {//each item is whole without removal
                widthTotal = this.childMargins.leftMargin;
                // Each new row moves down by the full margin-wrapped row height.
                heightTotal += this.childMargins.bottomMargin + lineHeight + this.childMargins.topMargin;
            }
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // In RTL the same offset is measured from the right edge.
                childView.layout(getWidth() - widthTotal - childView.getMeasuredWidth(), heightTotal, getWidth() - widthTotal, heightTotal + lineHeight);
            } else {
                childView.layout(widthTotal, heightTotal, widthTotal + childView.getMeasuredWidth(), heightTotal + lineHeight);
            }
            // Example: margins of 8 and width 100 move widthTotal from 8 to 124 for the next
            // child.
            widthTotal += this.childMargins.rightMargin + childView.getMeasuredWidth() + this.childMargins.leftMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with no size limit, so they take their natural size whatever this
        // view's size is.
        int MeasuredSize = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // This local lineHeight includes the top and bottom margins, while the field of the same
        // name does not.
        int lineWidth = 0, lineHeight = 0;
        int maxWidthOfWrapContent = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpace = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpace = MeasureSpec.getSize(heightMeasureSpec);
        /**
         * to judge wrap_content mode
         */
        maxHeightOfWrapContent = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            childView.measure(MeasuredSize, MeasuredSize);
            // The template is taken from child 0 even when that child is GONE.
            if (i == 0) {
                childMargins = (MarginLayoutParams) childView.getLayoutParams();
                this.lineHeight = childView.getMeasuredHeight();
                lineHeight = this.lineHeight + this.childMargins.topMargin + this.childMargins.bottomMargin;
            }
            if (childView.getVisibility() == GONE) {
                continue;
            }
            // Every child uses the first child's margins, not its own.
            int realWidth = this.childMargins.leftMargin + childView.getMeasuredWidth() + this.childMargins.rightMargin;

            // Example: widthSpace 300 and realWidth 120 place 120 and 240 on the first row. The
            // third child makes 360, so it starts a second row.
            if (lineWidth + realWidth > widthSpace) {
                // The finished row's height is added only when a wrap happens. The last row is
                // added after the loop.
                maxHeightOfWrapContent += lineHeight;
                maxWidthOfWrapContent = Math.max(maxWidthOfWrapContent, lineWidth);
                lineWidth = realWidth;
            } else {
                maxWidthOfWrapContent = Math.max(maxWidthOfWrapContent, lineWidth + realWidth);
                lineWidth += realWidth;
            }
        }
        // add the height of the last row
        maxHeightOfWrapContent += lineHeight;
        // Width AT_MOST gets the widest row, other width modes take the spec size; height takes the
        // summed row heights unless it is EXACTLY.
        int width = (widthMode == MeasureSpec.AT_MOST) ? maxWidthOfWrapContent : widthSpace;
        int height = (heightMode == MeasureSpec.EXACTLY) ? heightSpace : maxHeightOfWrapContent;
        setMeasuredDimension(width, height);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Returns the content height from the last measure pass, even when an EXACTLY spec overrode
     * the measured height.
     */
    public int getMaxHeightOfWrapContent() {
        return maxHeightOfWrapContent;
    }

    private int maxHeightOfWrapContent;
    /**
     * Shared margin template copied from the first child in onMeasure and read again by onLayout.
     */
    private MarginLayoutParams childMargins;
}
