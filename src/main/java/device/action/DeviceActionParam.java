/*
 * Pairs a device action define with a string key and an optional value. All three fields are set
 * only through the constructors and are read back through getters, with no setters.
 */
package device.action;

import com.module.common.business.action.DeviceActionKeyDefine;

public class DeviceActionParam {
    private DeviceActionKeyDefine action;
    private String key;

    public DeviceActionKeyDefine getAction() {
        return action;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    private Object value;

    /**
     * Leaves value null, so getValue returns null for parameters built this way.
     */
    public DeviceActionParam(DeviceActionKeyDefine action, String key) {
        this.action = action;
        this.key = key;
    }

    public DeviceActionParam(DeviceActionKeyDefine action, String key, Object value) {
        this.action = action;
        this.key = key;
        this.value = value;
    }
}
