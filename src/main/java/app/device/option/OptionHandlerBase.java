package app.device.option;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback3.StateListener;
import storage.PrefsEditor;

/**
 * Editor of a device option that sets values: put(key, values) fills a JSON command by the
 * dotted IPCam key ("IPCam.SystemOperation.TimeSync" → {"IPCam":{"SystemOperation":{"TimeSync":
 * value}}}), commit sends it as {"Version":"1.0.0","Method":"set","IPCam":{…}} through
 * dispatchCommand, and the device's JSON answer is merged into the option's configuration. The listeners get onUpdate(group, 0, 0, 0) on an answer and
 * onUpdate(group, code, kind, 0) on an error.
 */
public abstract class OptionHandlerBase implements PrefsEditor {
    protected final DeviceOptionBase options;
    /** True from commit until the answer or an error arrives; answers outside that are dropped. */
    protected volatile boolean active;
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private JSONObject command = new JSONObject();
    private int tag;

    protected OptionHandlerBase(DeviceOptionBase options) {
        this.options = options;
    }

    /** Sends the command JSON; returns 0 when it went out. */
    protected abstract int dispatchCommand(String json, int tag);

    /** Makes this editor the receiver of the device's answers. */
    protected abstract void attachSelf();

    @Override
    public PrefsEditor add(StateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    @Override
    public PrefsEditor put(String key, Object... values) {
        Object value = values.length == 1 ? values[0] : new JSONArray(java.util.Arrays.asList(values));
        putPath(command, key, value);
        return this;
    }

    @Override
    public PrefsEditor setTag(int tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public PrefsEditor clear() {
        command = new JSONObject();
        return this;
    }

    @Override
    public PrefsEditor apply() {
        commit();
        return this;
    }

    @Override
    public int commit() {
        try {
            command.put("Version", "1.0.0");
            command.put("Method", "set");
        } catch (JSONException e) {
            // constant keys: never thrown
        }
        active = true;
        attachSelf();
        int result = dispatchCommand(command.toString(), tag);
        if (result != 0) {
            reportError(3, result);
        }
        return result;
    }

    /**
     * The device's answer: merged into the option's configuration, then the listeners are told; an
     * answer with a non-zero "ret" is reported as error kind 2.
     */
    protected void processJson(String json, JSONObject answer) {
        int ret = answer.optInt("ret", 0);
        if (ret != 0) {
            reportError(2, ret);
            return;
        }
        mergeInto(options, answer);
        active = false;
        for (StateListener listener : listeners) {
            listener.onUpdate(options.group, 0, 0, 0);
        }
    }

    protected void reportError(int kind, int code) {
        active = false;
        for (StateListener listener : listeners) {
            listener.onUpdate(options.group, code, kind, 0);
        }
    }

    static void putPath(JSONObject root, String dottedKey, Object value) {
        String[] keys = dottedKey.split("\\.");
        JSONObject object = root;
        try {
            for (int i = 0; i < keys.length - 1; i++) {
                JSONObject next = object.optJSONObject(keys[i]);
                if (next == null) {
                    next = new JSONObject();
                    object.put(keys[i], next);
                }
                object = next;
            }
            object.put(keys[keys.length - 1], value);
        } catch (JSONException e) {
            // a null key part: nothing is put
        }
    }

    /** Copies the answer's values into the option's configuration, object by object. */
    static void mergeInto(DeviceOptionBase options, JSONObject answer) {
        synchronized (options) {
            if (options.config == null) {
                options.config = new JSONObject();
            }
            merge(options.config, answer);
            options.loaded = true;
            options.timestamp = System.currentTimeMillis();
            options.clearArrayInfo();
        }
    }

    private static void merge(JSONObject target, JSONObject source) {
        JSONArray names = source.names();
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            Object value = source.opt(name);
            Object old = target.opt(name);
            try {
                if (value instanceof JSONObject && old instanceof JSONObject) {
                    merge((JSONObject) old, (JSONObject) value);
                } else {
                    target.put(name, value);
                }
            } catch (JSONException e) {
                // keys of a parsed object are never null
            }
        }
    }
}
