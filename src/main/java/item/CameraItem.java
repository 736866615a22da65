/*
 * Wraps one listed DeviceInfo2 as a device-list card. The name is copied from the nickname when
 * the item is built, and renames are written back to the device info. The thumbnail and connection
 * state are looked up again on every call and are not cached.
 */
package item;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;

import devicemodel.CameraInfo;
import devicemodel.DeviceInfo2;
import thumbnail.ThumbnailRepository;

/**
 * One camera card of the device list (view type 1), built from a listed device. The thumbnail is
 * the one of the device's first camera; the connection state is the device wrapper's.
 */
public class CameraItem extends DeviceItem {
    private final DeviceInfo2 deviceInfo;
    /**
     * May be null when the device has no nickname; getName turns null into "".
     */
    private String name;

    public CameraItem(DeviceInfo2 deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.name = deviceInfo.getNickName();
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public CameraItem getData() {
        return this;
    }

    @Override
    public String getDeviceId() {
        return deviceInfo.getDeviceId();
    }

    @Override
    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
        // Also renames the wrapped device info, so other code holding the same DeviceInfo2 sees
        // the new nickname.
        deviceInfo.setNickName(name);
    }

    public void setDeviceName(String name) {
        setName(name);
    }

    /** The id shown on the card. */
    public String getUid() {
        return deviceInfo.getDeviceId();
    }

    @Override
    public boolean isShared() {
        return deviceInfo.isShared();
    }

    public LiveData<String> getThumb() {
        if (deviceInfo.getCameras() == null || deviceInfo.getCameras().isEmpty()) {
            // A device with no cameras gets a fresh LiveData that never emits, so callers can
            // observe it without a null check.
            return new MutableLiveData<>();
        }
        CameraInfo first = deviceInfo.getCameras().get(0);
        // Only the camera at index 0 is used; later channels never drive the card's thumbnail.
        return ThumbnailRepository.getInstance().getThumbPathData(first.getCameraId());
    }

    @Override
    public LiveData<DeviceWrapper.DeviceConnectState> getConnectState() {
        DeviceWrapper wrapper = DeviceListManager.getInstance().getDeviceWrapper(getDeviceId());
        // Callers must null-check before observing, since the manager may hold no wrapper for this
        // id.
        return wrapper == null ? null : wrapper.getConnectState();
    }
}
