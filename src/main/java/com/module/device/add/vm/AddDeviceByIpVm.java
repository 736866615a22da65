/*
 * Adds a device by IP address and credentials through DeviceAdder, reusing the success and result
 * posting of the ID-based view model.
 */
package com.module.device.add.vm;

import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceInfo;

import app.device2.DeviceAdder;
import app.response.ApiResult;

public class AddDeviceByIpVm extends AddDeviceByIdVm {

    private void onAddResult(ApiResult result, DMPAddDeviceInfo info) {
        // isDone decides between posting success and posting the result's code.
        if (result.isDone()) {
            postSuccess();
        } else {
            // The failure text comes from getMsg.
            postResult(result.getCode(), result.getMsg());
        }
    }

    public void addIpDevice(String address, String username,int rtspPort, String password, String serial, String psw) {
        DeviceAdder.addIpDevice(address, username, rtspPort, password, psw, serial,(x, y) -> onAddResult(x, y));
    }

}
