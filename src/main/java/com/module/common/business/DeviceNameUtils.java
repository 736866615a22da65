/*
 * Validates a name a user typed for a device and sends an accepted name to the device list
 * service. checkDeviceName shows a toast and returns an empty string when it rejects the name, and
 * otherwise returns the name, made unique against the names of listed devices when needed.
 * modifyDeviceName passes the name on with the device's stored credentials and forwards the
 * service's reply to the given deliverer.
 */
package com.module.common.business;

import android.content.Context;
import android.text.TextUtils;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.R;

import app.callback2.ResultDeliverer;
import app.response.ApiResult;
import app.toast.CustomToast;
import util.NameUtils;
import app.util.TextLengthUtils;
import devicemodel.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class DeviceNameUtils {
    /**
     * 校验设备名称的合法性
     *
     * @param context          Context
     * @param deviceInfo       设备
     * @param changedDeviceName 修改的名字
     * @return 返回合法的设备名
     */
    public static String checkDeviceName(Context context, DeviceInfo2 deviceInfo, String changedDeviceName) {
        // The blank test trims, but the later checks and the returned value use the untrimmed
        // text, so surrounding spaces are kept.
        if (changedDeviceName == null || TextUtils.isEmpty(changedDeviceName.trim()) || NameUtils.isInvalidName(changedDeviceName)) {
            CustomToast.makeTextFromString(context, context.getString(R.string.devicelist_name_cannot_be_empty)).enqueue();
            return "";
        }
        // Names longer than 32 by the measure of TextLengthUtils are rejected.
        if (TextLengthUtils.isTextLengthExceeded(changedDeviceName, 32)) {
            CustomToast.makeTextFromString(context, context.getString(R.string.devicelist_failed_set_name)).enqueue();
            return "";
        }
        // Only an exact match with the current name counts; the current name must not be null
        // here.
        if (deviceInfo.getDeviceName().equals(changedDeviceName)) {
            CustomToast.makeTextFromString(context, context.getString(R.string.devicelist_name_existing)).enqueue();
            return "";
        }

        // A duplicate is not rejected. It is replaced by a unique variant built against the names
        // of the devices in the list.
        final List<String> deviceNames = new ArrayList<>();
        for (DeviceWrapper deviceWrapper : DeviceListManager.getInstance().getDeviceList()) {
            deviceNames.add(deviceWrapper.getDeviceInfo().getDeviceName());
        }
        if (NameUtils.isDuplicateName(changedDeviceName, deviceNames)) {
            changedDeviceName = NameUtils.makeUniqueName(changedDeviceName, deviceNames);
        }
        return changedDeviceName;
    }


    private static void notifyResult(ResultDeliverer<DMPSimpleResult> modifyDeviceNameListener, ApiResult apiResult, DMPSimpleResult simpleResult) {
        modifyDeviceNameListener.deliver(apiResult, simpleResult);
    }

    public static void modifyDeviceName(DeviceInfo2 deviceInfo, String name, ResultDeliverer<DMPSimpleResult> modifyDeviceNameListener) {
        // A null device returns without calling the deliverer, so the caller gets no reply.
        if (deviceInfo == null) return;

        DMPDeviceListSDK.getDeviceDelegatePlugin().modifyDeviceInfo(deviceInfo.getDeviceId(), name, deviceInfo.getUserName(), deviceInfo.getPassword(), deviceInfo.getPasswordSource(), (apiResult, simpleResult) -> {
            notifyResult(modifyDeviceNameListener, apiResult, simpleResult);
        });

    }



}
