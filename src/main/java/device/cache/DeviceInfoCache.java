/*
 * A process-wide singleton holds two views of device-list results: a memory cache from device id
 * to push info string, and a growing list of copied DeviceInfo2 objects. updateDevices fills both
 * from a DeviceListResult. findCached and findAllCached read push info back, turning empty keys
 * into "" and turning empty or missing values into "" in the map. Copies rebuild the nested
 * secret, extra, extra-info and camera objects, so the stored list does not share them with the
 * incoming result.
 */
package device.cache;

import android.text.TextUtils;

import com.ralrevio.sdk.base.pipe.DMPMemoryCache;

import app.log2.DevListLog;
import devicemodel.CameraInfo;
import devicemodel.DeviceExtra;
import devicemodel.DeviceExtraInfo;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;
import devicemodel.DeviceSecretInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfoCache {
    /**
     * Device id to push info; filled only by updateDevices.
     */
    private final DMPMemoryCache<String, String> memoryCache;
    /**
     * Only grows: each update appends, and getDevices hands out this live list itself.
     */
    private final List<DeviceInfo2> devices;
    private boolean hasUpdates;

    /**
     * Copies field by field. A nested object that is null stays null, and the camera list is
     * rebuilt element by element, so an empty list stays empty.
     */
    private DeviceInfo2 copyDevice(DeviceInfo2 chatDeviceInfo) {
        DeviceInfo2 item = new DeviceInfo2();
        item.setDeviceId(chatDeviceInfo.getDeviceId());
        item.setStatus(chatDeviceInfo.getStatus());
        item.setName(chatDeviceInfo.getName());
        item.setCategory(chatDeviceInfo.getCategory());
        item.setIconUrl(chatDeviceInfo.getIconUrl());
        item.setProductId(chatDeviceInfo.getProductId());
        item.setVersion(chatDeviceInfo.getVersion());
        item.setModel(chatDeviceInfo.getModel());
        item.setPushInfo(chatDeviceInfo.getPushInfo());
        if (chatDeviceInfo.getSecretInfo() != null) {
            DeviceSecretInfo secretInfo = new DeviceSecretInfo();
            secretInfo.setKey(chatDeviceInfo.getSecretInfo().getKey());
            secretInfo.setSecret(chatDeviceInfo.getSecretInfo().getSecret());
            secretInfo.setType(chatDeviceInfo.getSecretInfo().getType());
            item.setSecretInfo(secretInfo);
        }
        if (chatDeviceInfo.getExtra() != null) {
            DeviceExtra extra = new DeviceExtra();
            extra.setValue(chatDeviceInfo.getExtra().getValue());
            extra.setKey(chatDeviceInfo.getExtra().getKey());
            extra.setType(chatDeviceInfo.getExtra().getType());
            item.setExtra(extra);
        }
        if (chatDeviceInfo.getExtraInfo() != null) {
            DeviceExtraInfo extraInfo = new DeviceExtraInfo();
            extraInfo.setKey(chatDeviceInfo.getExtraInfo().getKey());
            extraInfo.setValue(chatDeviceInfo.getExtraInfo().getValue());
            extraInfo.setType(chatDeviceInfo.getExtraInfo().getType());
            item.setExtraInfo(extraInfo);
        }
        List<CameraInfo> cameraList = chatDeviceInfo.getCameraList();
        if (cameraList != null) {
            List<CameraInfo> items = new ArrayList<>();
            for (CameraInfo cameraInfo : cameraList) {
                CameraInfo cameraInfo1 = new CameraInfo();
                cameraInfo1.setCameraId(cameraInfo.getCameraId());
                cameraInfo1.setName(cameraInfo.getName());
                cameraInfo1.setStreamUrl(cameraInfo.getStreamUrl());
                cameraInfo1.setChannel(cameraInfo.getChannel());
                cameraInfo1.setStatus(cameraInfo.getStatus());
                items.add(cameraInfo1);
            }
            item.setCameraList(items);
        }
        return item;
    }

    /**
     * The holder class is initialized on the first call, which creates the one instance.
     */
    public static DeviceInfoCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A null or empty key returns "" without touching the cache; otherwise the cache's own lookup
     * result is returned.
     */
    public String findCached(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return memoryCache.find(key);
    }

    public List<DeviceInfo2> getDevices() {
        return devices;
    }

    /**
     * A null list gives null. Each key maps to its cached value, or to "" when that value is empty
     * or missing; for example ["a", ""] gives a value or "" for "a" and "" for "". Duplicate keys
     * collapse into one entry.
     */
    public Map<String, String> findAllCached(List<String> keys) {
        if (keys == null) {
            return null;
        }
        Map<String, String> cachedList = new HashMap<>();
        for (String key : keys) {
            String cachedValue = findCached(key);
            if (TextUtils.isEmpty(cachedValue)) {
                cachedList.put(key, "");
                continue;
            }
            cachedList.put(key, cachedValue);
        }
        return cachedList;
    }

    /**
     * A null or empty result leaves the cache, the list and hasUpdates unchanged.
     */
    public void updateDevices(DeviceListResult deviceListResult, int type) {
        if (deviceListResult == null || deviceListResult.getDevices() == null || deviceListResult.getDevices().isEmpty()) {
            return;
        }
        hasUpdates = true;
        DevListLog.logTrace("begin handleDevInfoUpdate.");
        for (DeviceInfo2 deviceInfo : deviceListResult.getDevices()) {
            String pushInfo = deviceInfo.getPushInfo();
            String devId = deviceInfo.getDeviceId();
            // Devices lacking push info or an id are still appended to the list, just not cached.
            if (!TextUtils.isEmpty(pushInfo) && !TextUtils.isEmpty(devId)) {
                // with type 1, devices that are already cached are skipped
                if (type == 1 && memoryCache.contains(devId)) {
                    // continue also skips the append below. With type 1, a device whose id is
                    // already cached is left out entirely; a second type-1 update with the same id
                    // adds nothing. Other types overwrite the cached value and append a duplicate
                    // entry.
                    continue;
                }
                memoryCache.set(devId, pushInfo);
            }
            devices.add(copyDevice(deviceInfo));
        }
        DevListLog.logTrace("handleDevInfoUpdate dene, pushCacheSize: " + memoryCache.size());
    }

    /**
     * Private, so the InstanceHolder field is the only way to get an instance.
     */
    private DeviceInfoCache() {
        memoryCache = new DMPMemoryCache<>();
        devices = new ArrayList<>();
    }

    static class InstanceHolder{
        public static final DeviceInfoCache instance = new DeviceInfoCache();
    }
}
