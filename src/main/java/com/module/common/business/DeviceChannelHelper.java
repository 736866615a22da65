/*
 * Looks up a device's wrapper by id and returns its channel indexes, or a new empty list when the
 * id is unknown.
 */
package com.module.common.business;

import java.util.ArrayList;
import java.util.List;

public class DeviceChannelHelper {
    public static List<Integer> getDeviceChannels(String deviceId) {
        final DeviceWrapper wrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (wrapper == null) {
            return new ArrayList<>();
        }
        return wrapper.getChannelIndexes();
    }
}
