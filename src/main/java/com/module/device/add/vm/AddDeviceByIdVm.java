/*
 * Adds a device by ID and code. An ID already in the local device list is refused at once;
 * otherwise DeviceAddFlow checks whether the device may be added and reports back through a
 * listener, whose results are posted on the shared LiveData.
 */
package com.module.device.add.vm;

import com.module.common.business.DeviceListManager;

import app.device.add.DeviceAddFlow;

public class AddDeviceByIdVm extends BaseAddDeviceVm {

    private boolean deviceAdded;

    @Override
    protected void onInit() {
    }

    /**
     * Stores the code and message through setFail whatever the outcome, and isDeviceAdded tells
     * callers whether the device ended up added.
     */
    protected void postResult(int code, String msg) {
        state.setFail(code, msg);
        liveData.setValue(state);
    }

    protected void postSuccess() {
        state.setSuccess(items);
        liveData.setValue(state);
    }

    public void addDevice(String id, String code) {
        if (DeviceListManager.getInstance().getDeviceWrapper(id) != null) {
            deviceAdded = true;
            postResult(0, "The device has been added");
        } else {
            DeviceAddFlow.AddResultListener listener = new DeviceAddFlow.AddResultListener() {
                @Override
                public void onResult(boolean successful, int code, String msg) {
                    deviceAdded = successful;
                    postResult(code, msg);
                }

                @Override
                public void onSuccess() {
                    postSuccess();
                }
            };
            new DeviceAddFlow().setListener(listener).checkAllowAdd(id, code);
        }
    }

    public boolean isDeviceAdded() {
        return deviceAdded;
    }

}
