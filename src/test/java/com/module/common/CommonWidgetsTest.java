package com.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import androidx.appcompat.app.AppCompatActivity;

import com.module.common.widget.calendarview.Calendar;
import com.module.common.widget.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import filter.NameInputFilter;

/** The rules of the shared dialogs and widgets that the other screens use. */
@RunWith(RobolectricTestRunner.class)
public class CommonWidgetsTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void calendarSelectsOnlyDaysInRangeAndPagesWithinIt() {
        CalendarView calendar = new CalendarView(activity);
        List<Calendar> selected = new ArrayList<>();
        List<Calendar> outOfRange = new ArrayList<>();
        List<String> months = new ArrayList<>();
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
        calendar.setRange(2024, 1, 1, 2024, 3, 15);

        calendar.scrollToCalendar(2024, 3, 20, false, true);
        assertTrue(selected.isEmpty());
        calendar.scrollToCalendar(2024, 3, 10, false, true);
        assertEquals("20240310", selected.get(0).toString());
        assertEquals(1710028800000L, selected.get(0).getTimeInMillis());

        calendar.scrollToNext(false);
        assertEquals(3, calendar.getCurMonth());
        calendar.scrollToPre(false);
        calendar.scrollToPre(false);
        calendar.scrollToPre(false);
        assertEquals(1, calendar.getCurMonth());
        assertEquals(List.of("2024-3", "2024-2", "2024-1"), months);
        assertTrue(outOfRange.isEmpty());
    }

    @Test
    public void nameFilterCountsWideCharactersTwiceAndCutsWhatDoesNotFit() {
        NameInputFilter filter = new NameInputFilter(13, 26, 26);
        SpannableStringBuilder dest = new SpannableStringBuilder("Camera");
        assertNull(filter.filter("Door", 0, 4, dest, 6, 6));
        assertEquals("Front door cam", filter.filter("Front door camera", 0, 17, new SpannableStringBuilder("Living room "), 12, 12).toString());
        assertEquals("前门摄", filter.filter("前门摄像", 0, 4, new SpannableStringBuilder("Garage camera one 12"), 20, 20).toString());
    }
}
