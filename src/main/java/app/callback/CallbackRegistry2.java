/*
 * A static registry groups KeyedCallback receivers by their key string. dispatch hands a Bundle to
 * every receiver under the sender's key except the sender itself, and returns the last non-null
 * reply. dispatchAndSave also keeps the data per key, so register can replay it to a receiver that
 * joins later. unregister drops the kept bundle once a key has no receivers left. Both maps are
 * created lazily on first use.
 */
package app.callback;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallbackRegistry2 {

    /**
     * Maps each key to its receivers in registration order; stays null until the first dispatch or
     * register call.
     */
    private static Map<String, List<KeyedCallback>> listeners;

    private static Map<String, Bundle> savedBundles;

    /**
     * Dispatch runs before saving, so current receivers get this data once, not twice. The first
     * bundle for a key is stored as given, and later bundles are merged into it with putAll, so
     * later values win for repeated entries.
     */
    public static void dispatchAndSave(KeyedCallback callback, Bundle data) {
        dispatch(callback, data);
        if (savedBundles == null) {
            savedBundles = new HashMap();
        }
        Bundle savedData = savedBundles.get(callback.getKey());
        if (savedData == null) {
            savedBundles.put(callback.getKey(), data);
        } else {
            savedData.putAll(data);
        }
    }

    public static Object dispatch(KeyedCallback callback, Bundle data) {
        Object[] result = {null};
        if (listeners == null) {
            listeners = new HashMap();
        }
        List<KeyedCallback> callbacks = listeners.get(callback.getKey());
        if (callbacks == null) {
            return null;
        }
        // Receivers are compared with equals, so the sender is skipped. If several return
        // non-null, the last one in registration order wins; with no receivers under the key the
        // result is null.
        for (KeyedCallback receiver : callbacks) {
            if (!receiver.equals(callback)) {
                Object ret = receiver.handleBundle(data);
                if (ret != null) {
                    result[0] = ret;
                }
            }
        }
        return result[0];
    }

    public static void register(KeyedCallback callback) {
        if (listeners == null) {
            listeners = new HashMap();
        }
        List<KeyedCallback> callbacks = listeners.get(callback.getKey());
        if (callbacks == null) {
            callbacks = new ArrayList();
            listeners.put(callback.getKey(), callbacks);
        }
        // A receiver already present by equals is ignored and gets no replay. A new one is handed
        // the saved bundle at once, and its return value is discarded.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            if (savedBundles != null) {
                Bundle b = savedBundles.get(callback.getKey());
                if (b != null) {
                    callback.handleBundle(b);
                }
            }
        }
    }

    public static void unregister(KeyedCallback callback) {
        if (listeners == null) {
            return;
        }
        List<KeyedCallback> callbacks = listeners.get(callback.getKey());
        if (callbacks != null) {
            callbacks.remove(callback);
            // The saved bundle goes only when the last receiver under the key leaves; the empty
            // list itself stays in the map.
            if (callbacks.isEmpty() && savedBundles != null) {
                savedBundles.remove(callback.getKey());
            }
        }
    }

    public interface KeyedCallback {
        String getKey();

        Object handleBundle(Bundle bundle);
    }
}
