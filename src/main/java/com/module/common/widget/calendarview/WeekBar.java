package com.module.common.widget.calendarview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of week-day names above the month. Subclasses give the names and may bring their own
 * seven TextViews; without children the bar makes them.
 */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Called by the CalendarView once, before the first onSizeModeChange. */
    protected void setup(ConfigInfo setting) {
        setTextSize(setting.getWeekTextSize());
        setTextColor(setting.getWeekTextColor());
        setPadding(setting.getCalendarPadding(), 0, setting.getCalendarPadding(), 0);
    }

    void attach(ConfigInfo setting) {
        if (getChildCount() == 0) {
            for (int i = 0; i < 7; i++) {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
        setup(setting);
        onSizeModeChange(setting.getWeekStart());
    }

    /** The name of the i-th column when weeks start on weekStart (1 Sunday, 2 Monday, 7 Saturday). */
    protected String getWeekString(int i, int weekStart) {
        String[] names = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        int first = weekStart == 2 ? 1 : weekStart == 7 ? 6 : 0;
        return names[(first + i) % 7];
    }

    /** The first day of the week changed: the columns are named again. */
    protected void onSizeModeChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText(getWeekString(i, weekStart));
            }
        }
    }

    protected void setTextColor(int textColor) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(textColor);
            }
        }
    }

    protected void setTextSize(int textSize) {
        if (textSize <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }
}
