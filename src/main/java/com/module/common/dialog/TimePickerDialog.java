/*
 * Dialog with two wheel layouts for picking a time of day: hour, minute and second wheels for a
 * single time, and two hour-and-minute pairs for a range, switched by setRangeMode. Times go in
 * and out as epoch seconds in GMT: setSelectedTime and setTimeRange load a shared GMT calendar and
 * move the wheels to its fields, and the getters write wheel values back into that calendar,
 * keeping its date. The binding and calendar are created in onCreate, so every method that touches
 * them needs the dialog to have been created, usually by showing it.
 */
package com.module.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;

import com.module.common.R;
import com.module.common.databinding.MainDialogX35TimePickerBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.util.DensityUtils;

/**
 * Dialog used to set time, supports two time modes: 00:00 - 00:00 and 00:00:00 .
 */
public class TimePickerDialog extends BaseDialog {

    private MainDialogX35TimePickerBinding binding;
    /**
     * Label tables for the wheels; each entry's index equals its value ("00" at 0, "23" at 23),
     * which lets the setters pass calendar fields straight to setCurrentItem.
     */
    private final String[] hours = new String[24];
    private final String[] minutes = new String[60];
    private final String[] seconds = new String[60];
    /**
     * Shared by all setters and getters; it carries the date between calls, so the getters return
     * times on the date of whichever setter ran last.
     */
    private Calendar calendar;
    private Context context;

    /**
     * Read-only view over one label array; a null array counts as empty, and an index outside the
     * array throws.
     */
    static class WheelAdapter implements com.contrarywind.adapter.WheelAdapter<String> {

        String[] items;

        public WheelAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return (items == null) ? 0 : items.length;
        }

        @Override
        public String getItem(int index) {
            return (items == null) ? null : items[index];
        }

    }

    public TimePickerDialog(@NonNull Context context) {
        super(context);

        for (int i = 0; i < 60; i++) {
            // One loop fills all three tables: 60 labels for minutes and seconds and the first 24
            // for hours, formatted with a fixed locale so they stay two-digit zero-padded strings.
            String tmp = String.format(Locale.CHINA, "%02d", i);
            minutes[i] = tmp;
            seconds[i] = tmp;
            if (i < 24) {
                hours[i] = tmp;
            }
        }
        this.context = context;
    }

    private void initWheels() {
        binding.wheelView1.setCyclic(true);
        binding.wheelView2.setCyclic(true);
        binding.wheelView3.setCyclic(true);
        binding.wheelView4.setCyclic(true);
        binding.wheelView5.setCyclic(true);
        binding.wheelView6.setCyclic(true);
        binding.wheelView7.setCyclic(true);

        // Wheels 1 to 3 are hour, minute and second of the single time; 4 and 5 are the start hour
        // and minute, 6 and 7 the end hour and minute; wheels of the same kind share one label
        // array.
        binding.wheelView1.setAdapter(new WheelAdapter(hours));
        binding.wheelView2.setAdapter(new WheelAdapter(minutes));
        binding.wheelView3.setAdapter(new WheelAdapter(seconds));
        binding.wheelView4.setAdapter(new WheelAdapter(hours));
        binding.wheelView5.setAdapter(new WheelAdapter(minutes));
        binding.wheelView6.setAdapter(new WheelAdapter(hours));
        binding.wheelView7.setAdapter(new WheelAdapter(minutes));

        binding.wheelView1.setItemsVisibleCount(3);
        binding.wheelView2.setItemsVisibleCount(3);
        binding.wheelView3.setItemsVisibleCount(3);
        binding.wheelView4.setItemsVisibleCount(3);
        binding.wheelView5.setItemsVisibleCount(3);
        binding.wheelView6.setItemsVisibleCount(3);
        binding.wheelView7.setItemsVisibleCount(3);


        binding.wheelView1.setLineSpacingMultiplier(1.5f);
        binding.wheelView2.setLineSpacingMultiplier(1.5f);
        binding.wheelView3.setLineSpacingMultiplier(1.5f);
        binding.wheelView4.setLineSpacingMultiplier(1.5f);
        binding.wheelView5.setLineSpacingMultiplier(1.5f);
        binding.wheelView6.setLineSpacingMultiplier(1.5f);
        binding.wheelView7.setLineSpacingMultiplier(1.5f);

        binding.wheelView1.setDividerColor(Color.TRANSPARENT);
        binding.wheelView2.setDividerColor(Color.TRANSPARENT);
        binding.wheelView3.setDividerColor(Color.TRANSPARENT);
        binding.wheelView4.setDividerColor(Color.TRANSPARENT);
        binding.wheelView5.setDividerColor(Color.TRANSPARENT);
        binding.wheelView6.setDividerColor(Color.TRANSPARENT);
        binding.wheelView7.setDividerColor(Color.TRANSPARENT);

        // The single-time wheels get a larger text size and a different centre colour from the
        // range wheels.
        binding.wheelView1.setTextSize(30);
        binding.wheelView2.setTextSize(30);
        binding.wheelView3.setTextSize(30);
        binding.wheelView4.setTextSize(28);
        binding.wheelView5.setTextSize(28);
        binding.wheelView6.setTextSize(28);
        binding.wheelView7.setTextSize(28);
        binding.wheelView1.setTextColorCenter(getContext().getResources().getColor(R.color.src_c1));
        binding.wheelView2.setTextColorCenter(getContext().getResources().getColor(R.color.src_c1));
        binding.wheelView3.setTextColorCenter(getContext().getResources().getColor(R.color.src_c1));
        binding.wheelView4.setTextColorCenter(getContext().getResources().getColor(R.color.src_text_c1));
        binding.wheelView5.setTextColorCenter(getContext().getResources().getColor(R.color.src_text_c1));
        binding.wheelView6.setTextColorCenter(getContext().getResources().getColor(R.color.src_text_c1));
        binding.wheelView7.setTextColorCenter(getContext().getResources().getColor(R.color.src_text_c1));

        binding.wheelView1.setTextColorOut(0xFFDDDDDD);
        binding.wheelView2.setTextColorOut(0xFFDDDDDD);
        binding.wheelView3.setTextColorOut(0xFFDDDDDD);
        binding.wheelView4.setTextColorOut(0xFFDDDDDD);
        binding.wheelView5.setTextColorOut(0xFFDDDDDD);
        binding.wheelView6.setTextColorOut(0xFFDDDDDD);
        binding.wheelView7.setTextColorOut(0xFFDDDDDD);

        binding.btnCancel.setText(R.string.cancel);
        binding.btnConfirm.setText(R.string.confirm);

        binding.tvDialogTitle.setTypeface(null, Typeface.BOLD);
        binding.tvDialogTitle.setTextColor(Color.GRAY);

        // In right-to-left locales the two buttons swap backgrounds and the confirm button gets a
        // 10dp start margin; the margin step is skipped when its layout params are null.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {

            Drawable tempDrawable = binding.btnCancel.getBackground();

            binding.btnCancel.setBackground(binding.btnConfirm.getBackground());
            binding.btnConfirm.setBackground(tempDrawable);

            ViewGroup.MarginLayoutParams tempLayoutParams = (ViewGroup.MarginLayoutParams) binding.btnConfirm.getLayoutParams();
            if (tempLayoutParams != null) {
                tempLayoutParams.setMarginStart(DensityUtils.dp2px(getContext(), 10f));
                binding.btnConfirm.setLayoutParams(tempLayoutParams);
            }
        }

    }

    /**
     * Exposes the buttons so the caller can attach listeners; binding is null until onCreate.
     */
    public TextView getCancelView() {
        return binding.btnCancel;
    }

    public TextView getConfirmView() {
        return binding.btnConfirm;
    }

    public int getSelectedTime() {
        int hour = Integer.parseInt((String) binding.wheelView1.getAdapter().getItem(binding.wheelView1.getCurrentItem()));
        int minute = Integer.parseInt((String) binding.wheelView2.getAdapter().getItem(binding.wheelView2.getCurrentItem()));
        int second = Integer.parseInt((String) binding.wheelView3.getAdapter().getItem(binding.wheelView3.getCurrentItem()));
        // Only time-of-day fields change and the calendar keeps its date; after
        // setSelectedTime(86400), which is 1970-01-02 00:00:00 GMT, picking 01:02:03 gives 86400 +
        // 3723 = 90123.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // Dividing by 1000 drops the milliseconds; if no setter ran first, the date comes from the
        // moment onCreate created the calendar.
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    public int[] getSelectedTimeRange() {
        int hour = Integer.parseInt((String) binding.wheelView4.getAdapter().getItem(binding.wheelView4.getCurrentItem()));
        int minute = Integer.parseInt((String) binding.wheelView5.getAdapter().getItem(binding.wheelView5.getCurrentItem()));
        // The range wheels have no seconds, so both ends are forced to whole minutes.
        int second = 0;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // hour1 holds the whole start time in epoch seconds, not an hour; on date 86400 a start of
        // 08:30 gives 86400 + 30600 = 117000.
        int hour1 = (int) (calendar.getTimeInMillis() / 1000);

        hour = Integer.parseInt((String) binding.wheelView6.getAdapter().getItem(binding.wheelView6.getCurrentItem()));
        minute = Integer.parseInt((String) binding.wheelView7.getAdapter().getItem(binding.wheelView7.getCurrentItem()));
        second = 0;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // The end uses the same calendar date as the start, so an end earlier in the day gives a
        // smaller value; 18:00 on date 86400 gives 151200.
        int hour2 = (int) (calendar.getTimeInMillis() / 1000);
        return new int[]{hour1, hour2};
    }

    /**
     * Set the main title text of the Dialog.
     *
     * @param date          the date need to be set. (UTC time in milliseconds)
     * @param isRangeVisual true if the Dialog is selecting a range of time, false if only one.
     */
    public void setDateText(long date, boolean isRangeVisual) {
        // Formats the day of a millisecond timestamp in GMT, so 86400000 becomes "1970/01/02", and
        // appends it with a space after the label chosen by isRangeVisual.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = String.format(getContext().getString(isRangeVisual ? R.string.message_select_time_range : R.string.playback_start_time) + " %1$s", sdf.format(date));
        binding.tvDialogTitle.setText(dateStr);
    }

    /**
     * Set the selected time of the TimePicker.
     *
     * @param time the time need to select.(UTC time in seconds)
     */
    public void setSelectedTime(int time) {
        // Seconds are widened to long before multiplying so the millisecond value cannot overflow
        // int; 90123 puts the wheels on hour 1, minute 2, second 3.
        calendar.setTimeInMillis((long) time * 1000);
        binding.wheelView1.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        binding.wheelView2.setCurrentItem(calendar.get(Calendar.MINUTE));
        binding.wheelView3.setCurrentItem(calendar.get(Calendar.SECOND));
    }

    /**
     * Set the selected time of the TimePicker for range view.
     *
     * @param startTime start time (UTC time in seconds)
     * @param endTime   end time (UTC time in seconds)
     */
    public void setTimeRange(int startTime, int endTime) {
        calendar.setTimeInMillis((long) startTime * 1000);
        binding.wheelView4.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        binding.wheelView5.setCurrentItem(calendar.get(Calendar.MINUTE));
        // The calendar is left holding endTime, so a later getSelectedTimeRange builds both ends
        // on endTime's date.
        calendar.setTimeInMillis((long) endTime * 1000);
        binding.wheelView6.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        binding.wheelView7.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    /**
     * Only toggles which layout is visible; each getter reads its own wheels whatever the mode.
     */
    public void setRangeMode(boolean isRange) {
        if (isRange) {
            binding.viewType1Ll.setVisibility(View.GONE);
            binding.viewType2Ll.setVisibility(View.VISIBLE);
        } else {
            binding.viewType1Ll.setVisibility(View.VISIBLE);
            binding.viewType2Ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with the context saved in the constructor; the calendar below is fixed to GMT,
        // so all conversions in this class ignore the device time zone.
        binding = MainDialogX35TimePickerBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

        initWheels();
    }

}
