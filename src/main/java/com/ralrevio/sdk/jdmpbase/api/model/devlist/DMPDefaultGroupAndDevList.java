/*
 * Plain holder, without Gson annotations, that pairs a device list result with a group list. Both
 * fields stay null until their setters are called.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import devicemodel.DeviceListResult;
import devicemodel.GroupList;

public class DMPDefaultGroupAndDevList {
    private DeviceListResult deviceList;
    private GroupList groupList;

    public DeviceListResult getDeviceList() {
        return deviceList;
    }

    public GroupList getGroupList() {
        return groupList;
    }

    public void setDeviceList(DeviceListResult deviceList) {
        this.deviceList = deviceList;
    }

    public void setGroupList(GroupList groupList) {
        this.groupList = groupList;
    }
}
