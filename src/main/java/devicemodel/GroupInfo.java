package devicemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A camera group of the user, as /DeviceApi/getCameraGroupList and the local group list carry it:
 * {groupId, groupName, groupType, cameraList[]}. Callers read the cameras and the name under several
 * names; each shares one field.
 */
public class GroupInfo {
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("groupType")
    private String groupType;
    @SerializedName("cameraList")
    private List<CameraInfo> cameraList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getId() {
        return groupId;
    }

    /** A group is addressed by its group id where a device would be by its device id. */
    public String getDeviceId() {
        return groupId;
    }

    public String getName() {
        return groupName;
    }

    public void setName(String name) {
        this.groupName = name;
    }

    public String getShowTitle() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /** Groups belong to no product. */
    public String getProductId() {
        return null;
    }

    public List<CameraInfo> getCameraList() {
        return cameraList;
    }

    public void setCameraList(List<CameraInfo> cameraList) {
        this.cameraList = cameraList;
    }

    public List<CameraInfo> getCameras() {
        return cameraList;
    }

    public void setCameras(List<CameraInfo> cameras) {
        this.cameraList = cameras;
    }

    public List<CameraInfo> getCameraInfos() {
        return cameraList;
    }

    public List<CameraInfo> getCameraIds() {
        return cameraList;
    }

    public void setCameraIds(List<CameraInfo> cameras) {
        this.cameraList = cameras;
    }
}
