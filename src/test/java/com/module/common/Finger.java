/*
 * Taps a view as a user's finger would, so a test fails if the control is hidden, zero-sized or
 * placed off the window, rather than calling performClick directly. The main looper runs before
 * the touch to let layout finish. It runs again after the touch so the click's effects have
 * happened when tap returns.
 */
package com.module.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** Test helper: a finger on the laid-out screen, touching the middle of a control as a user does. */
public final class Finger {

    /** Lays the screen out, then touches the control's middle through its window's root view. */
    public static void tap(View control) {
        // Runs 100 ms of main-looper time so pending layout and posted work finish before sizes
        // and positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("not on screen: " + name(control), control.isShown());
        assertTrue(name(control) + " is " + control.getWidth() + "x" + control.getHeight(),
                control.getWidth() > 0 && control.getHeight() > 0);
        // Window coordinates of the control's top-left corner; adding half its size gives the
        // middle, for example 40,300 with a 200x80 control gives 140,340.
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        // Events go through the root view, so a view covering the control takes the touch, as it
        // would on a device.
        View root = control.getRootView();
        assertTrue(name(control) + "'s middle lies off the screen at " + x + "," + y,
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        // DOWN and UP share one timestamp to make a quick tap; the last argument 0 means no meta
        // keys are pressed.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            // recycle returns each obtained event to the pool once it has been dispatched.
            event.recycle();
        }
        // Idles so the click that the UP event posts, and its effects, run before tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(View control) {
        // Failure messages use the id's resource entry name, or toString for a view with no id.
        return control.getId() == View.NO_ID ? control.toString()
                : control.getResources().getResourceEntryName(control.getId());
    }
}
