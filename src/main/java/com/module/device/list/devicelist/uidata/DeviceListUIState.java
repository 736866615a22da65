/*
 * Pairs the camera items shown by the device list with their source: a remote load, the data cache
 * or a search filter. Observers use the source to tell a fresh load from a filtered view.
 */
package com.module.device.list.devicelist.uidata;

import java.util.List;

import item.CameraItem;

public class DeviceListUIState {
    public enum FROMM_TYPE{
        FROM_REMOTE,
        FROM_DATA_CACHE,
        FROM_SEARCH
    }

    private List<CameraItem> deviceList;
    private FROMM_TYPE fromType;

    public DeviceListUIState(List<CameraItem> deviceList, FROMM_TYPE fromType) {
        this.deviceList = deviceList;
        this.fromType = fromType;
    }

    public FROMM_TYPE getFromType() {
        return fromType;
    }

    public List<CameraItem> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<CameraItem> deviceList) {
        this.deviceList = deviceList;
    }
}
