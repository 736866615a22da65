/*
 * Draws each day cell of a month grid: the day number, a small dot under days that have a scheme,
 * and a circle around the selected day, filled for today and outlined otherwise. onPreviewHook
 * sizes the circle and clears selectedCalendar. onDrawScheme records the last schemed day it drew,
 * and onDrawText gives that day's number the accent color.
 */
package com.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.util.DensityUtils;
import com.module.common.R;
import com.module.common.widget.calendarview.Calendar;
import com.module.common.widget.calendarview.MonthView;

public class PlayMonthView extends MonthView {

    private Paint selectedTextPaint;

    /**
     * A third of the smaller item side, e.g. 90 by 60 pixel items give 20.
     */
    private int circleRadius;

    /**
     * Upward shift shared by text, circle and dot so that they sit above the item's vertical
     * center.
     */
    protected float markerOffsetY;
    protected float markerStrokeOffset;

    private int dotOffset;
    private float dotRadius;
    private Paint dotPaint;
    public PlayMonthView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        selectedTextPaint = new Paint();
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setTextSize(DensityUtils.spToPx(getContext(), 13));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(getResources().getColor(R.color.src_c1));

        dotRadius = DensityUtils.dpToPx(getContext(), 2.5f);
        dotOffset = DensityUtils.dpToPx(getContext(), 6);
        markerOffsetY = DensityUtils.dpToPx(getContext(), 6.6f);
        markerStrokeOffset = DensityUtils.dpToPx(getContext(), 1.2f);
    }

    @Override
    protected void onPreviewHook() {
        circleRadius = Math.min(itemWidth, itemHeight) / 3;
        // The circle color is reset on every preview pass, and the recorded schemed day is
        // forgotten.
        selectedPaint.setColor(getContext().getResources().getColor(R.color.src_c1));
        selectedCalendar = null;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int cy) {
        // The dot sits circleRadius + dotOffset below the shifted center, which places it past the
        // circle's bottom edge.
        canvas.drawCircle(x + itemWidth / 2f,
                cy + itemHeight / 2f - markerOffsetY + circleRadius + dotOffset,
                dotRadius,
                dotPaint);
        // Overwritten for each schemed day drawn, so only the last one is kept.
        selectedCalendar = calendar;
    }

    private Calendar selectedCalendar;

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int cy, boolean hasScheme) {
        final float cx = x + itemWidth / 2.0f;
        final float centerY = cy + itemHeight / 2f - markerOffsetY;

        // Today gets a filled circle, which its white text below relies on; any other selected day
        // gets an outline.
        if (calendar.equals(delegate.getCurrentDay())) {
            selectedPaint.setStyle(Paint.Style.FILL);
        } else {
            selectedPaint.setStyle(Paint.Style.STROKE);
        }

        canvas.drawCircle(cx + 2f, centerY + markerStrokeOffset, circleRadius, selectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float cx = x + itemWidth / 2f;
        final float baseline = textBaseLine + y - markerOffsetY;
        Paint p;
        if (calendar.isCurrentMonth()) {
            if (isSelected) {
                // A selected day uses the accent color when it is selectedCalendar and near-black
                // otherwise; today overrides both with -1 (0xFFFFFFFF, white) to contrast with its
                // filled circle.
                if (calendar.equals(selectedCalendar)) {
                    selectedTextPaint.setColor(getResources().getColor(R.color.src_c1));
                } else {
                    selectedTextPaint.setColor(0xff111111);
                }
                if (calendar.equals(delegate.getCurrentDay())) {
                    selectedTextPaint.setColor(-1);
                }
                p = selectedTextPaint;
            } else {

                // An unselected current-month day uses the same accent-or-black rule on the shared
                // month paint.
                if (calendar.equals(selectedCalendar)) {
                    curMonthTextPaint.setColor(getResources().getColor(R.color.src_c1));
                } else {
                    curMonthTextPaint.setColor(0xff111111);
                }
                p = curMonthTextPaint;
            }
        } else {
            // Days from other months keep whatever color otherMonthTextPaint already has.
            p = otherMonthTextPaint;
        }

        canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline, p);
    }
}
