/*
 * Wraps a DeviceWrapper as a list item of view type 1 that also exposes a connection-state
 * LiveData for display. The constructor picks the source of that state once. When auto-reconnect
 * is on it uses the device's connect state, otherwise its channel state. A later change to the
 * device's auto-reconnect setting therefore does not switch an item already built. The connected
 * flag is owned here and is written only through LiveDataUtils.postOrSetValue.
 */
package app.device.item;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.module.common.adapter.TypedItem;
import com.module.common.business.DeviceWrapper;

import app.util.LiveDataUtils;

public class ConnectStateDeviceItem implements TypedItem<ConnectStateDeviceItem> {
    private String name;
    private String address;
    private String model;

    private LiveData<DeviceWrapper.DeviceConnectState> connectState;
    /**
     * 设备是否处于被连接状态
     */
    protected MutableLiveData<Boolean> connected = new MutableLiveData<>();

    private DeviceWrapper device;

    public ConnectStateDeviceItem(DeviceWrapper device, boolean connected) {
        this.device = device;
        this.address = device.getProductId();
        this.model = device.getDeviceId();
        LiveDataUtils.postOrSetValue(this.connected, connected);
        //判定是否有托管
        if (device.isAutoReconnect()) {
            // With auto-reconnect on, the item follows getConnectState instead of the raw channel
            // state.
            this.connectState = device.getConnectState();
        } else {
            this.connectState = device.getChannelState();
        }
    }

    public LiveData<DeviceWrapper.DeviceConnectState> getConnectState() {
        return connectState;
    }

    @Override
    public int getViewType() {
        // Differs from BasicDeviceItem's 2 so view-type dispatch can tell the two item kinds
        // apart.
        return 1;
    }

    @Override
    public ConnectStateDeviceItem getData() {
        return this;
    }


    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public DeviceWrapper getDevice() {
        return device;
    }

    public LiveData<Boolean> getConnected() {
        return connected;
    }

    public boolean isConnected() {
        // Reads the latest value directly instead of observing it.
        return connected.getValue();
    }

    public void setConnected(boolean connected) {
        LiveDataUtils.postOrSetValue(this.connected, connected);
    }
}
