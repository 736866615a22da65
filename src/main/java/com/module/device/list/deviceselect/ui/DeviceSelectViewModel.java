/*
 * Holds the device-picking state behind a camera selection screen and turns the picks into group
 * create or update calls. The constructor builds list items from the device list once. It
 * pre-ticks the cameras of the group named by the id it receives, then publishes the state through
 * setSuccess. View holders call the select and unselect methods, which keep each item's connected
 * flag and the shared selectedCameras list in step and refresh the count LiveData. search only
 * switches the state between the full list and a filtered list. createGroup and updateGroup send
 * the selected cameras to the group plugin and report the outcome on LiveDataBus channels, not
 * through the state.
 */
package com.module.device.list.deviceselect.ui;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAddGroupResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.adapter.TypedItem;
import com.module.common.base.BaseStateViewModel;
import com.module.common.base.CommonState;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.common.log.JaLog;

import app.callback2.ResultDeliverer;
import app.device.item.BasicDeviceItem;
import app.device.item.ConnectStateDeviceItem;
import app.response.ApiResult;
import util.CollectionUtils;
import app.util.LiveDataUtils;

import devicemodel.CameraInfo;
import devicemodel.GroupInfo;

import bus.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectViewModel extends BaseStateViewModel<DeviceSelectViewModel.SelectState> {

    /**
     * A single instance that is changed in place and posted again with setSuccess; getState hands
     * out this same object.
     */
    private final SelectState selectState = new SelectState();
    private boolean singleSelect = true;
    /**
     * Chooses the item type built in loadDevices: BasicDeviceItem when true and
     * ConnectStateDeviceItem otherwise, matching the item types of the two view holders.
     */
    private boolean cloudMode = false;
    /**
     * The id received as lastActivity; loadDevices also compares it with the temporary-session
     * markers.
     */
    private String deviceId;

    /**
     * Null when no id was given or the manager has no wrapper for it; updateGroup then does
     * nothing.
     */
    @Nullable
    private DeviceWrapper device;

    public DeviceSelectViewModel(String lastActivity, boolean cloudMode) {
        deviceId = lastActivity;
        // An empty or null id skips the lookup, which leaves device null and the selection empty.
        if (!TextUtils.isEmpty(lastActivity)) {
            device = DeviceListManager.getInstance().getDeviceWrapper(lastActivity);
            // Only a group pre-ticks cameras; a single device starts with nothing selected.
            if (device != null && device.isGroup()) {
                // A new list replaces the default one, so the group's camera list is copied into
                // the selection rather than shared with it.
                selectState.selectedCameras = new ArrayList<>();
                selectState.selectedCameras.addAll(device.getGroupInfo().getCameraIds());
            }
        }
        this.cloudMode = cloudMode;
        // Runs after cloudMode is set, because loadDevices reads it; idComparator and selectState
        // are already set up, since field initialisers run before the constructor body.
        loadDevices();
    }

    private void loadDevices() {
        // temporary preview, playback and group sessions also list devices that have a cloud url
        boolean evenIfNoUrl = TextUtils.equals(deviceId, "temp_pre_view") || TextUtils.equals(deviceId, "temp_play_back") || TextUtils.equals(deviceId, "dmp_temp_group_not_select_device_id");
        List<DeviceWrapper> devices = DeviceListManager.getInstance().getDeviceList();
        for (DeviceWrapper dev : devices) {
            if (dev.hasCloudUrl() && !evenIfNoUrl) {
                continue;
            }
            // An item is only built when the device has a first channel to match against the
            // selection; devices where hasCameraDash is true are skipped.
            if (dev.getFirstChannelInfo() == null || dev.hasCameraDash()) {
                continue;
            }
            // Example: a group holding cameras with ids 3 and 7 gives index >= 0 for a device
            // whose first channel id is 7, so that item starts ticked.
            int index = CollectionUtils.indexOf(selectState.selectedCameras, dev.getFirstChannelInfo(),
                    idComparator);
            // The boolean given to each item is its initial connected flag, which the view holders
            // treat as the tick state.
            if (cloudMode) {
                if (index >= 0) {
                    selectState.devices.add(new BasicDeviceItem(dev, true));
                } else {
                    selectState.devices.add(new BasicDeviceItem(dev, false));
                }
            } else {
                if (index >= 0) {
                    selectState.devices.add(new ConnectStateDeviceItem(dev, true));
                } else {
                    selectState.devices.add(new ConnectStateDeviceItem(dev, false));
                }
            }
        }
        // The pre-ticked total, e.g. 2 for a group of two cameras, is published on count before
        // the state is posted in normal mode.
        selectState.mode = SelectState.MODE_NORMAL;
        updateCount();
        setSuccess(selectState);
    }

    /**
     * Builds the log text handed to JaLog.infoLazy as a method reference in createGroup.
     */
    private String describeGroupCameraIds() {
        return "add the group camera ids is" + selectState.selectedCameras;
    }

    private static String describeGroupError(String  errorMSg) {
        return "add the group failed the errorMSg is " + errorMSg;
    }

    /**
     * Must follow every change to selectedCameras so that count keeps matching the list size.
     */
    private void updateCount() {
        LiveDataUtils.postOrSetValue(selectState.count, selectState.selectedCameras.size());
    }

    /**
     * Resets the connected flag on every listed item of either type; selectedCameras is not
     * touched here, so addToGroup clears it on its own.
     */
    private void clearSelections() {
        for (TypedItem item : selectState.devices) {
            if (item instanceof ConnectStateDeviceItem) {
                ConnectStateDeviceItem state = (ConnectStateDeviceItem) item;
                if (state.isConnected()) {
                    state.setConnected(false);
                }
            } else if (item instanceof BasicDeviceItem) {
                BasicDeviceItem basic = (BasicDeviceItem) item;
                if (basic.isConnected()) {
                    basic.setConnected(false);
                }
            }
        }
    }

    /**
     * Clears the tick, then removes the device's first-channel camera from the selection by id.
     */
    public void unselectCloud(BasicDeviceItem item) {
        item.setConnected(false);
        removeFromGroup(item.getDevice().getFirstChannelInfo());
    }

    public void unselectDevice(ConnectStateDeviceItem item) {
        item.setConnected(false);
        removeFromGroup(item.getDevice().getFirstChannelInfo());
    }

    /**
     * Removes the selected cameras whose id matches info and republishes the count; the list is
     * unchanged if none match.
     */
    protected void removeFromGroup(CameraInfo info) {
        CollectionUtils.removeMatching(selectState.selectedCameras, info, idComparator);
        updateCount();
    }

    public void search(String key) {
        // With no devices nothing is posted at all, so mode keeps its earlier value.
        if (CollectionUtils.isEmpty(selectState.devices)) {
            return;
        }
        // An empty or null key returns to the full list; the last searchResults stay in place.
        if (TextUtils.isEmpty(key)) {
            selectState.mode = SelectState.MODE_NORMAL;
            setSuccess(selectState);
            return;
        }

        // Matching is a case-insensitive substring test on the address, then on the model, and the
        // else keeps an item from being added twice. Example: key "Cam" becomes "cam" and matches
        // address "Front Camera". Items of other types are never searched.
        key = key.toLowerCase();
        List<TypedItem> searchResults = new ArrayList<>();
        for (TypedItem item : selectState.devices) {
            if (item instanceof ConnectStateDeviceItem) {
                ConnectStateDeviceItem subItem = (ConnectStateDeviceItem) item;
                if (subItem.getAddress().toLowerCase().contains(key)) {
                    searchResults.add(subItem);
                } else {
                    if (subItem.getModel().toLowerCase().contains(key)) {
                        searchResults.add(subItem);
                    }
                }
            } else if (item instanceof BasicDeviceItem) {
                BasicDeviceItem subItem = (BasicDeviceItem) item;
                if (subItem.getAddress().toLowerCase().contains(key)) {
                    searchResults.add(subItem);
                } else {
                    if (subItem.getModel().toLowerCase().contains(key)) {
                        searchResults.add(subItem);
                    }
                }
            }
        }
        // Each search builds a new result list, and devices itself stays unfiltered, so later
        // searches and selections still see every item.
        selectState.mode = SelectState.MODE_SEARCH;
        selectState.searchResults = searchResults;
        setSuccess(selectState);
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * clearSelections must run before the new tick is set; in the other order it would untick the
     * item just chosen.
     */
    public void selectCloud(BasicDeviceItem item) {
        if (!singleSelect) {
            clearSelections();
        }
        item.setConnected(true);
        addToGroup(item.getDevice().getFirstChannelInfo());
    }

    /**
     * Same flow as selectCloud but for connect-state items; the device row checks canSelectMore
     * before calling this.
     */
    public void selectDevice(ConnectStateDeviceItem item) {
        if (!singleSelect) {
            clearSelections();
        }
        item.setConnected(true);
        addToGroup(item.getDevice().getFirstChannelInfo());
    }

    /**
     * Appends without checking for duplicates; the view holders only call the select methods for
     * items that are not already ticked.
     */
    protected void addToGroup(CameraInfo info) {
        if (!singleSelect) {
            selectState.selectedCameras.clear();
        }
        selectState.selectedCameras.add(info);
        updateCount();
    }

    // create group
    public void createGroup(String groupName) {
        // validateGroupName returns an error text, which is empty or null when the name is
        // acceptable.
        String errorMsg = DeviceListManager.getInstance().validateGroupName(groupName);
        if (TextUtils.isEmpty(errorMsg)) {
            JaLog.infoLazy("DMP_Group", this::describeGroupCameraIds);
            // The request carries the ids from getCameraIds, and its answer arrives later in
            // deliver.
            DMPDeviceListSDK.getGroupPlugin()
                    .addUserGroup(groupName, getCameraIds(), new ResultDeliverer<DMPAddGroupResult>() {
                        @Override
                        public void deliver(ApiResult response, DMPAddGroupResult data) {
                            // The outcome goes out on the add_group_event bus channel, not through
                            // setSuccess, and a failure uses code -1.
                            if (response.isDone()) {
                                JaLog.infoLazy("DMP_Group", () -> successMessage());
                                LiveDataBus.get().with("add_group_event", CommonState.class).postValue(CommonState.createSuccess());
                            } else {
                                JaLog.infoLazy("DMP_Group", () -> failureMessage());
                                LiveDataBus.get().with("add_group_event", CommonState.class).postValue(CommonState.createFailure(-1, "add failed"));
                            }
                        }

                        private static String successMessage() {
                            return "add the group success";
                        }

                        private static String failureMessage() {
                            return "add the group failed";
                        }
                    });
        } else {
            // An invalid name sends no request; the failure event carries the validation text
            // instead of a fixed message.
            JaLog.infoLazy("DMP_Group", () -> describeGroupError(errorMsg));
            // show the error msg to view
            LiveDataBus.get().with("add_group_event", CommonState.class).postValue(CommonState.createFailure(-1, errorMsg));
        }

    }

    /**
     * The limit is 16 cameras: with 15 selected another is allowed, and with 16 the next one is
     * refused.
     */
    public boolean canSelectMore() {
        return selectState.selectedCameras.size() < 16;
    }

    /**
     * mode is MODE_NORMAL or MODE_SEARCH and tells which of the two item lists is current.
     */
    public static class SelectState {
        public final static int MODE_NORMAL = 2;
        public final static int MODE_SEARCH = 1;
        protected int mode = MODE_NORMAL;
        // devices
        protected List<TypedItem> devices = new ArrayList<>();
        // search results
        protected List<TypedItem> searchResults = new ArrayList<>();
        // selected cameras
        protected List<CameraInfo> selectedCameras = new ArrayList<>();
        // count of the selected cameras
        private final MutableLiveData<Integer> count = new MutableLiveData<>();

        /**
         * Exposes count read-only; only updateCount writes to it.
         */
        public LiveData<Integer> getCount() {
            return count;
        }

    }

    /**
     * Matches two cameras by getId; loadDevices uses it to pre-tick items and removeFromGroup uses
     * it to drop entries.
     */
    private final CollectionUtils.Matcher<CameraInfo,CameraInfo> idComparator = new CollectionUtils.Matcher<CameraInfo, CameraInfo>() {
        @Override
        public boolean matches(CameraInfo object1, CameraInfo object2) {
            return object1.getId() == object2.getId();
        }
    };

    public SelectState getState() {
        return selectState;
    }

    /**
     * Returns a new list of ids in selection order, e.g. cameras with ids 7 then 3 give [7, 3].
     */
    public List<Long> getCameraIds() {
        List<Long> result = new ArrayList<>();
        for (CameraInfo item : selectState.selectedCameras) {
            result.add(item.getId());
        }
        return result;
    }

    /// modify the group
    public void updateGroup() {
        // Without a group wrapper and its info, nothing is sent and no modify_group_info event is
        // posted.
        if (device != null && device.isGroup() && device.getGroupInfo() != null) {
            final GroupInfo groupInfo = device.getGroupInfo();
            // Sends the group's current id and name along with the selected cameras, so only the
            // membership changes.
            DMPDeviceListSDK.getGroupPlugin()
                    .modifyUserGroupInfoWithInfo(groupInfo.getId(), groupInfo.getName(), selectState.selectedCameras, new ResultDeliverer<DMPSimpleResult>() {
                        @Override
                        public void deliver(ApiResult response, DMPSimpleResult data) {
                            if (response.isDone()) {
                                // The local GroupInfo and the manager's wrapper are updated only
                                // on success; a failure leaves them as they were.
                                groupInfo.setCameraIds(selectState.selectedCameras);
                                DeviceListManager.getInstance().updateWrapperInfo(device, groupInfo);
                                LiveDataBus.get().with("modify_group_info", CommonState.class).postValue(CommonState.createSuccess());
                            } else {
                                LiveDataBus.get().with("modify_group_info", CommonState.class).postValue(CommonState.createFailure(-1, "modify group Info failed"));
                            }
                        }
                    });
        }
    }
}
