/*
 * Lays out one month as full weeks of Calendar items, draws them through overridable hooks and
 * turns taps into day clicks. setup has to come before setMonth, which reads the week start and
 * marked days from the shared ConfigInfo, rebuilds the items and requests layout and redraw.
 * onMeasure sizes the height from the number of week rows. onDraw computes the cell width and text
 * baseline, then calls the selected, scheme and text hooks for each cell. onTouchEvent maps a
 * lifted finger to its cell's item.
 */
package com.module.common.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One month as a grid of weeks. It lays the days out, handles taps and calls the drawing hooks
 * for each day: onDrawSelected for the selected day, onDrawScheme for a marked one, then
 * onDrawText. Subclasses draw the look.
 */
public class MonthView extends View {

    /**
     * Set by setup; null until then.
     */
    protected ConfigInfo delegate;
    /**
     * Computed in onDraw as width/7; it stays 0 before the first draw, so taps are ignored until
     * then.
     */
    protected int itemWidth;
    protected int itemHeight;
    /**
     * Offset from a cell's top that centres the day number vertically.
     */
    protected float textBaseLine;
    protected final Paint curMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint otherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Calendar> items = new ArrayList<>();
    private int year;
    private int month;
    private int lineCount;
    private OnDayClickListener onDayClickListener;

    interface OnDayClickListener {
        void onDayClick(Calendar calendar);
    }

    public MonthView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        curMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        curMonthTextPaint.setTextSize(14 * density);
        curMonthTextPaint.setColor(0xFF111111);
        otherMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        otherMonthTextPaint.setTextSize(14 * density);
        otherMonthTextPaint.setColor(0xFFCCCCCC);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(1.5f * density);
        selectedPaint.setColor(0xFF1E88E5);
        schemePaint.setColor(0xFF1E88E5);
        // Height of one week row, 48dp.
        itemHeight = (int) (48 * density);
    }

    void setup(ConfigInfo delegate, OnDayClickListener listener) {
        this.delegate = delegate;
        this.onDayClickListener = listener;
    }

    /** Shows year/month (1-12): the weeks holding its days, filled with the neighbouring months' days. */
    void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        items.clear();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int firstDayOfWeek = delegate.getWeekStart() == 2 ? java.util.Calendar.MONDAY
                : delegate.getWeekStart() == 7 ? java.util.Calendar.SATURDAY : java.util.Calendar.SUNDAY;
        // Counts the previous month's days placed before the 1st. For example, with weeks starting
        // Monday and the 1st on a Wednesday, (4-2+7)%7 gives 2.
        int lead = (first.get(java.util.Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Rounds the rows up to whole weeks. For example, 2 leading days plus 31 days gives
        // (2+31+6)/7 = 5 rows, or 35 cells.
        lineCount = (lead + days + 6) / 7;
        java.util.Calendar cursor = (java.util.Calendar) first.clone();
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < lineCount * 7; i++) {
            Calendar day = Calendar.of(cursor.get(java.util.Calendar.YEAR), cursor.get(java.util.Calendar.MONTH) + 1,
                    cursor.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            // Only whether the map's entry has a scheme matters; the item gets one fresh empty
            // Scheme.
            Calendar marked = delegate.schemeDates.get(day.toString());
            if (marked != null && marked.hasScheme()) {
                day.addScheme(new Calendar.Scheme());
            }
            items.add(day);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        requestLayout();
        invalidate();
    }

    /** The days shown, week by week. */
    List<Calendar> getItems() {
        return items;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the spec. The height is one row per week, and at least one row before
        // setMonth has run.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * Math.max(lineCount, 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        itemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = curMonthTextPaint.getFontMetrics();
        textBaseLine = itemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = (i % 7) * itemWidth;
            int y = (i / 7) * itemHeight;
            // Filler days from the neighbouring months are never drawn as selected, even when
            // their date equals the selection.
            boolean isSelected = calendar.isCurrentMonth() && calendar.equals(delegate.selected);
            boolean hasScheme = calendar.hasScheme();
            if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /** Before a pass over the days, when itemWidth and itemHeight are known. */
    protected void onPreviewHook() {
    }

    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + itemWidth / 2f, y + itemHeight / 2f, Math.min(itemWidth, itemHeight) / 3f, selectedPaint);
        return true;
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + itemWidth / 2f, y + itemHeight - itemHeight / 8f, itemHeight / 16f, schemePaint);
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + itemWidth / 2f, y + textBaseLine,
                calendar.isCurrentMonth() ? curMonthTextPaint : otherMonthTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && itemWidth > 0) {
            // The row comes from y and the column from x, capped at 6. For example, with a 1000px
            // width, cells are 142px wide, so x=995 gives 7, which is capped to 6 and lands in the
            // last column.
            int index = (int) (event.getY() / itemHeight) * 7 + Math.min(6, (int) (event.getX() / itemWidth));
            if (index >= 0 && index < items.size() && onDayClickListener != null) {
                onDayClickListener.onDayClick(items.get(index));
            }
        }
        // Consumes every event, so the view keeps receiving the gesture through to ACTION_UP;
        // without taking ACTION_DOWN, no UP would arrive.
        return true;
    }
}
