/*
 * Declares a pipe for device list work. Four calls take an untyped parameter map, and each both
 * returns a boolean and answers a Boolean callback. The rest return at once: a DeviceInfo2
 * snapshot list, or push domains for one device ID as a String or for a list as a string map.
 */
package com.ralrevio.sdk.jdmpbase.pipe;

import com.ralrevio.sdk.base.pipe.DMPPipe;
import com.ralrevio.sdk.base.pipe.DMPPipeCallback;

import devicemodel.DeviceInfo2;

import java.util.List;
import java.util.Map;

public interface DMPDevListPipe extends DMPPipe {
    boolean addLocalDevice(Map<String, Object> params, DMPPipeCallback<Boolean> callback);

    boolean addIpDevice2User(Map<String, Object> params, DMPPipeCallback<Boolean> callback);

    boolean addIpDeviceByVisitor(Map<String, Object> params, DMPPipeCallback<Boolean> callback);

    boolean cacheTempIpDeviceInfo(Map<String, Object> params, DMPPipeCallback<Boolean> callback);

    List<DeviceInfo2> getDeviceSnapshot();

    String getPushDomainByDeviceID(String deviceID);

    Map<String, String> getPushDomainByDeviceID(List<String> devices);

}
