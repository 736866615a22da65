package api;

import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDeviceStatusListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPFirmwareResp;

import app.callback2.ResultDeliverer;
import devicemodel.DeviceListResult;

import java.util.Map;

/**
 * API Interface for device firmware and status requests.
 */
public interface DeviceInfoApi {

    /**
     * Requests firmware information.
     * @param deviceInfo Request parameters
     */
    default long getFirmwareInfo(Map<String, Object> deviceInfo,
                                 ResultDeliverer<DMPFirmwareResp> callback) {
        // The default returns 0 without using deviceInfo or callback, so the callback never fires
        // unless an implementation overrides this.
        return 0;
    }

    /**
     * @param deviceInfo Request parameters
     */
    default long invokeAction(Map<String, Object> deviceInfo,
                              ResultDeliverer<DMPDefaultResp> callback) {
        // Same default: it returns 0 and never calls callback.
        return 0;
    }

    /**
     * Requests a device status list.
     * @param deviceInfo Request parameters
     */
    default long getDeviceStatusList(Map<String, Object> deviceInfo,
                                     ResultDeliverer<DMPDeviceStatusListResp> callback) {
        // Same default: it returns 0 and never calls callback. The three methods below have no
        // default and must be implemented.
        return 0;
    }

    /**
     * @param deviceInfo Request parameters
     */
    long requestWithParams(Map<String, Object> deviceInfo,
                           ResultDeliverer<DMPDefaultResp> callback);

    /**
     * @param deviceInfo Request parameters
     */
    long requestAsync(Map<String, Object> deviceInfo,
                      ResultDeliverer<DMPDefaultResp> callback);

    /**
     * Requests a device list.
     * @param forPage True for pagination
     * @param requestInfo Request Information
     */
    long requestWithFlag(boolean forPage,
                         Map<String, Object> requestInfo,
                         ResultDeliverer<DeviceListResult> callback);
}
