/*
 * Resolves push domains through the DMPDevListPipe that is fetched from DMPPipeManager on each
 * call, either for one device ID or as a device-ID-to-domain map for a list.
 */
package app.alarm;

import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.jdmpbase.pipe.DMPDevListPipe;

import java.util.List;
import java.util.Map;

public class PushDomainLookup {
    public static String getPushDomain(String deviceId) {
        DMPDevListPipe pipe = DMPPipeManager.get(DMPDevListPipe.class);
        return pipe.getPushDomainByDeviceID(deviceId);
    }

    public static Map<String, String> getPushDomains(List<String> deviceIds) {
        DMPDevListPipe pipe = DMPPipeManager.get(DMPDevListPipe.class);
        return pipe.getPushDomainByDeviceID(deviceIds);
    }
}
