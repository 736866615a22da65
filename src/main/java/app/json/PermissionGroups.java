/*
 * Groups Android permission names by feature so that each group can be requested or checked
 * together: media, storage, location, camera, audio recording, phone state, Bluetooth and Wi-Fi.
 * The Chinese comments label the groups, and each array is a shared static constant.
 */
package app.json;

import android.Manifest;

public final class PermissionGroups {
    //媒体
    public static final String[] mediaPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.READ_MEDIA_AUDIO};
    //存储
    public static final String[] storagePermissions;
    //地理位置
    public static final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    //相机
    public static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    //录音
    public static final String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    //手机状态
    public static final String[] phoneStatePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    //蓝牙
    public static final String[] bluetoothPermissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
    //wifi
    public static final String[] wifiPermissions = new String[]{Manifest.permission.ACCESS_WIFI_STATE};

    static {
        // Runs once when the class initializes, after the field initializers above it; the final
        // storage array gets its only assignment here.
        storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
