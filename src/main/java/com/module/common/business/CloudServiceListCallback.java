/*
 * Receives the per-device cloud service list that DeviceListManager requests for a single device.
 * It stores that list on the device's wrapper. When the list has entries, it also posts the device
 * id paired with true on the refresh_cloud_status bus channel so observers can refresh.
 */
package com.module.common.business;

import android.util.Pair;

import app.callback2.ResultDeliverer;
import app.response.ApiResult;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceList;
import bus.LiveDataBus;

class CloudServiceListCallback implements ResultDeliverer<DMPDvasServiceList> {
    final DeviceListManager manager;
    final DeviceWrapper wrapper;
    final String deviceId;
    CloudServiceListCallback(DeviceListManager manager, DeviceWrapper wrapper, String deviceId) {
        this.manager = manager;
        this.wrapper = wrapper;
        this.deviceId = deviceId;
    }

    @Override
    public void deliver(ApiResult apiResult, DMPDvasServiceList list) {
        // A failed request leaves the wrapper's previous service details untouched.
        if(!apiResult.isDone()) {
            return;
        }
        // An empty list is stored too, clearing earlier details, but no refresh is announced for
        // it.
        wrapper.setServiceDetails(list.getList());
        if(!list.getList().isEmpty()) {
            LiveDataBus.get().with("refresh_cloud_status", Pair.class).postValue(new Pair(deviceId, true));
        }
    }
}
