/*
 * Keeps the flow's picked type and its product map in static fields shared by every caller. Reads
 * and writes of both go through get, setSelectedType, getProductInfo and putProductInfo, which all
 * lock on the class and which the other accessors call. The three flags are plain statics written
 * and read outside that lock.
 */
package cache;

import com.module.device.add.pojo.DeviceTypeItem;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state of the add-device flow: the device type the user picked, the product info
 * looked up per device id or product code, and the flow's flags. The screens read the picked type
 * under several names (get/getCached/getSelectedType/getSelectedDeviceType/getDeviceType).
 */
public class DeviceTypeCache {
    private static DeviceTypeItem selectedType;
    /**
     * Holds no null key. A stored null value looks the same to readers as a missing key.
     */
    private static final Map<String, DMPProductInfo> products = new HashMap<>();
    private static boolean scanning;
    private static boolean cacheDirty;
    private static boolean updatePending;

    /**
     * Kept private so that all use goes through the static members.
     */
    private DeviceTypeCache() {
    }

    public static synchronized DeviceTypeItem get() {
        return selectedType;
    }

    public static DeviceTypeItem getCached() {
        return get();
    }

    public static DeviceTypeItem getSelectedType() {
        return get();
    }

    public static DeviceTypeItem getSelectedDeviceType() {
        return get();
    }

    public static DeviceTypeItem getDeviceType() {
        return get();
    }

    public static synchronized void setSelectedType(DeviceTypeItem item) {
        selectedType = item;
    }

    public static void saveSelectedType(DeviceTypeItem item) {
        setSelectedType(item);
    }

    /**
     * A null key returns null without touching the map, so callers need no null check.
     */
    public static synchronized DMPProductInfo getProductInfo(String key) {
        return key == null ? null : products.get(key);
    }

    public static DMPProductInfo getCachedProduct(String key) {
        return getProductInfo(key);
    }

    /**
     * A later put for the same key replaces the earlier info. A null key is dropped without
     * notice.
     */
    public static synchronized void putProductInfo(String key, DMPProductInfo info) {
        if (key != null) {
            products.put(key, info);
        }
    }

    public static void saveProductInfo(String key, DMPProductInfo info) {
        putProductInfo(key, info);
    }

    public static void cacheProduct(String key, DMPProductInfo info) {
        putProductInfo(key, info);
    }

    public static boolean isScanning() {
        return scanning;
    }

    public static void setScanning(boolean scanning) {
        DeviceTypeCache.scanning = scanning;
    }

    public static void setCacheDirty(boolean cacheDirty) {
        DeviceTypeCache.cacheDirty = cacheDirty;
    }

    public static void setUpdatePending(boolean updatePending) {
        DeviceTypeCache.updatePending = updatePending;
    }
}
