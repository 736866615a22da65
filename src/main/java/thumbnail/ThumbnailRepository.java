package thumbnail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.FileUtil;
import app.util.LiveDataUtils;
import devicemodel.CameraInfo;
import devicemodel.DeviceInfo2;

/**
 * Camera thumbnails, keyed by camera id (zNumber). Each camera has one LiveData holding the path
 * of its thumbnail file, or null while none exists; putThumb publishes a newly saved file.
 */
public class ThumbnailRepository {
    private static final ThumbnailRepository INSTANCE = new ThumbnailRepository();
    private final Map<Long, MutableLiveData<String>> thumbs = new HashMap<>();

    public static ThumbnailRepository getInstance() {
        return INSTANCE;
    }

    public synchronized LiveData<String> getThumbPathData(long cameraId) {
        MutableLiveData<String> data = thumbs.get(cameraId);
        if (data == null) {
            data = new MutableLiveData<>(existingThumb(cameraId));
            thumbs.put(cameraId, data);
        }
        return data;
    }

    public LiveData<String> getThumbPath(long cameraId) {
        return getThumbPathData(cameraId);
    }

    /** The file a new thumbnail of this camera is saved to. */
    public String generateThumbPath(long cameraId) {
        String dir = FileUtil.getThumbCacheDir();
        new File(dir).mkdirs();
        return dir + cameraId + ".jpg";
    }

    public void putThumb(long cameraId, String filePath) {
        LiveDataUtils.postOrSetValue((MutableLiveData<String>) getThumbPathData(cameraId), filePath);
    }

    /** Re-reads the thumbnail files of every camera of the listed devices. */
    public void updateDevices(List<DeviceInfo2> devices) {
        if (devices == null) {
            return;
        }
        for (DeviceInfo2 device : devices) {
            if (device.getCameras() == null) {
                continue;
            }
            for (CameraInfo camera : device.getCameras()) {
                MutableLiveData<String> data = (MutableLiveData<String>) getThumbPathData(camera.getCameraId());
                String path = existingThumb(camera.getCameraId());
                if (path != null && !path.equals(data.getValue())) {
                    LiveDataUtils.postOrSetValue(data, path);
                }
            }
        }
    }

    private String existingThumb(long cameraId) {
        File file = new File(FileUtil.getThumbCacheDir() + cameraId + ".jpg");
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
