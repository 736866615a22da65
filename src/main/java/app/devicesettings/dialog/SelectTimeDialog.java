/*
 * Dialog for picking a start and an end time on scrolling wheels. onCreate looks up every view,
 * then gives two hour wheels (24 entries) and two minute wheels (60 entries) the same cyclic
 * styling and sets them to the current hour and minute. Callers reach the wheels, title, buttons
 * and layouts through the getters to read the choices and attach handlers. Every view field is
 * assigned only in onCreate, so the getters return null and showMinuteWheels throws
 * NullPointerException until the dialog has been created.
 */
package app.devicesettings.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.contrarywind.view.WheelView;
import com.module.common.dialog.BaseDialog;
import com.module.device.settings.R;
import com.cydanex.layout.ShadowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.contrarywind.adapter.WheelAdapter;

public class SelectTimeDialog extends BaseDialog {

    private WheelView startHourWheel;
    private WheelView endHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endMinuteWheel;
    private TextView titleView;
    private TextView allDayView;
    private ShadowLayout cancelLayout;
    private ShadowLayout confirmLayout;
    private TextView toView;
    private TextView startMinuteText;
    private TextView endMinuteText;
    private LinearLayoutCompat startTimeLayout;
    private LinearLayoutCompat endTimeLayout;

    public SelectTimeDialog(@NonNull Context context) {
        super(context);
    }

    public ShadowLayout getCancelLayout() {
        return cancelLayout;
    }

    public ShadowLayout getConfirmLayout() {
        return confirmLayout;
    }

    public WheelView getEndMinuteWheel() {
        return endMinuteWheel;
    }

    public LinearLayoutCompat getEndTimeLayout() {
        return endTimeLayout;
    }

    public WheelView getEndHourWheel() {
        return endHourWheel;
    }

    public WheelView getStartMinuteWheel() {
        return startMinuteWheel;
    }

    public WheelView getStartHourWheel() {
        return startHourWheel;
    }

    public TextView getToView() {
        return toView;
    }

    public TextView getTitleView() {
        return titleView;
    }


    /**
     * Swaps the minute text views for the minute wheels. It dereferences view fields, so it must
     * be called after onCreate.
     */
    public void showMinuteWheels() {
        endMinuteText.setVisibility(View.GONE);
        startMinuteText.setVisibility(View.GONE);
        startMinuteWheel.setVisibility(View.VISIBLE);
        endMinuteWheel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_setting_dialog_select_time);

        startHourWheel = findViewById(R.id.wheel_hour_start);
        endHourWheel = findViewById(R.id.wheel_hour_end);

        startMinuteWheel = findViewById(R.id.wheel_minute_start);
        endMinuteWheel = findViewById(R.id.wheel_minute_end);

        titleView = findViewById(R.id.tv_title);
        allDayView = findViewById(R.id.tv_all_day);

        cancelLayout = findViewById(R.id.cancel_sl);
        confirmLayout = findViewById(R.id.confirm_sl);

        toView = findViewById(R.id.tv_to);

        endMinuteText = findViewById(R.id.tv_end_minute);
        startMinuteText = findViewById(R.id.tv_start_minute);

        startTimeLayout = findViewById(R.id.ll_start_time);
        endTimeLayout = findViewById(R.id.ll_end_time);

        // Both defaults come from the device clock at creation. Item i of each adapter is the
        // zero-padded number i, so the index and the shown value match: at 14:37 the hour wheels
        // select "14" and the minute wheels "37".
        int defaultHour;
        int defaultMinute;

        // Hour wheels list 00-23, so the default uses the 24-hour field
        defaultHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        startHourWheel.setAdapter(new TimeNumberAdapter(false));
        // Cyclic scrolling wraps past the last entry back to the first, so 23 is followed by 00 on
        // the hour wheels.
        startHourWheel.setCyclic(true);
        startHourWheel.setItemsVisibleCount(7);
        startHourWheel.setLineSpacingMultiplier(1.5f);
        startHourWheel.setDividerColor(Color.TRANSPARENT);
        startHourWheel.setTextSize(26);
        startHourWheel.setTextColorCenter(getContext().getResources().getColor(R.color.src_black));
        startHourWheel.setTextColorOut(getContext().getResources().getColor(R.color.src_text_c4));
        startHourWheel.setCurrentItem(defaultHour);

        // The end wheels get identical styling and the same default, so start and end initially
        // show the same time.
        endHourWheel.setAdapter(new TimeNumberAdapter(false));
        endHourWheel.setCyclic(true);
        endHourWheel.setItemsVisibleCount(7);
        endHourWheel.setLineSpacingMultiplier(1.5f);
        endHourWheel.setDividerColor(Color.TRANSPARENT);
        endHourWheel.setTextSize(26);
        endHourWheel.setTextColorCenter(getContext().getResources().getColor(R.color.src_black));
        endHourWheel.setTextColorOut(getContext().getResources().getColor(R.color.src_text_c4));
        endHourWheel.setCurrentItem(defaultHour);

        defaultMinute = Calendar.getInstance().get(Calendar.MINUTE);
        // The true flag gives 60 entries, so any MINUTE value from 0 to 59 is a valid index;
        // HOUR_OF_DAY's 0 to 23 likewise fits the 24-entry hour list.
        startMinuteWheel.setAdapter(new TimeNumberAdapter(true));
        startMinuteWheel.setCyclic(true);
        startMinuteWheel.setItemsVisibleCount(7);
        startMinuteWheel.setLineSpacingMultiplier(1.5f);
        startMinuteWheel.setDividerColor(Color.TRANSPARENT);
        startMinuteWheel.setTextSize(26);
        startMinuteWheel.setTextColorCenter(getContext().getResources().getColor(R.color.src_black));
        startMinuteWheel.setTextColorOut(getContext().getResources().getColor(R.color.src_text_c4));
        startMinuteWheel.setCurrentItem(defaultMinute);

        endMinuteWheel.setAdapter(new TimeNumberAdapter(true));
        endMinuteWheel.setCyclic(true);
        endMinuteWheel.setItemsVisibleCount(7);
        endMinuteWheel.setLineSpacingMultiplier(1.5f);
        endMinuteWheel.setDividerColor(Color.TRANSPARENT);
        endMinuteWheel.setTextSize(26);
        endMinuteWheel.setTextColorCenter(getContext().getResources().getColor(R.color.src_black));
        endMinuteWheel.setTextColorOut(getContext().getResources().getColor(R.color.src_text_c4));
        endMinuteWheel.setCurrentItem(defaultMinute);
    }


    /**
     * Fixed list of zero-padded labels built once in the constructor; the wheel reads only the
     * count and items by index.
     */
    private static class TimeNumberAdapter implements WheelAdapter<String> {

        private List<String> items = new ArrayList<>();

        // 00-23 for hours; minute wheels continue up to 59
        public TimeNumberAdapter(boolean isSecond) {
            for (int i = 0; i < 24; i++) {
                // The %02d format pads single digits, so 5 becomes "05".
                items.add(String.format("%02d", i));
            }
            // When isSecond is false the constructor stops here with exactly 24 items.
            if (!isSecond) {
                return;
            }
            // Otherwise it continues from 24, so the list runs 00 to 59 without repeating the
            // first block.
            for (int j = 24; j < 60; j++) {
                items.add(String.format("%02d", j));
            }
        }

        @Override
        public int getItemsCount() {
            // 24 or 60, depending on the constructor flag.
            return items.size();
        }

        @Override
        public String getItem(int i) {
            // Backed by List.get, so an index outside 0 to count-1 throws
            // IndexOutOfBoundsException.
            return items.get(i);
        }
    }
}
