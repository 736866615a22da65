/*
 * Date and start-time picker dialog for choosing a playback point. It shows a month calendar
 * limited to the span from January 1 of last year through today, optional marks on days that have
 * recordings, and an optional time row. The time row opens a TimePickerDialog for either a single
 * time or a start and end range. Times are held as int seconds and formatted in GMT, so a
 * seconds-of-day value prints as a clock time. Configuration setters are read when the dialog is
 * created and started. Confirming reports either the selected day or a millisecond timestamp array
 * through TimeSelectCallback, while plain date picks go to the calendar's select listener.
 */
package com.module.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.text.TextUtilsCompat;

import com.module.common.R;
import com.module.common.databinding.MainPopupPlaybackCalendarLayoutBinding;
import com.module.common.widget.calendarview.Calendar;
import com.module.common.widget.calendarview.CalendarView;

import app.util.DensityUtils;
import app.toast.CustomToast;
import app.util.DateUtils;
import app.util.KeyboardUtils2;
import record.RecordItem;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 录像回放 - 筛选
 */
public class PlaybackCalendarDialog extends Dialog {


    /**
     * When true, confirm closes the dialog and calls onDismiss on the callback before the
     * selection is reported.
     */
    private boolean dismissOnConfirm = true;
    /**
     * 选择的日期
     */
    private CalendarView.OnCalendarSelectListener selectListener;
    /**
     * 选择的日期和开始时间
     */
    private TimeSelectCallback timeCallback;

    /**
     * Inflated in the constructor, so the setters can reach calendarCv before the dialog is
     * created.
     */
    private MainPopupPlaybackCalendarLayoutBinding binding;
    private TimePickerDialog timePickerDialog;

    /**
     * 日期格式化
     */
    protected SimpleDateFormat timeFormat;
    protected SimpleDateFormat dateTimeFormat;

    /**
     * 日期打点数据，key 为日期
     */
    private Map<String, Calendar> schemeDates;

    /**
     * Initial selection in epoch seconds; the picker also opens on this time until the user picks
     * one.
     */
    private int startTime;
    /**
     * 选择的开始时间
     */
    private int pickedStartTime;

    /**
     * End of the range in seconds, used only when rangeSelected is true.
     */
    private int endTime;

    /**
     * Set to true by setTimeRange and to false by setStartTime; switches both the picker and the
     * confirm result between single-time and range mode.
     */
    private boolean rangeSelected;

    private boolean fixedWidth = false;
    private boolean timeRangeEnabled = false;
    private Context context;

    private View rootView;

    public PlaybackCalendarDialog(Context context) {
        super(context);
        this.context = context;
        binding = MainPopupPlaybackCalendarLayoutBinding.inflate(getLayoutInflater(), null, false);
    }

    /**
     * The pattern "/00" prints a slash followed by the number padded to two digits, so month 3
     * becomes "/03", which is appended to the year for the header.
     */
    private final DecimalFormat twoDigitFormat = new DecimalFormat("/00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = binding.getRoot();
        setContentView(rootView);
        Locale locale = Locale.ENGLISH;
        // The formatters use GMT so that a seconds-of-day value formats directly as clock time:
        // 34200 seconds becomes "09:30:00" with no local offset added. They exist only after
        // onCreate, and the click handlers that use them depend on that.
        timeFormat = new SimpleDateFormat("HH:mm:ss", locale);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every show, so the window size and row visibility follow the current fixedWidth
        // and timeRangeEnabled values, and the header and calendar return to the selected day.
        applyWindowLayout();
        updateSelectedDate();
    }

    /**
     * Restores the placeholder text and the gray color used while no time is picked.
     */
    private void resetTimeText() {
        binding.playTimeTv.setText(R.string.deviceSetting_Not_set);
        binding.playTimeTv.setTextColor(getContext().getResources().getColor(R.color.login_module_gray));
    }

    private void showTimePicker() {
        // The picker is created and its buttons are wired only once; later calls just show it
        // again. It is shown before it is configured, and its range mode is set only here, when it
        // is created.
        if (this.timePickerDialog == null) {
            this.timePickerDialog = new TimePickerDialog(this.context);
            this.timePickerDialog.show();
            this.timePickerDialog.setRangeMode(this.rangeSelected);
            this.timePickerDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PlaybackCalendarDialog.this.timePickerDialog.dismiss();
                }
            });
            this.timePickerDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (PlaybackCalendarDialog.this.rangeSelected) {
                        int[] range = PlaybackCalendarDialog.this.timePickerDialog.getSelectedTimeRange();
                        // The range must be strictly increasing; an end that is equal to or
                        // earlier than the start shows a toast and leaves the picker open for
                        // another try.
                        if (PlaybackCalendarDialog.this.rangeSelected && range[0] >= range[1]) {
                            CustomToast.makeTextFromString(PlaybackCalendarDialog.this.context, PlaybackCalendarDialog.this.context.getString(R.string.devicesetting_end_time_later_start_time)).enqueue();
                            return;
                        } else {
                            PlaybackCalendarDialog.this.timePickerDialog.dismiss();
                            PlaybackCalendarDialog.this.pickedStartTime = range[0];
                            PlaybackCalendarDialog.this.endTime = range[1];
                            // Seconds are multiplied by 1000L so the product is a long and cannot
                            // overflow int. Cutting at the last colon drops the seconds, so 34200
                            // and 36000 give "09:30-10:00".
                            String startTimeText = PlaybackCalendarDialog.this.timeFormat.format(PlaybackCalendarDialog.this.pickedStartTime * 1000L);
                            String endTimeText = PlaybackCalendarDialog.this.timeFormat.format(PlaybackCalendarDialog.this.endTime * 1000L);
                            startTimeText = startTimeText.substring(0, startTimeText.lastIndexOf(":"));
                            endTimeText = endTimeText.substring(0, endTimeText.lastIndexOf(":"));
                            PlaybackCalendarDialog.this.binding.playTimeTv
                                    .setText(String.format("%1$s-%2$s", startTimeText, endTimeText));
                        }
                    } else {
                        PlaybackCalendarDialog.this.timePickerDialog.dismiss();
                        PlaybackCalendarDialog.this.pickedStartTime = PlaybackCalendarDialog.this.timePickerDialog.getSelectedTime();
                        PlaybackCalendarDialog.this.binding.playTimeTv
                                .setText(PlaybackCalendarDialog.this.timeFormat.format(PlaybackCalendarDialog.this.pickedStartTime * 1000L));
                    }
                    // Picked text changes to the highlight color; resetTimeText switches it back
                    // to gray on dismiss.
                    PlaybackCalendarDialog.this.binding.playTimeTv.setTextColor(PlaybackCalendarDialog.this
                            .getContext().getResources().getColor(R.color.src_c1));
                }
            });
        } else {
            this.timePickerDialog.show();
        }
        this.timePickerDialog.setDateText(this.binding.calendarCv.getSelectedCalendar().getTimeInMillis(), this.rangeSelected);
        // The picker opens on the user's earlier pick, or on startTime when pickedStartTime is 0,
        // which means nothing has been picked yet.
        int timestamp = this.pickedStartTime == 0 ? this.startTime : this.pickedStartTime;

        if (this.rangeSelected) {
            this.timePickerDialog.setTimeRange(timestamp, this.endTime);
        } else {
            this.timePickerDialog.setSelectedTime(timestamp);
        }
    }

    /**
     * Converts epoch seconds to the calendar widget's day in GMT; the month is shifted by one
     * because java.util.Calendar counts months from 0.
     */
    private Calendar toCalendar(int timestamp) {
        java.util.Calendar systemCalendar = java.util.Calendar.getInstance();
        systemCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        systemCalendar.setTimeInMillis(timestamp * 1000L);
        return createCalendar(systemCalendar.get(java.util.Calendar.YEAR), systemCalendar.get(java.util.Calendar.MONTH) + 1, systemCalendar.get(java.util.Calendar.DAY_OF_MONTH));
    }


    /**
     * Sets the header to the year plus the padded month, then scrolls the calendar to the selected
     * day.
     */
    private void updateSelectedDate() {
        Calendar calendar = binding.calendarCv.getSelectedCalendar();
        binding.dateTv.setText(calendar.getYear() + twoDigitFormat.format(calendar.getMonth()));
        binding.calendarCv.scrollToCalendar(calendar.getYear(),
                calendar.getMonth(), calendar.getDay(), false, false);
    }

    /**
     * Fixed-width mode uses 375 dp and hides the time selection row. Otherwise the window is 85%
     * of the screen width, for example 918 px on a 1080 px wide display, and is centered
     * vertically. The root view gets the same width so its content matches the window.
     */
    private void applyWindowLayout() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
        if (fixedWidth) {
            layoutParams.width = DensityUtils.dpToPx(getContext(), 375);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            rootLayoutParams.width = layoutParams.width;
            rootLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.85f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            rootLayoutParams.width = layoutParams.width;
            rootLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(layoutParams);
        // 同样需要更新根布局的 LayoutParams
        rootView.setLayoutParams(rootLayoutParams);
        rootView.requestLayout();
        // A color of 0 is fully transparent, so only the layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        binding.playTimeSelectLl.setVisibility(fixedWidth ? View.GONE : View.VISIBLE);
        binding.playTimeSelectDetailLl.setVisibility(this.timeRangeEnabled ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        binding.todayTv.setText(R.string.Today);
        binding.todayTv.setTypeface(null, Typeface.BOLD); // 设置为加粗字体
        binding.todayTv.setTextColor(context.getColor(R.color.src_c145));

        binding.dateTv.setTypeface(null, Typeface.BOLD); // 设置为加粗字体
        binding.dateTv.setTextColor(context.getColor(R.color.src_c145));

        // If startTime is still 0 here, the calendar selects the day of epoch second 0 unless
        // setStartTime was called before creation.
        binding.calendarCv.setSelectedCalendar(toCalendar(startTime));
        binding.calendarCv.setOnCalendarSelectListener(selectListener);
        // Keeps the header text and the enabled state of the month arrows in step with calendar
        // paging.
        binding.calendarCv.setOnMonthChangeListener((year, month) -> {
            binding.dateTv.setText(year + twoDigitFormat.format(month));
            updateNavArrows(year, month);
        });

        binding.playTimeTv.setText(R.string.deviceSetting_Not_set);
        if (timeRangeEnabled && rangeSelected) {
            binding.playTimeTitleTv.setText(R.string.message_select_time_range);
        } else {
            binding.playTimeTitleTv.setText(R.string.playback_start_time);
        }
        // The range text appears only when both bounds are positive; after the first close, the
        // dismiss handler resets it to the placeholder.
        if (startTime > 0 && endTime > 0) {
            String startTimeText = timeFormat.format(startTime * 1000L);
            String endTimeText = timeFormat.format(endTime * 1000L);
            startTimeText = startTimeText.substring(0, startTimeText.lastIndexOf(":"));
            endTimeText = endTimeText.substring(0, endTimeText.lastIndexOf(":"));
            binding.playTimeTv.setText(String.format("%1$s-%2$s", startTimeText, endTimeText));
        }
        binding.todayTv.setOnClickListener(this::onTodayClick);
        binding.previousMonthIv.setOnClickListener(this::onPrevClick);
        binding.nextMonthIv.setOnClickListener(this::onNextClick);
        binding.tvCancel.setOnClickListener(this::onCancelClick);
        binding.tvConfirm.setOnClickListener(this::onConfirmClick);
        binding.playTimeLl.setOnClickListener(this::onTimeRangeClick);

        // 处理 RTL 布局方向
        Locale locale = Locale.getDefault();
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        // In right-to-left locales the arrow images are swapped so each one still points in its
        // direction of travel. The time icon is mirrored, and the confirm button gets a 10 dp
        // start margin.
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // 交换上月和下月箭头图标
            Drawable previousIcon = binding.previousMonthIv.getDrawable();
            binding.previousMonthIv.setImageDrawable(binding.nextMonthIv.getDrawable());
            binding.nextMonthIv.setImageDrawable(previousIcon);

            binding.playTimeIv.setRotationY(180);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.tvConfirm.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMarginStart(DensityUtils.dpToPx(getContext(), 10)); // 设置起始边距
                binding.tvConfirm.setLayoutParams(layoutParams);
            }

        }
        // Every close clears the picked time, so reopening starts again from startTime.
        setOnDismissListener(dialogInterface -> {
            onDialogDismiss(dialogInterface);
        });

        if (schemeDates != null) {
            binding.calendarCv.setSchemeDate(schemeDates);
        }

        // 设置可选择的日期范围
        java.util.Calendar systemCalendar = java.util.Calendar.getInstance();

        int currentYear = systemCalendar.get(java.util.Calendar.YEAR);
        int currentMonth = systemCalendar.get(java.util.Calendar.MONTH) + 1;
        int currentDay = systemCalendar.get(java.util.Calendar.DAY_OF_MONTH);
        // The selectable range runs from January 1 of the previous year through today, using the
        // device's local calendar rather than GMT.
        binding.calendarCv.setRange(currentYear - 1, 1
                , 1, currentYear, currentMonth, currentDay);
    }

    private void onDialogDismiss(DialogInterface dialogInterface) {
        pickedStartTime = 0;
        resetTimeText();
    }

    /**
     * 设置日期打点记录值
     */
    public void setSchemeRecords(List<RecordItem> records) {
        // The map is reused and cleared rather than replaced, so earlier marks never mix with the
        // new list; a null or empty list leaves no marks.
        if (this.schemeDates == null) {
            this.schemeDates = new ArrayMap<>();
        } else {
            this.schemeDates.clear();
        }
        if (records != null && !records.isEmpty()) {
            for (RecordItem item : records) {
                Calendar calendar = toCalendar(item.getStartTime());
                // The key is the Calendar's string form, so several recordings whose start times
                // convert to the same key leave a single entry.
                this.schemeDates.put(calendar.toString(), calendar);
            }
        }
        if (binding.calendarCv != null) {
            // While the dialog is showing, the update is posted to the calendar view's queue so it
            // runs later on the UI thread; otherwise it is applied at once.
            if (isShowing()) {
                binding.calendarCv.post(() -> {
                    applySchemesFromRecords();
                });
            } else {
                binding.calendarCv.setSchemeDate(this.schemeDates);
            }
        }
    }

    /**
     * 通过时间戳记录打点
     */
    public void setSchemeTimestamps(List<Integer> records) {
        if (this.schemeDates == null) {
            this.schemeDates = new ArrayMap<>();
        } else {
            this.schemeDates.clear();
        }
        if (records != null && !records.isEmpty()) {
            // Each Integer is unboxed for toCalendar, so the list must not contain null elements.
            for (Integer item : records) {
                Calendar calendar = toCalendar(item);
                this.schemeDates.put(calendar.toString(), calendar);
            }
        }
        if (binding.calendarCv != null) {
            if (isShowing()) {
                binding.calendarCv.post(() -> {
                    applySchemesFromTimestamps();
                });
            } else {
                binding.calendarCv.setSchemeDate(this.schemeDates);
            }
        }
    }

    private void applySchemesFromRecords() {
        binding.calendarCv.setSchemeDate(schemeDates);
    }

    private void applySchemesFromTimestamps() {
        binding.calendarCv.setSchemeDate(schemeDates);
    }

    /**
     * Dismiss happens first when enabled. With no picked time, only the selected day is reported.
     * Otherwise the GMT date string and the picked time are joined and parsed back to epoch
     * milliseconds, then sent with the end time in milliseconds, or 0 outside range mode.
     */
    void onConfirmClick(View view) {
        if (dismissOnConfirm) {
            dismiss();
        }
        if (timeCallback != null) {
            if (dismissOnConfirm) {
                timeCallback.onDismiss();
            }
            if (pickedStartTime == 0) {
                timeCallback.onDateSelected(binding.calendarCv.getSelectedCalendar());
            } else {
                String time = DateUtils.formatDateGmt(binding.calendarCv.getSelectedCalendar
                        ().getTimeInMillis() / 1000) + " " + timeFormat.format(pickedStartTime * 1000L);
                try {
                    timeCallback.onRangeSelected(new long[]{
                            dateTimeFormat.parse(time).getTime(),
                            rangeSelected ? endTime * 1000L : 0L
                    });
                } catch (ParseException e) {
                    // On a parse failure the day alone is reported, so the callback still receives
                    // a result.
                    timeCallback.onDateSelected(binding.calendarCv.getSelectedCalendar());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Cancel always closes the dialog and calls onDismiss whenever a callback is set, regardless
     * of dismissOnConfirm.
     */
    void onCancelClick(View view) {
        dismiss();
        if (timeCallback != null) {
            timeCallback.onDismiss();
        }
    }

    /**
     * 视图-绑定-单击-setOnClickListener
     */
    void onTodayClick(View view) {
        binding.calendarCv.scrollToCurrent(true);
    }

    /**
     * 视图-绑定-单击-setOnClickListener
     */
    void onTimeRangeClick(View view) {
        showTimePicker();
    }

    /**
     * 视图-绑定-单击-setOnClickListener
     */
    void onPrevClick(View view) {
        binding.calendarCv.scrollToPre(true);
    }

    /**
     * 视图-绑定-单击-setOnClickListener
     */
    void onNextClick(View view) {
        binding.calendarCv.scrollToNext(true);
    }

    public void setDismissOnConfirm(boolean dismissOnConfirm) {
        this.dismissOnConfirm = dismissOnConfirm;
    }

    /**
     * The date-only listener and the time callback exclude each other: setting one clears the
     * other, so the one that should take effect must be set last.
     */
    public void setSelectListener(CalendarView.OnCalendarSelectListener selectListener) {
        this.selectListener = selectListener;
        if (this.binding.calendarCv != null) {
            this.binding.calendarCv.setOnCalendarSelectListener(selectListener);
        }
        this.timeCallback = null;
    }

    public void setTimeCallback(TimeSelectCallback timeCallback) {
        this.timeCallback = timeCallback;
        this.selectListener = null;
        if (this.binding.calendarCv != null) {
            this.binding.calendarCv.setOnCalendarSelectListener(null);
        }
    }

    /**
     * Compares the shown month with the calendar's range bounds, then disables the next arrow at
     * the last allowed month and the previous arrow at the first.
     */
    public void updateNavArrows(int year, int month) {
        Calendar maxCalendar = binding.calendarCv.getMaxRangeCalendar();
        if ((maxCalendar.getYear() == year
                && maxCalendar.getMonth() == month)) {
            KeyboardUtils2.setViewEnabled(binding.nextMonthIv, false);
        } else {
            KeyboardUtils2.setViewEnabled(binding.nextMonthIv, true);
        }
        Calendar minCalendar = binding.calendarCv.getMinRangeCalendar();
        if (minCalendar.getYear() == year
                && minCalendar.getMonth() == month) {
            KeyboardUtils2.setViewEnabled(binding.previousMonthIv, false);
        } else {
            KeyboardUtils2.setViewEnabled(binding.previousMonthIv, true);
        }
    }

    /**
     * Resets rangeSelected to false, so setTimeRange must set its own range values after calling
     * this.
     */
    public void setStartTime(int timestamp) {
        this.startTime = timestamp;
        if (binding.calendarCv != null) {
            binding.calendarCv.setSelectedCalendar(toCalendar(timestamp));
        }
        this.rangeSelected = false;
    }

    public void setTimeRange(int startTime, int endTime) {
        setStartTime(startTime);
        this.rangeSelected = true;
        this.endTime = endTime;
        // The title reads as a range prompt only when range display is enabled; otherwise it stays
        // the start-time title.
        if (this.timeRangeEnabled) {
            binding.playTimeTitleTv.setText(R.string.message_select_time_range);
        } else {
            binding.playTimeTitleTv.setText(R.string.playback_start_time);
        }
    }

    private static Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // Each created day carries one new Scheme, including days built only for selection.
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    /**
     * Read in initViews when the dialog is created and in applyWindowLayout on each start.
     */
    public void setTimeRangeEnabled(boolean timeRangeEnabled) {
        this.timeRangeEnabled = timeRangeEnabled;
    }

    /**
     * Read on each start by applyWindowLayout.
     */
    public void setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    /**
     * onRangeSelected receives {start epoch millis, end millis or 0}; onDateSelected receives the
     * day when no time was picked.
     */
    public interface TimeSelectCallback {
        void onDismiss();

        void onRangeSelected(long[] timeRange);

        void onDateSelected(Calendar calendar);

    }

}
