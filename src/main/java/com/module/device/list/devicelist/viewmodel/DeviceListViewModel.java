/*
 * Loads the device list from the SDK's cache and from the remote source, and turns each result
 * into CameraItem rows with the pinned device first. Each list is published as a success state
 * that carries its source. deviceItems keeps the full list: searching filters it into a new state
 * without changing it, and removal edits both the shown list and deviceItems. After each load a
 * background task starts connecting to the first eight devices. When the view model is cleared,
 * the last connect state of auto-reconnecting devices is saved to preferences.
 */
package com.module.device.list.devicelist.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.base.BaseStateViewModel;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.common.moduleManager.IDeviceListModule;
import com.module.device.list.devicelist.uidata.DeviceListUIState;
import com.module.device.list.module.DeviceListModule;

import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;

import util.CollectionUtils;
import app.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import item.CameraItem;

import thumbnail.ThumbnailRepository;

import app.response.ApiResult;

import app.callback2.ResultDeliverer;

import modules.ModuleManager;

import app.thread.pool.ThreadUtils2;

public class DeviceListViewModel extends BaseStateViewModel<DeviceListUIState> {
    public enum ScreenType {
        SHOW_SINGLE_ITEM,
        SHOW_TWO_ITEM
    }

    private MutableLiveData<ScreenType> screenType = new MutableLiveData<>(ScreenType.SHOW_SINGLE_ITEM);
    /**
     * Full, unfiltered list. The same instance goes into the states built by applyDeviceList and
     * by searchDevices with an empty keyword, and removeDeviceById relies on this.
     */
    private List<CameraItem> deviceItems = new ArrayList<>();

    /**
     * Both requests start at once. Each successful delivery rebuilds the list through
     * applyDeviceList, so the result delivered last decides what is shown.
     */
    public DeviceListViewModel() {
        loadCachedDevices();
        loadRemoteDevices();
    }

    private void applyDeviceList(DeviceListResult response, DeviceListUIState.FROMM_TYPE fromType) {
        deviceItems.clear();

        ThumbnailRepository.getInstance().updateDevices(response.getDevices());

        DeviceListManager.getInstance().updateDeviceList(response);
        List<DeviceInfo2> deviceInfos = response.getDevices();
        // With an empty device list no items are built, but a success state with an empty list is
        // still published below.
        if (CollectionUtils.isNotEmpty(deviceInfos)) {
            IDeviceListModule deviceListModule = ModuleManager.getInstance().getDeviceListModule();
            if (deviceListModule instanceof DeviceListModule) {
                ((DeviceListModule) deviceListModule).setDeviceListNickName(deviceInfos);
            }

            for (DeviceInfo2 deviceInfo : deviceInfos) {
                CameraItem cameraListItem = new CameraItem(deviceInfo);

                // the pinned device is listed first
                if (PrefsUtils.getString("top_device_id","").equals(cameraListItem.getDeviceId())){
                    deviceItems.add(0,cameraListItem);
                    continue;
                }

                deviceItems.add(cameraListItem);
            }
        }

        setSuccess(new DeviceListUIState(deviceItems, fromType));

        // Runs off the calling thread and stops at index 8. With 12 devices, only indices 0 to 7
        // get a connect call.
        ThreadUtils2.execute( new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < deviceInfos.size(); i++) {
                    DeviceInfo2 device = deviceInfos.get(i);
                    if (i >= 8){
                        break;
                    }
                    DeviceListManager.getInstance().connectDevice(device.getConnectId());
                }
            }
        });
    }


    public void removeDeviceById(String deviceId) {
        if (CollectionUtils.isEmpty(deviceItems)) {
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        // The shown list is either deviceItems itself or a search result list, depending on which
        // state was published last.
        List<CameraItem> cameraItems = state.getValue().getData().getDeviceList();

        CollectionUtils.Matcher<CameraItem, String> matcher = new CollectionUtils.Matcher<CameraItem, String>() {
            @Override
            public boolean matches(CameraItem item, String s) {
                return TextUtils.equals(item.getDeviceId(), s);
            }
        };


        CollectionUtils.removeMatching(cameraItems, deviceId, matcher);

        // Re-emits the same state object so observers redraw without the removed item.
        getStateLiveData().getValue().getData().setDeviceList(cameraItems);
        setSuccess(getStateLiveData().getValue().getData());

        // If a search result was showing, the device is also removed from the full list. If both
        // are the same instance, the first removal already covered it.
        if (cameraItems != deviceItems) {
            CollectionUtils.removeMatching(deviceItems, deviceId, matcher);

        }
    }


    public void loadCachedDevices() {
        DMPDeviceListSDK.getDeviceDelegatePlugin().obtainDeviceList(true, new ResultDeliverer<DeviceListResult>() {
            @Override
            public void deliver(ApiResult result, DeviceListResult response) {
                if (result.isDone()) {
                    applyDeviceList(response, DeviceListUIState.FROMM_TYPE.FROM_DATA_CACHE);
                }
            }
        });
    }

    public void loadRemoteDevices() {
        DMPDeviceListSDK.getDeviceDelegatePlugin().obtainDeviceList(false,new ResultDeliverer<DeviceListResult>() {
            @Override
            public void deliver(ApiResult result, DeviceListResult response) {
                if (result.isDone()) {
                    applyDeviceList(response,DeviceListUIState.FROMM_TYPE.FROM_REMOTE);
                } else {
                    // Only the remote load reports failures; a failed cache load publishes
                    // nothing.
                    setFailure(result.getCode(),result.getMsg(),true);
                }
            }
        });
    }


    @Override
    protected void onCleared() {
        super.onCleared();

        for (int i = 0; i < deviceItems.size(); i++) {
            DeviceWrapper wrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceItems.get(i).getData().getDeviceId());
            // Devices without a wrapper or without auto-reconnect are skipped.
            if (wrapper == null || !wrapper.isAutoReconnect()) {
                continue;
            }
            // A state is saved only when it is CONNECT_SUCCESS or CONNECT_FAILED. The key is
            // "last_device_connect_state" plus the device id.
            if (wrapper.getConnectState().getValue() != null && wrapper.getConnectState().getValue() == DeviceWrapper.DeviceConnectState.CONNECT_SUCCESS || wrapper.getConnectState().getValue() == DeviceWrapper.DeviceConnectState.CONNECT_FAILED) {

                PrefsUtils.putInt("last_device_connect_state" + wrapper.getDeviceId(), wrapper.getConnectState().getValue().getState());

            }
        }
    }

    /**
     * Does nothing until a list has loaded. An empty keyword restores the full list, labelled
     * FROM_REMOTE. Otherwise the match is a case-insensitive substring test on the name, then the
     * id; continue keeps a row that matches both from being added twice. For example, "cam"
     * matches the name "Front Camera".
     */
    public void searchDevices(String keyword) {
        if (CollectionUtils.isEmpty(deviceItems)) {
            return;
        }

        if (TextUtils.isEmpty(keyword)) {
            setSuccess(new DeviceListUIState(deviceItems, DeviceListUIState.FROMM_TYPE.FROM_REMOTE));
            return;
        }


        List<CameraItem> results = new ArrayList<>();

        for (CameraItem deviceItem : deviceItems) {
            if (deviceItem.getName().toLowerCase().contains(keyword.toLowerCase())) {
                results.add(deviceItem);
                continue;
            }
            if (deviceItem.getDeviceId().toLowerCase().contains(keyword.toLowerCase())) {
                results.add(deviceItem);
            }
        }

        setSuccess(new DeviceListUIState(results, DeviceListUIState.FROMM_TYPE.FROM_SEARCH));
    }
}
