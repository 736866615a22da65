package api;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSetPropertyCallback;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;

import app.connect.ConnectCallback;
import app.devmodel.ProductFunctions;
import app.thread.pool.ThreadUtils2;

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
        if (device != null && !device.isGroup() && config == null) {
            // A device just listed (as right after it is added) has no object model yet: it is
            // loaded first, and the property is set with the model's config once it has come.
            ThreadUtils2.post(() -> {
                LiveData<DMPObjectModelInfo> model = device.getObjectModelData();
                model.observeForever(new Observer<DMPObjectModelInfo>() {
                    @Override
                    public void onChanged(DMPObjectModelInfo info) {
                        model.removeObserver(this);
                        setWhenConnected(device, ProductFunctions.findProductFun(info, funCode), funCode, value, callback);
                    }
                });
            });
            return;
        }
        setWhenConnected(device, config, funCode, value, callback);
    }

    /**
     * Sets the property once the device's message session is connected: now, or at the next
     * connection (started here when none is under way; a failed attempt waits for the next one).
     */
    private static void setWhenConnected(DeviceWrapper device, DMPProductConfig config, String funCode, Object value, IDMPSetPropertyCallback callback) {
        if (config == null) {
            // Unknown device, or no such function in its object model: nothing can be typed or sent.
            if (callback != null) {
                callback.onResult(new DMPMessageError(DMPMessageError.DMP_STATUS_ERROR,
                        new IllegalStateException("no " + funCode + " on " + (device == null ? null : device.getDeviceId()))), null);
            }
            return;
        }
        if (Boolean.TRUE.equals(device.getMqttConnected().getValue())) {
            DMPProductMessageAgent.setProperty(device.getDeviceId(), config, value, callback);
            return;
        }
        device.addConnectListener(new ConnectCallback() {
            @Override
            public void onConnectSuccess() {
                device.removeConnectListener(this);
                DMPProductMessageAgent.setProperty(device.getDeviceId(), config, value, callback);
            }

            @Override
            public void onConnectFail() {
            }

            @Override
            public void onDisonnected() {
            }
        });
        if (!device.isMqttConnecting()) {
            device.connectMqtt();
        }
    }
}
