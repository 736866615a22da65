/*
 * Week header for the calendar: its child TextViews, inflated from cv_week_bar, show localized day
 * names, and a thin divider is drawn near its bottom edge. getWeekString maps a column to a name
 * for the configured first weekday. Inflation, onSizeModeChange and most of setup run only when
 * the runtime class is exactly this one, so they are skipped for subclasses.
 */
package com.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.util.DensityUtils;
import com.module.common.R;
import com.module.common.widget.calendarview.ConfigInfo;
import com.module.common.widget.calendarview.WeekBar;

import java.util.ArrayList;
import java.util.List;

public class PlayWeekBarView extends WeekBar {

    private ConfigInfo setting;
    private Paint linePaint;
    /**
     * Sunday first, at indexes 0 to 6.
     */
    List<String> weekNames;
    public PlayWeekBarView(Context context) {
        super(context);
        if ("com.module.common.widget.PlayWeekBarView".equals(getClass().getName())) {
            LayoutInflater.from(context).inflate(R.layout.cv_week_bar, this, true);
        }
        weekNames = new ArrayList<>();
        weekNames.add(getResources().getString(R.string.sunday));
        weekNames.add(getResources().getString(R.string.Monday));
        weekNames.add(getResources().getString(R.string.Tuesday));
        weekNames.add(getResources().getString(R.string.Wednesday));
        weekNames.add(getResources().getString(R.string.Thursday));
        weekNames.add(getResources().getString(R.string.Friday));
        weekNames.add(getResources().getString(R.string.saturday));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setColor(getResources().getColor(R.color.src_line_c9));
        linePaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected String getWeekString(int i, int sizeMode) {
        // Returns an empty label if called before the constructor has filled weekNames.
        if(weekNames==null) return "";

        // 1: week starts on Sunday, 2: on Monday, otherwise on Saturday
        if (sizeMode == 1) {
            return weekNames.get(i);
        } else if (sizeMode == 2) {
            // E.g. column 0 gives Monday (index 1), and column 6 wraps to Sunday (index 0).
            return weekNames.get(i == 6 ? 0 : i + 1);
        } else {
            // E.g. column 0 gives Saturday (index 6), and column 1 gives Sunday (index 0).
            return weekNames.get(i == 0 ? 6 : i - 1);
        }
    }

    @Override
    protected void onSizeModeChange(int sizeMode) {
        if(!"com.module.common.widget.PlayWeekBarView".equalsIgnoreCase(getClass().getName())){
            return;
        }
        // Expects every child to be a TextView, and at most seven of them, matching the seven
        // names.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setText(getWeekString(i, sizeMode));
        }
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until the paint exists and the bar has a measured size.
        if(linePaint==null||
                getMeasuredHeight()<=0||
                getMeasuredWidth() <= 0){
            return;
        }

        //横线直线
        float lineTop = DensityUtils.dpToPx(getContext(),0.5f);
        // The divider is 0.5dp above the bottom edge and inset 15dp from each side.
        float lineTopX1 = DensityUtils.dpToPx(getContext(),15);

        canvas.drawLine(lineTopX1,getMeasuredHeight()-lineTop,getMeasuredWidth()-lineTopX1,getMeasuredHeight()-lineTop,linePaint);
    }

    @Override
    protected void setTextColor(int textColor) {
        // Applies the color to every child; like onSizeModeChange, it assumes each child is a
        // TextView.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setTextColor(textColor);
        }
    }

    @Override
    protected void setup(ConfigInfo setting) {
        // The setting is kept even for subclasses, since it is stored before the class check.
        this.setting =setting;
        if(!"com.module.common.widget.PlayWeekBarView".equalsIgnoreCase(getClass().getName())){
            return;
        }
        setTextSize(setting.getWeekTextSize());
        setTextColor(setting.getWeekTextColor());
        setPadding(setting.getCalendarPadding(),0, setting.getCalendarPadding(),0);
    }
}
