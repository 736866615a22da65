package controller;

import android.text.TextUtils;

import com.module.common.business.DeviceWrapper;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The storage (TF card) state of a device: its "Status" as the device reports it to the
 * R.Sync.Stat.TF action (OK, NO_TFCARD, FORMATTING, FORCE_FORMAT, SREC_PWD_NOT_INIT,
 * SREC_PWD_MISMATCH …), which also carries the SD-card password state. init asks the device once;
 * the SD-card screens store what they read later.
 */
public class DeviceController {
    private static final String ACTION_TF_STATUS = "R.Sync.Stat.TF";

    private final DeviceWrapper device;
    private volatile String status;

    public DeviceController(DeviceWrapper device) {
        this.device = device;
    }

    /** Forgets the state and asks the device for it; groups have none. */
    public void init() {
        status = null;
        if (device == null || device.isGroup()) {
            return;
        }
        device.executeOrFetch(new DMPInputParams(ACTION_TF_STATUS, 1, ""),
                (error, code, data) -> onStatusResult(code, data));
    }

    private void onStatusResult(String code, DMPDeviceActionRespData data) {
        if (!"200".equals(code) || data == null || data.getOutputParams() == null
                || data.getOutputParams().isEmpty()) {
            return;
        }
        String value = data.getOutputParams().get(0).getValue();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            setStatus(new JSONObject(value).getString("Status"));
        } catch (JSONException e) {
            // an answer without a Status leaves the state unknown
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPasswordState() {
        return status;
    }

    public String getPasswordStatus() {
        return status;
    }
}
