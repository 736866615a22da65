/*
 * Holds what a camera-group item needs for display. It copies the title, device id and camera list
 * from a GroupInfo, and prepares exactly four thumbnail LiveData slots, one per camera position,
 * which callers fetch by index.
 */
package app.cameragroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import devicemodel.GroupInfo;

import util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import devicemodel.CameraInfo;
import thumbnail.ThumbnailRepository;

public class CameraGroupUiData {

    private String showTitle;//展示的名称
    private String deviceId;
    private List<CameraInfo> cameraInfos;
    private List<LiveData<String>> thumbPaths;

    public CameraGroupUiData(GroupInfo groupInfo) {
        showTitle = groupInfo.getShowTitle();
        deviceId = groupInfo.getDeviceId();
        cameraInfos = groupInfo.getCameraInfos();

        //默认最多支持4个缩略图，可以修改这里
        thumbPaths = new ArrayList<>();
        // Slot i comes from ThumbnailRepository for camera i's id. Slots past the camera count get
        // an empty MutableLiveData with no value, so all four slots are non-null. For example, two
        // cameras fill slots 0 and 1 from the repository and leave slots 2 and 3 empty.
        for (int i = 0; i < 4; i++) {
            if (CollectionUtils.isEmpty(cameraInfos) || cameraInfos.size() <= i) {
                thumbPaths.add(new MutableLiveData<>());
            } else {
                thumbPaths.add(ThumbnailRepository.getInstance().getThumbPath(Long.valueOf(cameraInfos.get(i).getId())));
            }
        }
    }

    public List<CameraInfo> getCameraInfos() {
        return cameraInfos;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    /**
     * @param index
     * @return 可能为空
     */
    @Nullable
    public LiveData<String> getThumbPath(int index) {
        // Returns null for an index of 4 or more; a negative index passes this check and makes get
        // throw.
        if (!CollectionUtils.isEmpty(thumbPaths) && thumbPaths.size() > index) {
            return thumbPaths.get(index);
        }
        return null;
    }

    @Override
    public String toString() {
        return "GroupCommonCameraUIData{" +
                "showTitle='" + showTitle + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", thumbPaths=" + thumbPaths +
                ", cameraInfo=" + cameraInfos +
                '}';
    }
}
