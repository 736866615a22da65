/*
 * Supplies the timezone offset, in seconds, for a camera group. It returns zero when GMT mode is
 * on, otherwise the device's cached timezone property, otherwise the phone's standard offset.
 * requestTimezone asks the device for that same property through DMPProductMessageAgent so that a
 * later getOffset can find it in the cache; no answer callback is passed.
 */
package com.ralrevio.sdk.objectModel.internal.pipe;

import com.ralrevio.sdk.base.pipe.ITimezonePipe;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;

import java.util.ArrayList;
import java.util.TimeZone;

import camera.CameraGroupBase;

public class DMPTimezonePipeImpl implements ITimezonePipe {
    private static final String PROPERTY_NAME_TIMEZONE = "System.Time.TimeZone";
    /**
     * Static, so enabling GMT through any instance changes getOffset on all of them.
     */
    private static boolean enableGmtTime = false;

    @Override
    public void enableGmtTime(boolean enable) {
        enableGmtTime = enable;
    }

    @Override
    public int getOffset(CameraGroupBase cameraGroup) {
        if (enableGmtTime){
            return 0;
        }
        if (cameraGroup != null) {
            ArrayList<DMPProductConfig> list = new ArrayList<>();
            DMPProductConfig config = new DMPProductConfig();
            config.setFunCode(PROPERTY_NAME_TIMEZONE);
            config.setFunType(3);
            list.add(config);
            DMPGetPropertyListRespData data = DMPProductMessageAgent.getPropertyFromCache(cameraGroup.getDeviceId(), list);
            if (data != null && data.getProperties() != null && data.getProperties().size() > 0) {
                try {
                    // A non-Integer or null value throws here and is swallowed, falling back to
                    // the phone offset. A cached 800 returns 28800.
                    int timezone = (Integer) ((DMPDeviceProperty) data.getProperties().get(0)).getValue();
                    return timezone * 36;
                } catch (Throwable ignore) {
                }
            }
        }
        // getRawOffset is in milliseconds and ignores daylight saving, so a +08:00 phone yields
        // 28800.
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    @Override
    public void requestTimezone(String deviceId) {
        ArrayList<DMPProductConfig> list = new ArrayList<>();
        DMPProductConfig config = new DMPProductConfig();
        config.setFunCode(PROPERTY_NAME_TIMEZONE);
        config.setFunType(3);
        list.add(config);
        DMPProductMessageAgent.getPropertyFromRemote(deviceId, list, null);
    }
}
