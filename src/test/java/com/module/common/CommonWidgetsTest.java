/*
 * Drives the common module's shared dialogs and widgets on a resumed AppCompatActivity made for
 * each test, acting as a user would. The tests scroll the calendar, feed text to the name filter,
 * turn picker wheels and tap buttons. Dialogs are shown and the main looper is drained, so their
 * layouts and posted work have run before views are looked up. Results are caught by listeners
 * into lists and compared in order. The time pickers take seconds, while the playback calendar
 * reports milliseconds.
 */
package com.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.contrarywind.view.WheelView;
import com.module.common.dialog.CheckboxDialog;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.dialog.EditDialog;
import com.module.common.dialog.LoadingDialog2;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.dialog.TimePickerDialog;
import com.module.common.dialog.X35BottomSheetDialog;

import com.module.common.widget.calendarview.Calendar;
import com.module.common.widget.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import filter.NameInputFilter;

/** The rules of the shared dialogs and widgets that the other screens use. */
@RunWith(RobolectricTestRunner.class)
public class CommonWidgetsTest {

    /**
     * A field initializer, so JUnit builds a fresh resumed activity for each test method.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void calendarSelectsOnlyDaysInRangeAndPagesWithinIt() {
        CalendarView calendar = new CalendarView(activity);
        List<Calendar> selected = new ArrayList<>();
        List<Calendar> outOfRange = new ArrayList<>();
        List<String> months = new ArrayList<>();
        // In-range picks go to onCalendarSelect; the other callback is recorded too, so the test
        // can show it never fires.
        calendar.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarChanged(Calendar day) {
                outOfRange.add(day);
            }

            @Override
            public void onCalendarSelect(Calendar day, boolean isClick) {
                selected.add(day);
            }
        });
        calendar.setOnMonthChangeListener((year, month) -> months.add(year + "-" + month));
        // The range runs from 2024-01-01 to 2024-03-15.
        calendar.setRange(2024, 1, 1, 2024, 3, 15);

        // 20 March lies after the range's end, so nothing is selected.
        calendar.scrollToCalendar(2024, 3, 20, false, true);
        assertTrue(selected.isEmpty());
        calendar.scrollToCalendar(2024, 3, 10, false, true);
        assertEquals("20240310", selected.get(0).toString());
        // The selected day's time is 1710028800000 ms, midnight GMT of that day.
        assertEquals(1710028800000L, selected.get(0).getTimeInMillis());

        // April lies outside the range, so the view stays on March.
        calendar.scrollToNext(false);
        assertEquals(3, calendar.getCurMonth());
        calendar.scrollToPre(false);
        // The third step back would reach December 2023, before the range, so the view stays on
        // January.
        calendar.scrollToPre(false);
        calendar.scrollToPre(false);
        assertEquals(1, calendar.getCurMonth());
        // The month listener fires once per month actually shown: March on the jump, then February
        // and January, and not for refused steps.
        assertEquals(List.of("2024-3", "2024-2", "2024-1"), months);
        // Neither the scrolls nor the out-of-range jump called the other callback.
        assertTrue(outOfRange.isEmpty());
    }

    @Test
    public void nameFilterCountsWideCharactersTwiceAndCutsWhatDoesNotFit() {
        // In the cases below, text may total 26 units, with an ASCII character taking one and a
        // wide character two.
        NameInputFilter filter = new NameInputFilter(13, 26, 26);
        SpannableStringBuilder dest = new SpannableStringBuilder("Camera");
        // Camera plus Door is 10 units, within the limit, so null accepts the input unchanged.
        assertNull(filter.filter("Door", 0, 4, dest, 6, 6));
        // Living room with its space is 12 units, so only 14 of the 17 typed characters fit,
        // giving Front door cam.
        assertEquals("Front door cam", filter.filter("Front door camera", 0, 17, new SpannableStringBuilder("Living room "), 12, 12).toString());
        // 20 ASCII units leave 6, room for three wide characters at 2 each; the fourth would make
        // 28.
        assertEquals("前门摄", filter.filter("前门摄像", 0, 4, new SpannableStringBuilder("Garage camera one 12"), 20, 20).toString());
    }

    @Test
    public void timePickerReadsAndWritesGmtTimesAndKeepsTheDate() {
        TimePickerDialog dialog = new TimePickerDialog(activity);
        // Shown first so its wheels exist for findViewById.
        dialog.show();
        // 2023-11-14 22:13:20 GMT
        dialog.setSelectedTime(1700000000);
        // The wheels are read as indexes, which equal the GMT hour and minute: 22 and 13.
        WheelView hour = dialog.findViewById(R.id.wheelView_1);
        WheelView minute = dialog.findViewById(R.id.wheelView_2);
        assertEquals(22, hour.getCurrentItem());
        assertEquals(13, minute.getCurrentItem());
        // Moving minutes from 13 to 45 adds 32 minutes to the same timestamp, leaving the date and
        // hour alone.
        minute.setCurrentItem(45);
        assertEquals(1700000000 + 32 * 60, dialog.getSelectedTime());

        // Range mode swaps the single-time layout for the start and end layout.
        dialog.setRangeMode(true);
        assertEquals(View.GONE, dialog.findViewById(R.id.view_type_1_ll).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_type_2_ll).getVisibility());
        // 01:30 to 00:15 of the same day: the end is not moved after the start.
        int midnight = 1699920000;
        // 5400 s after midnight is 01:30 and 900 s is 00:15; midnight is 1700000000 minus 80000 s,
        // the 22:13:20 part.
        dialog.setTimeRange(midnight + 5400, midnight + 900);
        int[] range = dialog.getSelectedTimeRange();
        assertEquals(midnight + 5400, range[0]);
        // The range comes back as given, with no reordering or shift to the next day.
        assertEquals(midnight + 900, range[1]);
    }

    @Test
    public void confirmDialogWithOneButtonHidesTheOtherAndDismissesOnTap() {
        List<String> clicks = new ArrayList<>();
        // Only a positive button is given; createAndShow builds and shows in one call.
        ConfirmDialog dialog = new ConfirmDialog.MaterialTipDialogBuilder(activity)
                .setTitle("Firmware updated")
                .setPositiveText("Got it")
                .setPositiveListener(v -> clicks.add("positive"))
                .createAndShow();
        ShadowLooper.idleMainLooper();

        // With one button, the negative button and the guideline go, and the content frame hides
        // as no content was set.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_negative).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.guideline).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.fl_content).getVisibility());
        ViewGroup.MarginLayoutParams buttons = (ViewGroup.MarginLayoutParams) dialog.findViewById(R.id.ll_btn).getLayoutParams();
        // The lone button's row is inset by 90dp at its start, converted to pixels with the
        // display density.
        assertEquals((int) (90 * activity.getResources().getDisplayMetrics().density), buttons.getMarginStart());

        dialog.findViewById(R.id.tv_positive).performClick();
        assertEquals(List.of("positive"), clicks);
        // The tap both calls the listener and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void playbackCalendarReportsTheDayOrTheRangeAndRejectsAnEndBeforeTheStart() {
        List<Object> reported = new ArrayList<>();
        PlaybackCalendarDialog dialog = new PlaybackCalendarDialog(activity);
        // With ranges enabled the dialog reports to onRangeSelected, on the day taken from
        // setTimeRange below.
        dialog.setTimeRangeEnabled(true);
        dialog.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onRangeSelected(long[] timeRange) {
                // Reported times are milliseconds, so dividing by 1000 gives seconds to compare.
                reported.add(timeRange[0] / 1000 + "-" + timeRange[1] / 1000);
            }

            @Override
            public void onDateSelected(Calendar calendar) {
                reported.add(calendar.toString());
            }
        });
        // 2023-11-14 22:13:20 to 23:13:20 GMT
        dialog.setTimeRange(1700000000, 1700003600);
        dialog.show();
        ShadowLooper.idleMainLooper();

        // Tapping the time row opens a TimePickerDialog, fetched as the latest dialog shown.
        dialog.findViewById(R.id.play_time_ll).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheelView_4)).setCurrentItem(10);
        ((WheelView) picker.findViewById(R.id.wheelView_5)).setCurrentItem(0);
        ((WheelView) picker.findViewById(R.id.wheelView_6)).setCurrentItem(9);
        // With the start wheels at 10:00 and the end hour at 9, the end lies before the start.
        picker.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage);
        // The rejection appears as the custom toast with this message, and the picker stays open
        // for another try.
        assertEquals(activity.getString(R.string.devicesetting_end_time_later_start_time), toast.getText().toString());
        assertTrue(picker.isShowing());

        ((WheelView) picker.findViewById(R.id.wheelView_6)).setCurrentItem(11);
        ((WheelView) picker.findViewById(R.id.wheelView_7)).setCurrentItem(30);
        // An end of 11:30 now lies after the start, so the pick is accepted and written into the
        // time row.
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals("10:00-11:30", ((TextView) dialog.findViewById(R.id.play_time_tv)).getText().toString());

        // Confirming reports the range on the day from setTimeRange: 10:00 is midnight plus 36000
        // s and 11:30 is midnight plus 41400 s.
        dialog.findViewById(R.id.tv_confirm).performClick();
        // 2023-11-14 10:00 and 11:30 GMT
        assertEquals(List.of("1699956000-1699961400"), reported);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkboxDialogHidesEmptyRowsAndReportsTheBoxState() {
        CheckboxDialog dialog = new CheckboxDialog(activity);
        dialog.setOptions(new CheckboxDialog.Options("Delete the recording?", 0, "Cancel", false, "", "Don't ask again"));
        List<Boolean> reported = new ArrayList<>();
        dialog.setListener(reported::add);
        dialog.show();
        ShadowLooper.idleMainLooper();

        View confirmRow = dialog.findViewById(R.id.box_layout);
        View checkRow = dialog.findViewById(R.id.item_layout);
        View box = dialog.findViewById(R.id.box_icon);
        // With these options the confirm row is hidden, and the check row is shown without its
        // icon.
        assertEquals(View.GONE, confirmRow.getVisibility());
        assertEquals(View.VISIBLE, checkRow.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.item_icon).getVisibility());
        assertFalse(box.isSelected());

        dialog.findViewById(R.id.box_text).performClick();
        checkRow.performClick();
        box.performClick();
        checkRow.performClick();
        // Only the two check-row taps report, flipping the state to true and back to false; the
        // taps on box_text and box_icon add nothing.
        assertEquals(List.of(true, false), reported);
    }

    @Test
    public void editDialogShowsItsConfigAndConfirmsTheTrimmedText() {
        EditDialog dialog = new EditDialog(activity);
        EditDialog.EditConfig config = new EditDialog.EditConfig("Rename camera", "Front door");
        // maxLength 8 applies both to the initial text and to later input.
        config.maxLength = 8;
        dialog.setConfig(config);
        List<String> confirmed = new ArrayList<>();
        dialog.setListener(confirmed::add);
        dialog.show();
        ShadowLooper.idleMainLooper();

        android.widget.EditText input = dialog.findViewById(R.id.input_edit);
        // Front door is cut to its first 8 characters.
        assertEquals("Front do", input.getText().toString());
        input.setText("  Garage camera  ");
        // Leading spaces count toward the 8, so only two spaces plus Garage remain.
        assertEquals("  Garage", input.getText().toString());
        dialog.findViewById(R.id.input_layout).performClick();
        // The listener gets the text trimmed of its leading spaces, and this tap leaves the dialog
        // open.
        assertEquals(List.of("Garage"), confirmed);
        assertTrue(dialog.isShowing());
    }

    /** A loading dialog's owner that listens for its dismiss, set before it shows, hears it. */
    @Test
    public void loadingDialogTellsItsOwnerOfTheDismiss() {
        LoadingDialog2 dialog = new LoadingDialog2(activity, true, "Formatting");
        List<String> heard = new ArrayList<>();
        // The listener is set before show, the order the test title names.
        dialog.setOnDismissListener(d -> heard.add("dismissed"));
        dialog.show();
        ShadowLooper.idleMainLooper();
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        // Exactly one dismiss notice arrives once the looper has run.
        assertEquals(List.of("dismissed"), heard);
    }

    /** A bottom sheet its owner made not cancelable before showing stays open on Back. */
    @Test
    public void bottomSheetMadeNotCancelableStaysOpenOnBack() {
        // A plain TextView serves as the sheet's content.
        X35BottomSheetDialog dialog = new X35BottomSheetDialog(activity, new TextView(activity));
        dialog.setCancelable(false);
        dialog.show();
        ShadowLooper.idleMainLooper();
        // Back after setCancelable(false) must leave the sheet open.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
    }
}
