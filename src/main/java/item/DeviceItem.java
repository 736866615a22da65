package item;

import androidx.lifecycle.LiveData;

import com.module.common.adapter.TypedItem;
import com.module.common.business.DeviceWrapper;

import devicemodel.DeviceInfo2;

/**
 * A device row of the device list: the listed device, its id and connection state. getData is
 * the item itself, as with the other typed list items.
 */
public abstract class DeviceItem implements TypedItem<DeviceItem> {

    @Override
    public DeviceItem getData() {
        return this;
    }

    public abstract String getDeviceId();

    public abstract DeviceInfo2 getDeviceInfo();

    /** Null when the device list manager holds no wrapper for the device. */
    public abstract LiveData<DeviceWrapper.DeviceConnectState> getConnectState();

    public abstract boolean isShared();
}
