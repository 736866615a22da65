/*
 * A month view that draws the day number of each unselected date later than the current day with
 * its own translucent, bold, centred paint; every other date is drawn by the parent's onDrawText.
 */
package com.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.module.common.widget.calendarview.Calendar;

import app.util.DensityUtils;

public class CustomPlayMonthView extends PlayMonthView {
    private Paint textPaint = new Paint();
    public CustomPlayMonthView(Context context) {
        super(context);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#88495669"));
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(DensityUtils.dpToPx(getContext(),15.4f));
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Reuses the parent's baseline and marker offset, and the x position is the cell centre,
        // which matches the paint's CENTER alignment.
        final float baselineY = textBaseLine + y - markerOffsetY;
        final float startX = x + itemWidth / 2F;
        // 晚于今天且未选中的日期用灰色绘制
        if (calendar.compareTo(delegate.getCurrentDay()) > 0 && !isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), startX, baselineY, textPaint);
        } else {
            super.onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }
}
