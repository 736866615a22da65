/*
 * Static helpers for binding devices: adding by device id, a deprecated visitor add, an allow-add
 * check and adding or caching IP devices. Each reports back through a ResultDeliverer. Adding by
 * device id fills in defaults for the end user and nick. After the caller's callback, a successful
 * add for a non-visitor user also activates the camera with the returned credentials.
 */
package com.ralrevio.sdk.jdmpSetup.api;

import android.text.TextUtils;

import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceByVisitorInfo;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceInfo;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPDeviceAllowAddInfo;

import camera.CameraConnectBuilder;

import app.callback2.ResultDeliverer;

import app.response.ApiResult;

import app.device.DeviceApi;

import app.device2.DeviceAdder;

/**
 * Describe: 添加设备工具类
 */
public class DMPAddDevice {

    /**
     * 设备信息添加
     *
     * @param deviceId
     */
    public static void addDeviceWithDeviceId(String deviceId, String endUserId, String deviceNick, int mode, final ResultDeliverer<DMPAddDeviceInfo> addResultCallback) {
        // Null or empty inputs take defaults. For example, deviceId "cam1" with deviceNick "" is
        // sent with nick "cam1" and end user "admin".
        String endUserIdString = TextUtils.isEmpty(endUserId) ? "admin" : endUserId;
        String deviceNickString = TextUtils.isEmpty(deviceNick) ? deviceId : deviceNick;
        DeviceAdder.addDevice(deviceId, endUserIdString, deviceNickString, mode, new ResultDeliverer<DMPAddDeviceInfo>() {
            @Override
            public void deliver(ApiResult result, DMPAddDeviceInfo value) {
                // The caller hears the result before activation starts, and activation still runs
                // when no caller callback is given.
                if (addResultCallback != null) {
                    addResultCallback.deliver(result, value);
                }
                //添加成功且非访客登录的情况才需要做这个
                if (result.isDone() && !DMPOpenApiSDK.getInstance().getEnvImpl().isVisitor()) {
                    // value may be null even on success; connectDevice then returns without doing
                    // anything.
                    connectDevice(value);
                }
            }
        });
    }


    /**
     * 设备信息添加 访客登录情况
     *
     * @param deviceId
     */
    @Deprecated
    public static void addDeviceByVisitor(String deviceId, final ResultDeliverer<DMPAddDeviceByVisitorInfo> callback) {
        DeviceApi.getInstance().addDeviceByVisitor(deviceId, callback);
    }

    /**
     * 检查设备是否允许绑定
     *
     * @param deviceId 设备id
     * @param scene    情景
     * @param callback 回调
     */
    public static void checkDeviceAllowBeAdded(String deviceId, @DMPDeviceSetupConstants.BIND_MODE int scene, final ResultDeliverer<DMPDeviceAllowAddInfo> callback) {
        // An empty or null id is answered at once with result code -1 and a null value, without
        // calling the API; a null callback makes this a silent return.
        if (TextUtils.isEmpty(deviceId)) {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(-1, null, null), null);
            }
            return;
        }
        DeviceApi.getInstance().checkDeviceAllowBeAdded(deviceId, scene, callback);
    }

    /**
     * 根据添加设备返回的信息调用摄像头激活接口
     *
     * @param addDeviceInfo
     */
    public static void connectDevice(DMPAddDeviceInfo addDeviceInfo) {
        // A null add result means there is nothing to activate.
        if (addDeviceInfo == null) {
            return;
        }
        // Anything thrown while building or connecting is caught and ignored, so this method never
        // throws and reports no outcome.
        try {
            CameraConnectBuilder builder = new CameraConnectBuilder();
            // The device UUID is used both as the device id and as the bind UUID; the secret,
            // gateway domain and product id come unchanged from the add result.
            builder.setDeviceUuid(addDeviceInfo.getDeviceUuid())
                    .setBindMode(1)
                    .setBindUuid(addDeviceInfo.getDeviceUuid())
                    .setDeviceSecret(addDeviceInfo.getDeviceSecret())
                    .setNgwDomain(addDeviceInfo.getNgwDomain())
                    .setProductId(addDeviceInfo.getProductId())
                    .build()
                    .connect();
        } catch (Throwable throwable) {
        }
    }

    /**
     * 进行IP设备添加的方法.
     *
     * @param ip           IP地址
     * @param username     IPC用户名
     * @param port         IPC端口，可为null
     * @param password     IPC密码
     * @param deviceNickIp 设备昵称，可为null
     * @param resultCallback 返回结果回调接口.
     */
    public static void addIpDeviceWithParams(String ip, String username, Integer port, String password, String deviceNickIp,
                                             ResultDeliverer<DMPAddDeviceInfo> resultCallback) {
        // This hands the work straight to DeviceAdder and passes null in place of the fifth
        // argument, between password and nick.
        DeviceAdder.addIpDevice(ip, username, port, password, null, deviceNickIp, resultCallback);
    }

    /**
     * 进行IP设备添加时，暂存设备信息.
     *
     * @param ip           IP地址
     * @param username     IPC用户名
     * @param port         IPC端口，可为null
     * @param password     IPC密码
     * @param deviceNickIp 设备昵称，可为null
     * @param resultCallback 返回结果回调接口.
     */
    public static void cacheTempIpDeviceInfo(String ip, String username, Integer port, String password, String deviceNickIp,
                                             ResultDeliverer<DMPAddDeviceInfo> resultCallback) {
        // Takes the same arguments as addIpDeviceWithParams, including the null fifth argument,
        // but calls DeviceAdder's temporary-cache path instead of the add path.
        DeviceAdder.cacheTempIpDevice(ip,username,port,password,null,deviceNickIp,resultCallback);
    }
}
