/*
 * Implements the device-list pipe by turning loosely typed maps into builder objects for the
 * plugin singletons, and by reading device data from the DeviceInfoCache singleton. Each of the
 * four add methods follows the same path: reject a null map, cast the fields out of the map, build
 * an add item, and hand it to a plugin with a ResultDeliverer. That deliverer turns the plugin's
 * ApiResult into the caller's DMPPipeCallback. Their boolean return only tells whether the request
 * was handed off; success or failure arrives later through the callback. The three read methods
 * return whatever the cache returns.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.support;

import android.text.TextUtils;

import com.ralrevio.sdk.base.pipe.DMPPipeCallback;
import com.ralrevio.sdk.http.exception.DMPIOException;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpbase.pipe.DMPDevListPipe;
import com.ralrevio.sdk.jdmpdevlist.api.support.DMPDevInfoBuilder;

import java.util.List;
import java.util.Map;

import device.cache.DeviceInfoCache;
import app.callback2.ResultDeliverer;
import app.devicelist.DevListPluginManager;
import devicemodel.DeviceInfo2;
import app.response.ApiResult;

public class DMPDevListPipeImpl implements DMPDevListPipe {

    /**
     * Adds a device reached by address to the user's list through the IP-device plugin. The map
     * supplies deviceID, deviceName, channelCount, ip, port and psw.
     */
    @Override
    public boolean addIpDevice2User(Map<String, Object> dataMap, DMPPipeCallback<Boolean> callback){
        // A null map stops the call before any plugin work. The caller learns of it both from the
        // false return and, when a callback is given, from onError.
        if(dataMap == null){
            if (callback != null) {
                callback.onError(new DMPIOException("dataMap is null."));
            }
           return false;
        }
        String deviceID = (String) dataMap.get("deviceID");
        String deviceName = (String) dataMap.get("deviceName");
        // The cast unboxes an Integer, so a missing channelCount key throws NullPointerException
        // and a non-Integer value throws ClassCastException. Either one propagates out of this
        // method, and the callback is not called.
        int channelCount = (int) dataMap.get("channelCount");
        String ip = (String) dataMap.get("ip");
        String port = (String) dataMap.get("port");
        String psw = (String) dataMap.get("psw");

        // The builder chain collects the map values, including any nulls, and the plugin receives
        // the finished item together with the deliverer that reports back.
        DevListPluginManager.getInstance().getIpDevicePlugin().addIpDevice2User(
                DMPDevInfoBuilder.IpDeviceAddItem.newInstance()
                        .markID(deviceID)
                        .setPwd(psw)
                        .setIp(ip)
                        .setPort(port)
                        .setChannelCount(channelCount)
                        .setNickName(deviceName), new ResultDeliverer<DMPSimpleResult>() {
                    @Override
                    public void deliver(ApiResult apiResult, DMPSimpleResult data) {
                        // With no callback there is nowhere to report, so the result is dropped.
                        if (callback == null) {
                            return;
                        }
                        // Only a finished call whose data reports success equal to 1 counts as
                        // success. For example, a done result with success 0 or with null data
                        // still goes to onError, carrying the ApiResult's error.
                        if (apiResult.isDone()) {
                            if (data != null && data.getSuccess() == 1 ) {
                                callback.response(true);
                            } else {
                                //未知异常
                                callback.onError(apiResult.getError());
                            }

                        } else {
                            callback.onError(apiResult.getError());
                        }
                    }
                });
        // True only means the request was passed to the plugin; the outcome comes later through
        // the callback.
        return true;
    }

    /**
     * Same flow as addIpDevice2User, but the item goes to the plugin's addIpDevice2Experience
     * entry point.
     */
    @Override
    public boolean addIpDeviceByVisitor(Map<String, Object> dataMap, DMPPipeCallback<Boolean> callback){
        if(dataMap == null){
            if (callback != null) {
                callback.onError(new DMPIOException("dataMap is null."));
            }
            return false;
        }
        String deviceID = (String) dataMap.get("deviceID");
        String deviceName = (String) dataMap.get("deviceName");
        // As in the other add methods, a missing or non-Integer channelCount throws here before
        // the plugin is reached.
        int channelCount = (int) dataMap.get("channelCount");
        String ip = (String) dataMap.get("ip");
        String port = (String) dataMap.get("port");
        String psw = (String) dataMap.get("psw");
        DevListPluginManager.getInstance().getIpDevicePlugin().addIpDevice2Experience(
                DMPDevInfoBuilder.IpDeviceAddItem.newInstance()
                        .markID(deviceID)
                        .setPwd(psw)
                        .setIp(ip)
                        .setPort(port)
                        .setChannelCount(channelCount)
                        .setNickName(deviceName), new ResultDeliverer<DMPSimpleResult>() {
                    @Override
                    public void deliver(ApiResult apiResult, DMPSimpleResult data) {
                        if (callback == null) {
                            return;
                        }
                        if (apiResult.isDone()) {
                            if (data != null && data.getSuccess() == 1 ) {
                                callback.response(true);
                            } else {
                                //未知异常
                                callback.onError(apiResult.getError());
                            }
                        } else {
                            callback.onError(apiResult.getError());
                        }
                    }
                });
        return true;
    }

    /**
     * Adds a device through the device plugin's addExperienceDevice. It reads identity, credential
     * and domain fields from the map, and is the only add method here that requires a deviceID.
     */
    @Override
    public boolean addLocalDevice(Map<String, Object> dataMap, DMPPipeCallback<Boolean> callback) {
        if(dataMap == null){
            if (callback != null) {
                callback.onError(new DMPIOException("dataMap is null."));
            }
            return false;
        }
        String deviceID = (String) dataMap.get("deviceID");
        String deviceName = (String) dataMap.get("deviceName");
        // This unboxing runs before the deviceID check below, so a map without channelCount throws
        // even when deviceID is also missing.
        int channelCount = (int) dataMap.get("channelCount");
        String deviceUser = (String) dataMap.get("deviceUser");
        String productID = (String) dataMap.get("productID");
        String deviceUUID = (String) dataMap.get("deviceUUID");
        String deviceSecret = (String) dataMap.get("deviceSecret");
        String ngwDomain = (String) dataMap.get("ngwDomain");
        String pushDomain = (String) dataMap.get("pushDomain");
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either one ends
        // the call with false and an onError.
        if(TextUtils.isEmpty(deviceID)){
            if (callback != null) {
                callback.onError(new DMPIOException("deviceID is empty."));
            }
            return false;
        }
        // Fields other than deviceID are passed on unchecked, so nulls for user, UUID, secret,
        // product or domains reach the builder as they are.
        DevListPluginManager.getInstance().getDevicePlugin().addExperienceDevice(
                DMPDevInfoBuilder.AddItem.newInstance()
                        .markID(deviceID)
                        .setChannelCount(channelCount)
                        .setUser(deviceUser)
                        .setNickName(deviceName)
                        .setDeviceUUID(deviceUUID)
                        .setDeviceSecret(deviceSecret)
                        .setProductID(productID)
                        .setNgwDomain(ngwDomain)
                        .setPushDomain(pushDomain), new ResultDeliverer<DMPSimpleResult>() {
                    @Override
                    public void deliver(ApiResult apiResult, DMPSimpleResult data) {
                        if (callback == null) {
                            return;
                        }
                        if (apiResult.isDone()) {
                            if (data != null && data.getSuccess() == 1 ) {
                                callback.response(true);
                            } else {
                                //未知异常
                                callback.onError(apiResult.getError());
                            }
                        } else {
                            callback.onError(apiResult.getError());
                        }
                    }
                });
        return true;
    }

    /**
     * Returns the device list held by DeviceInfoCache at the moment of the call.
     */
    @Override
    public List<DeviceInfo2> getDeviceSnapshot(){
        return DeviceInfoCache.getInstance().getDevices();
    }

    /**
     * Returns DeviceInfoCache.findCached for the single ID, with no lookup of its own.
     */
    @Override
    public String getPushDomainByDeviceID(String deviceId){
        return DeviceInfoCache.getInstance().findCached(deviceId);
    }

    /**
     * Batch form of the single-ID overload; the map it returns comes straight from
     * DeviceInfoCache.findAllCached.
     */
    @Override
    public Map<String, String> getPushDomainByDeviceID(List<String> deviceIDs){
        return DeviceInfoCache.getInstance().findAllCached(deviceIDs);
    }

    /**
     * Registers a device reached by address as temporary through the plugin's addIpDevice2Temp. It
     * uses the same map keys, checks and callback handling as addIpDevice2User.
     */
    @Override
    public boolean cacheTempIpDeviceInfo(Map<String, Object> dataMap, DMPPipeCallback<Boolean> callback){
        if(dataMap == null){
            if (callback != null) {
                callback.onError(new DMPIOException("dataMap is null."));
            }
            return false;
        }
        String deviceID = (String) dataMap.get("deviceID");
        String deviceName = (String) dataMap.get("deviceName");
        // A missing or non-Integer channelCount throws here, as in the other add methods, before
        // the temporary entry is requested.
        int channelCount = (int) dataMap.get("channelCount");
        String ip = (String) dataMap.get("ip");
        String port = (String) dataMap.get("port");
        String psw = (String) dataMap.get("psw");

        DevListPluginManager.getInstance().getIpDevicePlugin().addIpDevice2Temp(
                DMPDevInfoBuilder.IpDeviceAddItem.newInstance()
                        .markID(deviceID)
                        .setPwd(psw)
                        .setIp(ip)
                        .setPort(port)
                        .setChannelCount(channelCount)
                        .setNickName(deviceName), new ResultDeliverer<DMPSimpleResult>() {
                    @Override
                    public void deliver(ApiResult apiResult, DMPSimpleResult data) {
                        if (callback == null) {
                            return;
                        }
                        // As elsewhere, only isDone with success equal to 1 yields response(true);
                        // every other outcome passes the ApiResult's error to onError.
                        if (apiResult.isDone()) {
                            if (data != null && data.getSuccess() == 1 ) {
                                callback.response(true);
                            } else {
                                //未知异常
                                callback.onError(apiResult.getError());
                            }

                        } else {
                            callback.onError(apiResult.getError());
                        }
                    }
                });
        return true;
    }

}
