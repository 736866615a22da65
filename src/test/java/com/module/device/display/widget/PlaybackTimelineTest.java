/*
 * Checks the playback time bar's record lookup and its drag handling, with the bar placed in a
 * real activity under Robolectric. Each test builds its own bar through timeline(). The first test
 * fills the bar with records made by record(), looks up time ranges against them, then clears it.
 * The second starts at a set time, sends a touch down and two moves from one gesture, and reads
 * back the time and the listener's calls in order.
 */
package com.module.device.display.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrevio.sdk.base.pojo.RecordInfo;
import com.ralrevio.sdk.common.utils.Interval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import record.RecordItem;

/** The SD/cloud playback timeline: which record a time falls in, and dragging it. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTimelineTest {

    /**
     * Wraps an Interval from start to end in a RecordInfo, returned as the RecordItem type the
     * bar's block list takes; the second argument is always 1 here.
     */
    private static RecordItem record(int start, int end) {
        return new RecordInfo(new Interval(start, end), 1);
    }

    /**
     * Sets the bar as the activity's content, then measures and lays it out at exactly 1080 by 200
     * px, so the bar has a size before any touch is sent and the x positions 400 to 600 fall
     * inside it.
     */
    private static DateTimeBarViewScale timeline() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DateTimeBarViewScale bar = new DateTimeBarViewScale(activity);
        activity.setContentView(bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 200);
        return bar;
    }

    @Test
    public void findsTheFirstRecordThatATimeRangeTouches() {
        DateTimeBarViewScale bar = timeline();
        // With no blocks set, any range gives -1.
        assertEquals(-1, bar.findBlockIndex(0, 10));
        bar.setBlock(new ArrayList<>(Arrays.asList(record(100, 200), record(300, 400), record(500, 600),
                record(700, 800), record(900, 1000))));
        assertFalse(bar.hasNoBlocks());
        assertEquals(0, bar.findBlockIndex(150, 160));
        // 450..550 misses record 1 (300..400) and overlaps record 2 (500..600), so 2; at 650..950
        // records 3 and 4 both overlap and the lower index 3 wins.
        assertEquals(2, bar.findBlockIndex(450, 550));
        assertEquals(3, bar.findBlockIndex(650, 950));
        assertEquals(4, bar.findBlockIndex(950, 2000));
        // A gap between records and times after the last one hit nothing.
        assertEquals(-1, bar.findBlockIndex(410, 490));
        assertEquals(-1, bar.findBlockIndex(1001, 1100));
        bar.clearBlocks();
        assertTrue(bar.hasNoBlocks());
    }

    @Test
    public void draggingRightGoesBackInTimeAndReportsTheMove() {
        DateTimeBarViewScale bar = timeline();
        bar.setCurrentTime(50000);
        List<String> events = new ArrayList<>();
        bar.setOnTimeBarMoveListener(new DateTimeBarViewScale.OnTimeBarMoveListener() {
            @Override
            public void onMoveStarted(int currentTime) {
                events.add("start " + currentTime);
            }

            @Override
            public void onTimeChanged(int currentTime) {
                events.add("time");
            }

            @Override
            public void onMoveStopped(boolean isChangeDay) {
                events.add("stop");
            }
        });
        // All three events share the down time t, so the bar sees them as one gesture.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        // The finger moves 100 px right of where it went down, from x=500 to x=600.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 600, 100, 0));
        assertTrue(bar.isMoving());
        assertTrue(bar.getCurrentTimeInSecond() < 50000);
        assertEquals("start 50000", events.get(0));
        assertEquals("time", events.get(1));
        int afterRight = bar.getCurrentTimeInSecond();
        // From the same gesture the finger is now at x=400, 100 px left of the down point.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, 100, 0));
        // The time is taken from where the finger went down: 100 px left is as far ahead as 100 px
        // right was behind.
        assertEquals(50000 + (50000 - afterRight), bar.getCurrentTimeInSecond());
    }
}
