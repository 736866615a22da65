package app.device.option;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback3.StateListener;
import storage.PrefsEditorCompat;

/**
 * Editor of a device option that reads values: commit asks the device for its settings
 * ({"Version":"1.0.0","Method":"get","IPCam":{},"Flags":flags}); the JSON answer is merged into
 * the option's configuration and the listeners get onUpdate(group, 0, 0, 0), or
 * onUpdate(group, code, kind, 0) on an error (kind 2: the device answered a non-zero "ret").
 */
public abstract class OptionEventHandlerBase implements PrefsEditorCompat {
    protected final DeviceOptionBase options;
    /** True from commit until the answer or an error arrives; answers outside that are dropped. */
    protected volatile boolean active;
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private int flags;

    protected OptionEventHandlerBase(DeviceOptionBase options) {
        this.options = options;
    }

    protected abstract int dispatchCommand(String json, int tag);

    protected abstract void attachSelf();

    @Override
    public PrefsEditorCompat add(StateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    @Override
    public PrefsEditorCompat setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    @Override
    public PrefsEditorCompat putFlag(int flag) {
        this.flags |= flag;
        return this;
    }

    @Override
    public int commit() {
        JSONObject request = new JSONObject();
        try {
            request.put("Version", "1.0.0");
            request.put("Method", "get");
            request.put("IPCam", new JSONObject());
            request.put("Flags", flags);
        } catch (JSONException e) {
            // a constant key: never thrown
        }
        active = true;
        attachSelf();
        int result = dispatchCommand(request.toString(), flags);
        if (result != 0) {
            reportError(3, result);
        }
        return result;
    }

    protected void applyJson(String json, JSONObject answer) {
        int ret = answer.optInt("ret", 0);
        if (ret != 0) {
            reportError(2, ret);
            return;
        }
        OptionHandlerBase.mergeInto(options, answer);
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
}
