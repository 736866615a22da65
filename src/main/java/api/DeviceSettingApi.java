package api;

import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSetPropertyCallback;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;

/**
 * Settings another module may change on a device by its id, without opening its settings: each
 * is a property set over the device's message session, typed by the device's object model.
 */
public class DeviceSettingApi {

    public static void setAutoUpgrade(boolean enable, String deviceId, IDMPSetPropertyCallback callback) {
        setProperty(deviceId, "System.AutoUpgrade.Enabled", enable, callback);
    }

    public static void setChannelName(String deviceId, String channelName, IDMPSetPropertyCallback callback) {
        setProperty(deviceId, "Video.Input[0].Osd.ChnName.Text", channelName, callback);
    }

    private static void setProperty(String deviceId, String funCode, Object value, IDMPSetPropertyCallback callback) {
        DeviceWrapper device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        DMPProductConfig config = device == null ? null : device.findProductConfig(funCode);
        if (config == null) {
            // Unknown device, or its object model is not loaded yet: nothing can be typed or sent.
            if (callback != null) {
                callback.onResult(new DMPMessageError(DMPMessageError.DMP_STATUS_ERROR,
                        new IllegalStateException("no " + funCode + " on " + deviceId)), null);
            }
            return;
        }
        DMPProductMessageAgent.setProperty(deviceId, config, value, callback);
    }
}
