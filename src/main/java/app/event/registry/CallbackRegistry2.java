/*
 * Holds three listener lists (channel listeners, VCON callbacks and record listeners), a
 * synchronized sparse array of int counts, and a map of per-key long timings. The lists are
 * CopyOnWriteArrayLists, so a caller can iterate a list returned by a getter while other threads
 * add or remove entries. Each add method skips a listener already present by equals, so repeated
 * registration does not add a second entry.
 */
package app.event.registry;

import android.util.SparseIntArray;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.json.SynchronizedSparseIntArray;

import channel.ChannelListener2;
import record.RecordListener;
import channel.VconCallback;

public class CallbackRegistry2 {
    /**
     * Public and final: callers read and update the counts directly, and the synchronized subclass
     * makes each single call thread-safe.
     */
    public final SparseIntArray counts = new SynchronizedSparseIntArray();
    private List<ChannelListener2> listeners = new CopyOnWriteArrayList<>();
    private List<VconCallback> observers = new CopyOnWriteArrayList<>();
    private List<RecordListener> receivers = new CopyOnWriteArrayList<>();
    private ConcurrentHashMap<Integer, Long> timings = new ConcurrentHashMap<>();

    public long timestamp;

    public void addListener(ChannelListener2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addReceiver(RecordListener listener) {
        if (!receivers.contains(listener)) {
            receivers.add(listener);
        }
    }

    public void addObserver(VconCallback observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Returns the live list, not a copy. Iteration works on a snapshot, so removals made during a
     * loop do not affect that loop.
     */
    public List<ChannelListener2> getListeners() {
        return listeners;
    }

    public List<RecordListener> getReceivers() {
        return receivers;
    }

    /**
     * ConcurrentHashMap returns null for an absent key, which is mapped to 0. getTiming(5) returns
     * 0 until putTiming(5, ...) has been called.
     */
    public long getTiming(int key) {
        Long value = timings.get(key);
        return value == null ? 0 : value;
    }

    public List<VconCallback> getObservers() {
        return observers;
    }

    public void removeListener(ChannelListener2 listener) {
        listeners.remove(listener);
    }


    public void removeObserver(Object object) {
        observers.remove(object);
    }

    public void putTiming(int key, long value) {
        timings.put(key, value);
    }
}
