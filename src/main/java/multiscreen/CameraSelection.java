package multiscreen;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-screen picker's state: every camera offered (getCameras) and, apart from it, the
 * picked ones in pick order (getItems) with their count.
 */
public class CameraSelection {
    private List<CameraItem> cameras = new ArrayList<>();
    private final List<CameraItem> items = new ArrayList<>();
    private final MutableLiveData<Integer> selectedCount = new MutableLiveData<>(0);

    public List<CameraItem> getCameras() {
        return cameras;
    }

    public void setCameras(List<CameraItem> cameras) {
        this.cameras = cameras;
    }

    public List<CameraItem> getItems() {
        return items;
    }

    public void setCount(int count) {
        selectedCount.setValue(count);
    }

    public LiveData<Integer> getSelectedCount() {
        return selectedCount;
    }
}
