/*
 * Keeps one stored boolean per permission group: camera, microphone record, location and storage.
 * Each group has a setter that writes true, a reader that passes false as the default, and a clear
 * that removes the key. The interceptors set a flag on denial, read it at launch and clear it on a
 * grant.
 */
package app.permission;

import app.util.PrefsUtils;

public class PermissionPrefs {
    /**
     * These strings are the stored keys; renaming one leaves values saved under the old key
     * unread, so a denial recorded earlier would be forgotten.
     */
    private static final String KEY_CAMERA_PERMISSION_IS_DENIED = "key_camera_permission_is_denied";
    private static final String KEY_RECORD_IS_DENIED = "key_record_is_denied";
    private static final String KEY_LOCATION_NOT_TIP = "location_permission_not_tip";
    private static final String KEY_STORAGE_PERMISSION_IS_DENIED = "key_storage_permission_is_denied";

    public static void setCameraDenied() {
        PrefsUtils.putBoolean(KEY_CAMERA_PERMISSION_IS_DENIED, true);
    }

    public static boolean isCameraDenied() {
        return PrefsUtils.getBoolean(KEY_CAMERA_PERMISSION_IS_DENIED, false);
    }

    public static void clearCameraDenied() {
        PrefsUtils.remove(KEY_CAMERA_PERMISSION_IS_DENIED);
    }

    public static void setRecordDenied() {
        PrefsUtils.putBoolean(KEY_RECORD_IS_DENIED, true);
    }

    public static boolean isRecordDenied() {
        return PrefsUtils.getBoolean(KEY_RECORD_IS_DENIED, false);
    }

    public static void clearRecordDenied() {
        PrefsUtils.remove(KEY_RECORD_IS_DENIED);
    }

    public static void setLocationNotTip() {
        PrefsUtils.putBoolean(KEY_LOCATION_NOT_TIP, true);
    }

    public static boolean isLocationNotTip() {
        return PrefsUtils.getBoolean(KEY_LOCATION_NOT_TIP, false);
    }

    public static void clearLocationNotTip() {
        PrefsUtils.remove(KEY_LOCATION_NOT_TIP);
    }

    public static void setStorageDenied() {
        PrefsUtils.putBoolean(KEY_STORAGE_PERMISSION_IS_DENIED, true);
    }

    public static boolean isStorageDenied() {
        return PrefsUtils.getBoolean(KEY_STORAGE_PERMISSION_IS_DENIED, false);
    }

    public static void clearStorageDenied() {
        PrefsUtils.remove(KEY_STORAGE_PERMISSION_IS_DENIED);
    }
}
