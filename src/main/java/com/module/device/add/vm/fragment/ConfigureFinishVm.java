/*
 * Backs the final add-device screen. It supplies a fixed list of room-name string resources and
 * renames a device by id. A rename first fetches the device list, then changes only the first
 * entry with that id. It reports through successLiveData, which only ever receives true, and then
 * queues a pending channel-name action on DeviceListManager.
 */
package com.module.device.add.vm.fragment;

import androidx.lifecycle.MutableLiveData;

import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.business.action.DeviceActionKeyDefine;
import com.module.common.business.DeviceListManager;
import com.module.device.add.R;
import com.module.device.add.vm.BaseAddDeviceVm;

import device.action.DeviceActionParam;

import devicemodel.DeviceInfo2;

public class ConfigureFinishVm extends BaseAddDeviceVm {
    /**
     * The five labels in display order. The getter returns this array itself, not a copy.
     */
    private final int[] stepNameResIds = {//设置房间名称
            R.string.add_living_room,
            R.string.add_study_room,
            R.string.add_bedroom,
            R.string.add_office,
            R.string.adddevice_the_store
    };
    /**
     * Set only by renameDevice after a successful modify call, so observers see only true and
     * never false.
     */
    private MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();

    @Override
    protected void onInit() {

    }

    public int[] getStepNameResIds() {
        return stepNameResIds;
    }

    public MutableLiveData<Boolean> getSuccessLiveData() {
        return successLiveData;
    }

    /**
     * Searches a fresh device list and renames only the first entry with a matching id, keeping
     * its login user, password and password source. A failed fetch, an empty list or no match posts nothing.
     */
    public void renameDevice(String deviceId, String newName) {
        DMPDeviceListSDK.getDeviceDelegatePlugin().obtainDeviceList(false, (apiResult, result) -> {
            // Once the fetch completes, the device list is assumed to be non-null.
            if (!apiResult.isDone()) return;
            if (result.getDevices().isEmpty()) return;
            for (DeviceInfo2 device : result.getDevices()) {
                if (deviceId.equals(device.getDeviceId())) {
                    // The user name, password and password source are passed back unchanged from
                    // the fetched entry, so only the name changes.
                    DMPDeviceListSDK.getDeviceDelegatePlugin().modifyDeviceInfo(device.getDeviceId(), newName, device.getUserName(), device.getPassword(), device.getPasswordSource(), (apiResult1, result1) -> {
                        if (!apiResult1.isDone()) return;
                        // postValue is used because this runs in an SDK callback, which may be off
                        // the main thread.
                        successLiveData.postValue(true);
                        // The channel-name action is queued only after a successful modify, and it
                        // uses the deviceId that was passed in.
                        DeviceListManager.getInstance().addPendingAction(new DeviceActionParam(DeviceActionKeyDefine.SET_DEVICE_CHANNEL_NAME, deviceId, newName));
                    });
                    break;
                }
            }
        });
    }
}
