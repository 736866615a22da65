/*
 * Loads the user's camera groups once from a cache and once from a remote source, and turns each
 * reply into typed rows for a list of camera groups. Both callbacks feed the same builder. It
 * fills in each camera's time-zone offset from the device list manager, hands the group list to
 * that manager, reverses the order and picks a row type from each group's camera count. A single
 * state object is cleared and refilled on every successful reply, so whichever reply arrives last
 * decides the rows. Only a failed remote load reports a failure.
 */
package com.module.device.list.group.viewmodel;

import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.adapter.DataItem;
import com.module.common.adapter.TypedItem;
import com.module.common.base.BaseStateViewModel;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;

import app.cameragroup.CameraGroupUiData;
import app.callback2.ResultDeliverer;
import devicemodel.CameraInfo;
import devicemodel.GroupInfo;
import devicemodel.GroupList;
import app.response.ApiResult;
import util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupDeviceListViewModel extends BaseStateViewModel<GroupDeviceListViewModel.GroupListState> {

    /**
     * One state instance is reused for every reply, and setSuccess is always handed this same
     * object.
     */
    private GroupListState listState = new GroupListState();

    public GroupDeviceListViewModel() {
        // The cache request is issued before the remote one; neither waits for the other.
        loadCachedGroups();
        loadRemoteGroups();
    }

    /**
     * For each camera whose device the manager knows, copies the time-zone offset for that
     * camera's channel. Cameras of unknown devices keep their current value, and groups without
     * cameras are skipped.
     */
    private void fillDeviceInfo(GroupList groupList) {
        if (CollectionUtils.isEmpty(groupList.getGroups())) {
            return;
        }
        for (int i = 0; i < groupList.getGroups().size(); i++) {
            GroupInfo groupInfo = groupList.getGroups().get(i);
            if (CollectionUtils.isEmpty(groupInfo.getCameras())) {
                continue;
            }
            for (int j = 0; j < groupInfo.getCameras().size(); j++) {
                CameraInfo cameraInfo = groupInfo.getCameras().get(j);
                DeviceWrapper deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(cameraInfo.getDeviceId());
                if (deviceWrapper != null) {
                    cameraInfo.setTimeZoneOffset(deviceWrapper.getTimeZoneOffset(cameraInfo.getChannel()));
                }
            }
        }
    }

    private void buildGroupItems(GroupList groupList) {
        // Clearing first stops rows from an earlier reply from piling up with the new ones.
        listState.items.clear();
        // A reply without a list means the user has no groups.
        if (groupList.getGroups() == null) {
            groupList.setGroups(new ArrayList<>());
        }
        fillDeviceInfo(groupList);
        DeviceListManager.getInstance().updateGroups(groupList);
        List<GroupInfo> groupInfoList = groupList.getGroups();
        //  默认倒序
        Collections.reverse(groupInfoList);
        if (CollectionUtils.isNotEmpty(groupInfoList)) {
            for (GroupInfo groupInfo : groupInfoList) {
                CameraGroupUiData groupUiData = new CameraGroupUiData(groupInfo);
                // A group with no cameras produces no row.
                if (CollectionUtils.isEmpty(groupUiData.getCameraInfos())) {
                    continue;
                }

                // item type by the number of cameras in the group
                if (groupUiData.getCameraInfos().size() <= 1) {
                    // Worked example: 1 camera gives type 100, 3 give 101, 9 give 102 and 12 give
                    // 103.
                    listState.items.add(new DataItem<>(100, groupUiData));
                } else if (groupUiData.getCameraInfos().size() <= 4) {
                    listState.items.add(new DataItem<>(101, groupUiData));
                } else if (groupUiData.getCameraInfos().size() <= 9) {
                    listState.items.add(new DataItem<>(102, groupUiData));
                } else if (groupUiData.getCameraInfos().size() <= 16) {
                    // A group with more than 16 cameras matches no branch and gets no row.
                    listState.items.add(new DataItem<>(103, groupUiData));
                }
            }
        }
        // Success is published even when no rows were built.
        setSuccess(listState);
    }


    public void loadCachedGroups() {
        DMPDeviceListSDK.getGroupPlugin().obtainUserGroupListFromCache(new ResultDeliverer<GroupList>() {
            @Override
            public void deliver(ApiResult result, GroupList groupList) {
                // A failed cache read is dropped silently and the state is left unchanged.
                if (result.isDone()) {
                    buildGroupItems(groupList);
                }

            }
        });
    }

    public void loadRemoteGroups() {
        DMPDeviceListSDK.getGroupPlugin().obtainUserGroupListFromRemote(new ResultDeliverer<GroupList>() {
            @Override
            public void deliver(ApiResult result, GroupList groupList) {
                if (result.isDone()) {
                    buildGroupItems(groupList);
                } else {
                    // Only the remote path reports a failure, passing on the result's code and
                    // message.
                    setFailure(result.getCode(), result.getMsg(), true);
                }

            }
        });
    }

    public class GroupListState {
        public List<TypedItem<CameraGroupUiData>> items = new ArrayList<>();
    }

}
