/*
 * Static front that forwards every event to one EventTracker sink. Only the first non-null sink
 * given to setSink is kept, and setSink must run before logging, or the calls fail with
 * NullPointerException.
 */
package app.callback;

public class Tracker {
    private static volatile EventTracker sTracker;

    public static void setSink(EventTracker tracker) {
        if (sTracker == null) {
            sTracker = tracker;
        }
    }

    public static void logEvent(String event, int type, Object... params) {
        sTracker.logEvent(event, type, params);
    }

    public static void logEventWithCallback(String event, int type, DataCallback callback, Object... params) {
        sTracker.logEventWithCallback(event, type, callback, params);
    }
}
