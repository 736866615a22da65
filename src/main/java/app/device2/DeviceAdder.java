/*
 * Adds devices through one of two flows chosen by whether the SDK environment is in visitor mode.
 * Outside visitor mode a device is added by a single DeviceApi call. In visitor mode DeviceApi
 * first looks the device up, then addLocalDevice stores the returned details through the
 * device-list pipe. IP devices and temporary IP caches pass a key-value map to the same pipe.
 * Every path ends by handing an ApiResult, plus a DMPAddDeviceInfo on success, to
 * DMPApiResultUtils.callbackOnUIThread.
 */
package app.device2;

import com.ralrevio.sdk.base.pipe.DMPPipeCallback;
import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceByVisitorInfo;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceInfo;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceResp;
import com.ralrevio.sdk.jdmpbase.pipe.DMPDevListPipe;

import java.io.IOException;
import java.util.HashMap;

import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.device.DeviceApi;
import app.response.ApiResult;

public class DeviceAdder {
    /**
     * Wraps DeviceApi.addDevice and turns the integer status, the raw response and any IOException
     * into one ApiResult.
     */
    private static void addDeviceDirect(String deviceID, String deviceUser, String deviceName, int timeZone, ResultDeliverer<DMPAddDeviceInfo> callback) {
        DeviceApi.getInstance().addDevice(deviceID, deviceUser, "", 3, deviceName, timeZone, new ResultCallback<Integer, DMPAddDeviceResp>() {
            @Override
            public void onResultBack(Integer result, DMPAddDeviceResp addDevOriginalResp, IOException exception) {
                // The info is the response's data, or null when no response came back.
                DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(result, addDevOriginalResp, exception),
                        addDevOriginalResp == null ? null : addDevOriginalResp.getData());
            }
        });
    }

    /**
     * deviceUser and deviceName go only into the local record written after the lookup.
     */
    private static void addDeviceFromVisitor(String deviceID, String deviceUser, String deviceName, int timeZone, ResultDeliverer<DMPAddDeviceInfo> callback) {
        DeviceApi.getInstance().addDeviceByVisitor(deviceID, new ResultDeliverer<DMPAddDeviceByVisitorInfo>() {
            /**
             * 接口请求返回结果
             *
             * @param result     返回结果
             * @param deviceInfo 设备信息
             */
            @Override
            public void deliver(ApiResult result, DMPAddDeviceByVisitorInfo deviceInfo) {
                // A failed lookup is forwarded as it is, with no info, and no local record is
                // written.
                if (!result.isDone()) {
                    DMPApiResultUtils.callbackOnUIThread(callback, result, null);
                    return;
                }
                DMPAddDeviceInfo callbackInfo = new DMPAddDeviceInfo();
                // On this path the add mode is set to -1 and the channel count is copied from the
                // lookup when present; this info is delivered only if the local write succeeds.
                callbackInfo.setAddMode(-1);
                if (deviceInfo != null) {
                    callbackInfo.setChannelCount(deviceInfo.getChannelCount());
                }
                addLocalDevice(deviceID,deviceName, deviceUser, deviceInfo, callback, result, callbackInfo);
            }
        });
    }

    public static void addDevice(String deviceID, String deviceUser, String deviceName, int timeZone, ResultDeliverer<DMPAddDeviceInfo> callback) {
        // The mode is read from the SDK environment on every call, so a change applies to the next
        // add.
        if (isVisitorMode()) {
            addDeviceFromVisitor(deviceID,deviceUser, deviceName, timeZone, callback);
        } else {
            addDeviceDirect(deviceID,deviceUser, deviceName, timeZone, callback);
        }
    }

    /**
     * Under the deviceID key the map carries cpswEncryInfo, not ip; the same six keys go to either
     * the visitor pipe call or the user pipe call, depending on the mode.
     */
    public static void addIpDevice(String ip, String port, Integer channelCount,
                                   String deviceName, String psw, String cpswEncryInfo,
                                   ResultDeliverer<DMPAddDeviceInfo> callback) {
        if (isVisitorMode()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceID",cpswEncryInfo);
            map.put("psw",psw);
            map.put("channelCount",channelCount);
            map.put("deviceName",deviceName);
            map.put("ip",ip);
            map.put("port",port);
            DMPPipeManager.get(DMPDevListPipe.class).addIpDeviceByVisitor(map, new DMPPipeCallback<Boolean>() {
                @Override
                protected void onResponse(Boolean result) {
                    // A null or false reply is reported as -2 with no info; on success the
                    // returned channel count is the caller's own input, with status 1.
                    if (result != null && result) {
                        DMPAddDeviceInfo addDeviceOri = new DMPAddDeviceInfo();
                        addDeviceOri.setChannelCount(channelCount);
                        DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(1, null, null), addDeviceOri);
                    } else {
                        DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(-2, null, null), null);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // The throwable is not passed on, so the caller only sees status -2.
                    DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(-2, null, null), null);
                }
            });

        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceID",cpswEncryInfo);
            map.put("psw",psw);
            map.put("channelCount",channelCount);
            map.put("deviceName",deviceName);
            map.put("ip",ip);
            map.put("port",port);
            // Outside visitor mode the map goes to addIpDevice2User instead; replies are handled
            // exactly as in the visitor branch.
            DMPPipeManager.get(DMPDevListPipe.class).addIpDevice2User(map, new DMPPipeCallback<Boolean>() {
                @Override
                protected void onResponse(Boolean result) {
                    if (result != null && result) {
                        DMPAddDeviceInfo addDeviceOri = new DMPAddDeviceInfo();
                        addDeviceOri.setChannelCount(channelCount);
                        DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(1, null, null), addDeviceOri);
                    } else {
                        DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(-2, null, null), null);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(-2, null, null), null);
                }
            });
        }
    }

    /**
     * Builds the same map as addIpDevice but always calls cacheTempIpDeviceInfo, whatever the
     * visitor mode, and reports 1 or -2 the same way.
     */
    public static void cacheTempIpDevice(String ip, String port, Integer channelCount,
                                         String deviceName,String psw,String cpswEncryInfo,
                                         ResultDeliverer<DMPAddDeviceInfo> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceID",cpswEncryInfo);
        map.put("psw",psw);
        map.put("channelCount",channelCount);
        map.put("deviceName",deviceName);
        map.put("ip",ip);
        map.put("port",port);
        DMPPipeManager.get(DMPDevListPipe.class).cacheTempIpDeviceInfo(map, new DMPPipeCallback<Boolean>() {
            @Override
            protected void onResponse(Boolean result) {
                if (result != null && result) {
                    DMPAddDeviceInfo addDeviceOri = new DMPAddDeviceInfo();
                    addDeviceOri.setChannelCount(channelCount);
                    DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(1, null, null), addDeviceOri);
                } else {
                    DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(-2, null, null), null);
                }
            }

            @Override
            public void onError(Throwable t) {
                DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(-2, null, null), null);
            }
        });
    }

    private static boolean isVisitorMode() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().isVisitor();
    }

    /**
     * Writes the visitor lookup's details as a local device entry; without lookup info, only the
     * ID, name and user are stored.
     */
    private static void addLocalDevice(String deviceID, String deviceName, String deviceUser, DMPAddDeviceByVisitorInfo deviceInfo,
                                        ResultDeliverer<DMPAddDeviceInfo> callback, ApiResult result, DMPAddDeviceInfo callbackInfo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceID",deviceID);
        map.put("deviceName",deviceName);
        map.put("deviceUser",deviceUser);
        if (deviceInfo != null) {
            map.put("deviceUUID",deviceInfo.getDeviceUUID());
            map.put("deviceSecret",deviceInfo.getDeviceSecret());
            map.put("channelCount",deviceInfo.getChannelCount());
            map.put("ngwDomain",deviceInfo.getNgwDomain());
            map.put("productID",deviceInfo.getProductID());
            map.put("pushDomain",deviceInfo.getPushDomain());

        }
        DMPPipeManager.get(DMPDevListPipe.class).addLocalDevice(map, new DMPPipeCallback<Boolean>() {
            @Override
            protected void onResponse(Boolean added) {
                if (added != null && added) {
                    // Success keeps the lookup's ApiResult, so the caller sees the lookup status
                    // together with the info built in addDeviceFromVisitor.
                    DMPApiResultUtils.callbackOnUIThread(callback, result, callbackInfo);
                } else {
                    // The lookup's own ApiResult is changed to -2, so the caller sees a failure
                    // even though the lookup itself succeeded.
                    result.setStatus(-2);
                    DMPApiResultUtils.callbackOnUIThread(callback, result, null);
                }
            }

            @Override
            public void onError(Throwable t) {
                // A pipe error is reported the same way, and the throwable is dropped.
                result.setStatus(-2);
                DMPApiResultUtils.callbackOnUIThread(callback, result, null);
            }

        });
    }
}
