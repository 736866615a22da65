/*
 * Times named events for registered listeners. recordStart stores a start time under event plus
 * index. notifyEnd removes the entry under event plus value and reports start and end to each
 * listener as success or error. notifyStart only broadcasts a start and records nothing.
 */
package app.track;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventTracker {

    private static final CopyOnWriteArrayList<TrackerListener> trackers = new CopyOnWriteArrayList<>();
    private static final ConcurrentHashMap<String, Long> lastTimes = new ConcurrentHashMap<>();

    public static void notifyStart(String event, int value){
        for (TrackerListener item : trackers) {
            item.onStart(event, value, System.currentTimeMillis());
        }
    }

    /**
     * value is not used; putIfAbsent keeps the earliest time when the same key is recorded twice.
     */
    public static void recordStart(String event, int value, int index){
        String key = event + index;
        lastTimes.putIfAbsent(key, System.currentTimeMillis());
    }

    public static void notifyEnd(String event, int value, boolean ok, String message){
        // The key uses value, so recordStart("play", 0, 3) is matched by notifyEnd("play", 3,
        // ...). Without a recorded start, no listener is called.
        Long start = lastTimes.remove(event + value);
        if(start != null){
            if (ok) {
                for (TrackerListener item : trackers) {
                    item.onEnd(event, value, start, System.currentTimeMillis());
                }
            } else {
                for (TrackerListener item : trackers) {
                    item.onError(event, value, start, System.currentTimeMillis(), message);
                }
            }

        }
    }

    public static boolean addTracker(TrackerListener listener){
        return trackers.add(listener);
    }

    public interface TrackerListener {
        void onStart(String event, int value ,long start);
        void onEnd(String event, int value ,long start, long end);
        void onError(String event, int value ,long start, long end, String message);
    }


}
