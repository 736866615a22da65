/*
 * Wraps a DeviceWrapper as a list item of view type 2. At construction it copies the device's
 * product id into address and its device id into model, and keeps the device's refreshing LiveData
 * as busy. The connected flag lives in a MutableLiveData owned by the item, so observers of
 * getConnected see every value written by the constructor or setConnected. getData returns the
 * item itself, so adapter code reads these getters directly.
 */
package app.device.item;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.module.common.adapter.TypedItem;
import com.module.common.business.DeviceWrapper;

import app.util.LiveDataUtils;

public class BasicDeviceItem implements TypedItem<BasicDeviceItem> {
    private String name;
    private String address;
    private String model;

    private LiveData<DeviceWrapper.DeviceConnectState> connectState;
    private LiveData<Boolean> busy;
    /**
     * 设备是否处于被连接状态
     */
    protected MutableLiveData<Boolean> connected = new MutableLiveData<>();

    private DeviceWrapper device;

    /**
     * busy and connectState hold the LiveData objects the device returns, so they follow the
     * device's own updates rather than a copy taken here.
     */
    public BasicDeviceItem(DeviceWrapper device, boolean connected) {
        this.device = device;
        this.address = device.getProductId();
        this.model = device.getDeviceId();
        LiveDataUtils.postOrSetValue(this.connected, connected);
        this.busy = device.getRefreshing();
        this.connectState = device.getChannelState();
    }


    @Override
    public int getViewType() {
        // The 1 returned by ConnectStateDeviceItem lets code that switches on view type tell the
        // two item kinds apart.
        return 2;
    }

    @Override
    public BasicDeviceItem getData() {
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

    public LiveData<Boolean> getBusy() {
        return busy;
    }

    public LiveData<Boolean> getConnected() {
        return connected;
    }

    public boolean isConnected() {
        // Reads the current value directly instead of observing it.
        return connected.getValue();
    }

    public void setConnected(boolean connected) {
        LiveDataUtils.postOrSetValue(this.connected, connected);
    }
}
