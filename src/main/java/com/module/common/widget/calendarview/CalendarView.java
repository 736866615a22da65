/*
 * Holds the shared ConfigInfo and keeps the shown month, the selected day and the range in step,
 * while a week bar and a month view read that state. Both children are created by reflection from
 * layout attributes. The month view's taps arrive in onDayClick, which either reports an
 * out-of-range day or selects it. Selecting copies the day into delegate.selected and calls
 * showMonth, which rebuilds the month view and fires the month listener only when year or month
 * changed. Paging and range changes also go through showMonth.
 */
package com.module.common.widget.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.module.common.R;

import java.util.Map;

/**
 * An embedded month calendar: a week bar over one month, paged with scrollToPre/scrollToNext
 * inside a selectable range. Tapping a day in range selects it and tells the select listener; a
 * day out of range goes to onCalendarChanged. The month view and week bar classes come from the
 * month_view and week_bar_view attributes.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /** A day outside the selectable range was tapped. */
        void onCalendarChanged(Calendar calendar);

        /** A day was selected; isClick is true when the user tapped it. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * The single ConfigInfo handed to both children; changes made here show on their next rebuild
     * or redraw.
     */
    private final ConfigInfo delegate = new ConfigInfo();
    private final WeekBar weekBar;
    private final MonthView monthView;
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnMonthChangeListener onMonthChangeListener;
    /**
     * Starts at 0, so the constructor's first showMonth counts as a change, though no month
     * listener is set yet then.
     */
    private int shownYear;
    private int shownMonth;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthViewClass = ta.getString(R.styleable.CalendarView_month_view);
        String weekBarClass = ta.getString(R.styleable.CalendarView_week_bar_view);
        delegate.weekTextSize = ta.getDimensionPixelSize(R.styleable.CalendarView_week_text_size, 0);
        delegate.weekTextColor = ta.getColor(R.styleable.CalendarView_week_text_color, delegate.weekTextColor);
        delegate.calendarPadding = ta.getDimensionPixelSize(R.styleable.CalendarView_calendar_padding, 0);
        ta.recycle();
        // A named class needs a public constructor taking only a Context.
        weekBar = create(weekBarClass, WeekBar.class, context);
        monthView = create(monthViewClass, MonthView.class, context);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekBar.attach(delegate);
        // Must run before showMonth, because MonthView.setMonth reads the week start and marked
        // days from the delegate.
        monthView.setup(delegate, this::onDayClick);
        showMonth(delegate.selected.getYear(), delegate.selected.getMonth());
    }

    /**
     * A null name falls back to the default class. A reflection failure becomes an
     * IllegalArgumentException, but a class of the wrong type fails in cast with a
     * ClassCastException instead.
     */
    private static <T> T create(String className, Class<T> fallback, Context context) {
        try {
            Class<?> type = className == null ? fallback : Class.forName(className);
            return fallback.cast(type.getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't create " + className, e);
        }
    }

    private void onDayClick(Calendar calendar) {
        if (!delegate.isInRange(calendar)) {
            if (onCalendarSelectListener != null) {
                onCalendarSelectListener.onCalendarChanged(calendar);
            }
            return;
        }
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        // Stores a new Calendar built from year, month and day, so the selection has no schemes
        // and does not follow later changes to the caller's object.
        delegate.selected = Calendar.of(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        showMonth(calendar.getYear(), calendar.getMonth());
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(delegate.selected, isClick);
        }
    }

    /**
     * Rebuilds the month view even when the month is unchanged, so a new selection in the same
     * month is redrawn.
     */
    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        monthView.setMonth(year, month);
        if (changed && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    public Calendar getSelectedCalendar() {
        return delegate.selected;
    }

    /** Selects the day without telling the listener and shows its month. */
    public void setSelectedCalendar(Calendar calendar) {
        delegate.selected = Calendar.of(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        showMonth(calendar.getYear(), calendar.getMonth());
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    /** Marks the days whose toString() keys are in the map. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        // Replaces the marks wholesale; null clears them all.
        delegate.schemeDates.clear();
        if (schemeDates != null) {
            delegate.schemeDates.putAll(schemeDates);
        }
        // Rebuilds the shown month, because marks are copied into the day items only in setMonth.
        monthView.setMonth(shownYear, shownMonth);
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        delegate.minRange = Calendar.of(minYear, minMonth, minDay);
        delegate.maxRange = Calendar.of(maxYear, maxMonth, maxDay);
        // Compares first days of months. For example, with 2020/3 shown and a range starting
        // 2021/5/10, 2020/3/1 is before 2021/5/1, so 2021/5 is shown. The selected day is left as
        // it is.
        Calendar shown = Calendar.of(shownYear, shownMonth, 1);
        if (shown.compareTo(Calendar.of(minYear, minMonth, 1)) < 0) {
            showMonth(minYear, minMonth);
        } else if (shown.compareTo(Calendar.of(maxYear, maxMonth, 1)) > 0) {
            showMonth(maxYear, maxMonth);
        }
    }

    public Calendar getMinRangeCalendar() {
        return delegate.minRange;
    }

    public Calendar getMaxRangeCalendar() {
        return delegate.maxRange;
    }

    /** Shows and selects the day; the listener hears of it only with invokeListener. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar calendar = Calendar.of(year, month, day);
        // A day outside the range is ignored: it is neither shown nor reported.
        if (!delegate.isInRange(calendar)) {
            return;
        }
        if (invokeListener) {
            select(calendar, false);
        } else {
            setSelectedCalendar(calendar);
        }
    }

    /** Shows and selects today. */
    public void scrollToCurrent(boolean smoothScroll) {
        // Today is fixed when the ConfigInfo was built, not read afresh.
        Calendar today = delegate.getCurrentDay();
        if (delegate.isInRange(today)) {
            select(today, false);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        // December wraps to January of the next year. The move is allowed only while the new
        // month's first day is not after maxRange; for example, 2056/1/1 is past 2055/12/31, so
        // paging stops at 2055/12.
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        if (Calendar.of(year, month, 1).compareTo(delegate.maxRange) <= 0) {
            showMonth(year, month);
        }
    }

    public void scrollToPre(boolean smoothScroll) {
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        // Day 31 stands for the month's last possible day, since only the year*10000+month*100+day
        // keys are compared. A month is reachable if any of its days can be on or after minRange.
        // With min 2021/5/10, May is reachable from June (2021/5/31), but April is not from May
        // (2021/4/31).
        Calendar lastDay = Calendar.of(year, month, 31);
        if (lastDay.compareTo(delegate.minRange) >= 0) {
            showMonth(year, month);
        }
    }

    public int getCurYear() {
        return shownYear;
    }

    public int getCurMonth() {
        return shownMonth;
    }
}
