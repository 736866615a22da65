/*
 * Sink contract for named, typed events with variable parameters, optionally answering through a
 * DataCallback.
 */
package app.callback;

public abstract class EventTracker {
    public abstract void logEvent(String event, int type, Object... params);

    public abstract void logEventWithCallback(String event, int type, DataCallback callback, Object... params);
}
