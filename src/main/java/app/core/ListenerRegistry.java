/*
 * Keeps a process-wide set of action and data callbacks, each stored under the concatenation of a
 * group and a name. A notify call moves the dispatch onto the main thread. There, every callback
 * whose key contains the group string receives either the message or a failure call. Registering
 * under an existing group and name replaces the earlier callback, and unregistering removes only
 * that exact key.
 */
package app.core;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.HashMap;

public class ListenerRegistry {
    private static volatile ListenerRegistry instance;

    private ListenerRegistry() { }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public interface ActionCallback {
        void onMessage(String message);
        void onFailed();
    }

    public interface DataCallback {
        void onResult(String data);
        void onFailed();
    }

    private HashMap<String, ActionCallback> actionCallbacks = new HashMap<>();

    /**
     * Matching is by substring, not by exact group. Notifying group "cam" reaches keys "camA" and
     * "camB", and also any key with "cam" anywhere in it, such as "webcamX".
     */
    private void dispatchActions(String group, boolean success, String message) {
        for (String name : actionCallbacks.keySet()) {
            if (name.contains(group)) {
                ActionCallback callback = actionCallbacks.get(name);
                if (callback != null) {
                    if (success) {
                        callback.onMessage(message);
                    } else {
                        callback.onFailed();
                    }
                }
            }
        }
    }

    private HashMap<String, DataCallback> dataCallbacks = new HashMap<>();

    private void dispatchData(String group, boolean success, String message) {
        for (String name : dataCallbacks.keySet()) {
            if (name.contains(group)) {
                DataCallback callback = dataCallbacks.get(name);
                if (callback != null) {
                    if (success) {
                        callback.onResult(message);
                    } else {
                        callback.onFailed();
                    }
                }
            }
        }
    }

    /**
     * Key example: group "cam" and name "A" give "camA". Group "ca" with name "mA" produces the
     * same key and so replaces it.
     */
    public void registerActionCallback(String group, String name, ActionCallback listener) {
        String key = group + name;
        actionCallbacks.remove(key);
        actionCallbacks.put(key, listener);
    }

    public void registerDataCallback(String group, String name, DataCallback listener) {
        String key = group + name;
        dataCallbacks.remove(key);
        dataCallbacks.put(key, listener);
    }

    public void unregisterActionCallback(String group, String name) {
        String key = group + name;
        actionCallbacks.remove(key);
    }

    public void unregisterDataCallback(String group, String name) {
        String key = group + name;
        dataCallbacks.remove(key);
    }

    /**
     * Returns at once; the matching callbacks run later on the main thread, which is also where
     * the map is iterated.
     */
    public void notifyActions(String group, boolean success, String message) {
        ThreadUtils.getMainHandler().post(() -> {
            ListenerRegistry.this.dispatchActions(group, success, message);
        });
    }

    /**
     * Same posting as notifyActions, but to the data map and its onResult callbacks.
     */
    public void notifyData(String group, boolean success, String message) {
        ThreadUtils.getMainHandler().post(() -> {
            ListenerRegistry.this.dispatchData(group, success, message);
        });
    }
}
