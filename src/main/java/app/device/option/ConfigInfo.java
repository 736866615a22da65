package app.device.option;

import org.json.JSONObject;

/** A parent configuration an option reads before its own (see DeviceOptionBase.getValue). */
public class ConfigInfo {
    public JSONObject object;
}
