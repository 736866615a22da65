package multiscreen;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import devicemodel.CameraInfo;
import devicemodel.DeviceInfo2;
import thumbnail.ThumbnailRepository;

/**
 * One camera of the multi-screen picker. index is its place in the selection (1..n), or -1 while
 * it is not picked; position is the camera's place within its own device.
 */
public class CameraItem {
    private final DeviceInfo2 deviceInfo;
    private final CameraInfo cameraInfo;
    private final MutableLiveData<Integer> index = new MutableLiveData<>();
    private final int position;

    public CameraItem(DeviceInfo2 deviceInfo, CameraInfo cameraInfo, int index, int position) {
        this.deviceInfo = deviceInfo;
        this.cameraInfo = cameraInfo;
        this.index.setValue(index);
        this.position = position;
    }

    public LiveData<Integer> getIndex() {
        return index;
    }

    /** The selection number the card shows; the same value as getIndex. */
    public LiveData<Integer> getSelectNumber() {
        return index;
    }

    public void setIndex(int index) {
        this.index.setValue(index);
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /** The device name, followed by the channel number for a device with several cameras. */
    public String getName() {
        String name = deviceInfo.getNickName();
        if (deviceInfo.getCameras() != null && deviceInfo.getCameras().size() > 1) {
            return name + " CH" + (position + 1);
        }
        return name;
    }

    public LiveData<String> getThumbPath() {
        return ThumbnailRepository.getInstance().getThumbPathData(cameraInfo.getCameraId());
    }
}
