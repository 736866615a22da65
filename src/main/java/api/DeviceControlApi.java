package api;

import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;

import app.callback2.ResultDeliverer;
import devicemodel.DeviceListResult2;

import java.util.Map;

/**
 * API Interface for control of DMP Devices
 */
public interface DeviceControlApi {
    /**
     * Controls a DMP Device
     * @param requestInfo Information about the device and control info
     */
    default long controlDevice(Map<String, Object> requestInfo,
                               ResultDeliverer<DMPDefaultResp> callback) {
        // The default returns 0 and ignores both arguments; callback is never called unless this
        // is overridden.
        return 0;
    }

    /**
     * Queries the state of a device
     * @param requestInfo Information about the device
     */
    default long queryDeviceState(Map<String, Object> requestInfo,
                                  ResultDeliverer<DMPDefaultResp> callback) {
        // Same default: it returns 0 and never calls callback.
        return 0;
    }

    /**
     * @param requestInfo Request details
     */
    long submitControl(Map<String, Object> requestInfo,
                       ResultDeliverer<DMPDefaultResp> callback);

    /**
     * This has no default, like submitControl, so implementations must provide it.
     */
    long submitQuery(Map<String, Object> requestInfo,
                     ResultDeliverer<DMPDefaultResp> callback);

    /**
     * Requests a device list
     *
     * @param refresh     Request flag
     * @param requestInfo Details about the request
     */
    long submitWithFlag(boolean refresh,
                        Map<String, Object> requestInfo,
                        ResultDeliverer<DeviceListResult2> callback);
}
