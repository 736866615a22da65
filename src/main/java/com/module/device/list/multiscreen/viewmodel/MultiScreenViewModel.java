/*
 * Loads the account's device list through the device-list SDK and turns every camera into a
 * CameraItem, marking which ones are chosen for a multi-screen view. The chosen cameras are
 * numbered 1 to n in one shared CameraSelection, seeded from camera ids saved in preferences and
 * from the cameras of one given device. The constructor starts the request, and the callback posts
 * either the filled selection or a failure. Afterwards addCamera and removeCamera keep the
 * numbering continuous, and saveCameraIds writes the chosen order back for the next load.
 */
package com.module.device.list.multiscreen.viewmodel;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.base.BaseStateViewModel;
import com.module.common.log.JaLog;
import com.module.device.list.R;

import app.callback2.ResultDeliverer;
import util.CollectionUtils;
import app.util.PrefsUtils;

import devicemodel.CameraInfo;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.response.ApiResult;

import multiscreen.CameraItem;
import multiscreen.CameraSelection;

public class MultiScreenViewModel extends BaseStateViewModel<CameraSelection> {
    /**
     * Single selection object that is posted on success and then changed in place by addCamera,
     * removeCamera and each reload, so its list order and item numbers must stay in step.
     */
    private final CameraSelection selection = new CameraSelection();
    /**
     * When true, buildCameraList seeds the chosen cameras from the ids stored under the preference
     * key "multi_screen_camera_id".
     */
    private boolean fromCache;
    /**
     * Device whose cameras are added to the chosen list, up to 16 ids in total.
     */
    private String deviceId;

    public MultiScreenViewModel(boolean fromCache, String deviceId) {
        this.fromCache = fromCache;
        this.deviceId = deviceId;
        init();
    }

    private long cameraIdOf(CameraInfo cameraInfo) {
        return cameraInfo.getCameraId();
    }

    private void requestDeviceList() {
        DMPDeviceListSDK.getDeviceDelegatePlugin()
                .obtainDeviceList(true, new ResultDeliverer<DeviceListResult>() {
                    @Override
                    public void deliver(ApiResult apiResult, DeviceListResult result) {
                        // A completed call with an empty device list is reported as a failure as
                        // well.
                        if (apiResult.isDone() && CollectionUtils.isNotEmpty(result.getDeviceList())) {
                            applyDeviceList(result);
                        } else {
                            postFailure(400, getStringValue(R.string.devicelist_refresh_failed));
                        }
                    }
                });
    }

    private void applyDeviceList(DeviceListResult result) {
        List<CameraItem> cameraItems = buildCameraList(result);
        // Chosen items arrive in device-list order, so they are sorted by their saved position and
        // then renumbered to close gaps. For example, saved ids "7_3_9" with camera 7 gone give
        // camera 3 index 2 and camera 9 index 3; after sorting and renumbering they become 1 and
        // 2.
        Collections.sort(selection.getItems(), new Comparator<CameraItem>() {
            @Override
            public int compare(CameraItem o1, CameraItem o2) {
                return (int) o1.getIndex().getValue() - (int) o2.getIndex().getValue();
            }
        });
        // Renumber the selected cameras starting at 1
        for (int i = 0; i < selection.getItems().size(); i++) {
            selection.getItems().get(i).setIndex(i + 1);
        }

        // The full camera list keeps every camera, including unchosen ones with index -1, while
        // the items list holds only the chosen ones.
        selection.setCameras(cameraItems);
        selection.setCount(selection.getItems().size());
        setSuccess(selection);
    }

    private void init() {
        requestDeviceList();
    }

    private List<CameraItem> buildCameraList(DeviceListResult result) {
        // Clearing first means a reload rebuilds the chosen list from scratch rather than adding
        // to it.
        selection.getItems().clear();
        List<CameraItem> cameraItems = new ArrayList<>();
        List<Long> cameraIdList = new ArrayList<>();
        if (fromCache) {
            String strCameraId = PrefsUtils.getString("multi_screen_camera_id", "");
            JaLog.infoLazy("DMP_DEVICE_LIST",
                    () -> "read camera ids from sp: " + strCameraId);
            if (!TextUtils.isEmpty(strCameraId)) {
                String array[] = strCameraId.split("_");
                for (String cameraId : array) {
                    try {
                        // Parts that are not numbers are logged and skipped, so the remaining ids
                        // keep their relative order.
                        cameraIdList.add(Long.parseLong(cameraId));
                    } catch (NumberFormatException e) {
                        JaLog.logError("DMP_DEVICE_LIST",
                                "format cameraId exception ", e);
                    }
                }
            }
        }

        List<DeviceInfo2> deviceInfoList = result.getDeviceList();
        if (CollectionUtils.isEmpty(deviceInfoList)) {
            return cameraItems;
        }
        for (DeviceInfo2 deviceInfo : deviceInfoList) {
            if (!TextUtils.isEmpty(deviceId) && deviceId.equals(deviceInfo.getDeviceId())) {
                for (CameraInfo cameraInfo : deviceInfo.getCameras()) {
                    // Adding stops once 16 ids are known, and ids already present are not added a
                    // second time.
                    if (cameraIdList.size() >= 16) {
                        break;
                    }
                    if (!cameraIdList.contains(cameraInfo.getCameraId())) {
                        cameraIdList.add(cameraInfo.getCameraId());
                    }
                }
            }

            for (int i = 0; i < deviceInfo.getCameras().size(); i++) {
                CameraInfo cameraInfo = deviceInfo.getCameras().get(i);
                int index = -1;
                if (CollectionUtils.isNotEmpty(cameraIdList)) {
                    // The position in cameraIdList becomes the 1-based index below; a camera that
                    // is not listed gets -1.
                    index = cameraIdList.indexOf(cameraIdOf(cameraInfo));
                }
                CameraItem cameraItem;
                if (index >= 0) {
                    // The last argument is the camera's position within its own device.
                    cameraItem = new CameraItem(deviceInfo, cameraInfo, index + 1, i);
                    selection.getItems().add(cameraItem);
                } else {
                    cameraItem = new CameraItem(deviceInfo, cameraInfo, -1, i);
                }
                cameraItems.add(cameraItem);
            }
        }
        return cameraItems;
    }

    public boolean addCamera(CameraItem cameraItem) {
        // Caps the selection at 16 cameras; the new item is numbered one past the current last.
        if (selection.getItems().size() >= 16) {
            return false;
        }
        cameraItem.setIndex(selection.getItems().size() + 1);
        selection.getItems().add(cameraItem);
        selection.setCount(selection.getItems().size());
        return true;
    }

    public List<CameraInfo> getSelectedCameras() {
        List<CameraInfo> cameras = new ArrayList<>();
        for (CameraItem cameraItem : this.selection.getItems()) {
            cameras.add(cameraItem.getCameraInfo());
        }
        return cameras;
    }

    public boolean hasSelection() {
        return CollectionUtils.isNotEmpty(selection.getItems());
    }

    public void removeCamera(CameraItem cameraItem) {
        if (CollectionUtils.isEmpty(selection.getItems())) {
            return;
        }
        // Treats the item's 1-based index as its position in the list, so the index must match
        // where the item sits. For example, removing b from [a1, b2, c3] removes position 1 and
        // renumbers c to 2.
        int index = cameraItem.getIndex().getValue();
        selection.getItems().remove(index - 1);
        cameraItem.setIndex(-1);
        // Shift the numbers of the cameras after the removed one
        for (int i = index - 1; i < selection.getItems().size(); i++) {
            CameraItem cameraItem1 = selection.getItems().get(i);
            if (cameraItem1 != null) {
                cameraItem1.setIndex(i + 1);
            }
        }
        selection.setCount(selection.getItems().size());
    }

    public void saveCameraIds() {
        StringBuilder cameraIds = new StringBuilder();
        // With nothing chosen the method returns early, so the previously saved string is left in
        // place.
        if (CollectionUtils.isEmpty(selection.getItems())) {
            return;
        }
        // Joins ids with "_" in selection order, for example 7 then 3 gives "7_3", which is the
        // format buildCameraList splits back apart.
        for (int i = 0; i < selection.getItems().size(); i++) {
            long cameraId = cameraIdOf(selection.getItems().get(i).getCameraInfo());
            if (i == (selection.getItems().size() - 1)) {
                cameraIds.append(cameraId);
            } else {
                cameraIds.append(cameraId).append("_");
            }
        }
        JaLog.infoLazy("DMP_DEVICE_LIST",
                () -> "save camera ids " + cameraIds);
        PrefsUtils.putString("multi_screen_camera_id", cameraIds.toString());
    }
}
