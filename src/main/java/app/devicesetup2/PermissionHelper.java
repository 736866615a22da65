/*
 * Checks and requests runtime permission groups through PermissionUtils and reports back through
 * PermissionCallback. Each request method first tests the whole group. If the group is already
 * granted, the callback gets a fixed type number at once; otherwise the system prompt is shown and
 * the callback hears back once the user answers. The Bluetooth and location requests also open the
 * app's settings page when a permission in the group was denied forever.
 */
package app.devicesetup2;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

public class PermissionHelper {

    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    private static final String[] wifiPermissions = new String[]{Manifest.permission.ACCESS_WIFI_STATE};
    /**
     * android13以下的存储权限
     */
    private static final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * android13及以上的媒体权限
     */
    private static final String[] mediaPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
    /**
     * 选择照片的通用权限
     */
    private static final String[] photoPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? mediaPermissions : storagePermissions;
    /**
     * android12 蓝牙权限
     */
    private static final String[] bluetoothPermissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
    /**
     * 定位权限
     */
    private static final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    public static boolean hasBluetoothPermissions() {
        boolean rt = true;
        // The Android 12 Bluetooth permissions exist only from API level S, so older systems count
        // as granted without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rt = PermissionUtils.isGranted(bluetoothPermissions);
        }
        return rt;
    }

    public static boolean hasWifiPermissions() {
        return PermissionUtils.isGranted(wifiPermissions);
    }

    public static void requestWifiPermissions(PermissionCallback callback) {
        if (PermissionUtils.isGranted(wifiPermissions)) {
            if (callback != null) {
                // 2 is the type number this method reports for the Wi-Fi group; the Bluetooth and
                // location requests report 4 and 5.
                callback.onGranted(2);
            }
        } else {
            PermissionUtils.permission(wifiPermissions).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    // The whole set is checked again so callback.onGranted fires only when every
                    // permission in it is granted.
                    if (PermissionUtils.isGranted(wifiPermissions)) {
                        if (callback != null) {
                            callback.onGranted(2);
                        }
                    }

                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    // Unlike the Bluetooth and location requests, a permanent denial here does not
                    // open the settings page.
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
            }).request();
        }
    }

    public static void requestBluetoothPermissions(PermissionCallback callback) {
        // Below S there is nothing to ask for, so the callback gets 4 at once with no prompt.
        if (PermissionUtils.isGranted(bluetoothPermissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (callback != null) {
                callback.onGranted(4);
            }
        } else {
            PermissionUtils.permission(bluetoothPermissions).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    if (PermissionUtils.isGranted(bluetoothPermissions)) {
                        if (callback != null) {
                            callback.onGranted(4);
                        }
                    }

                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    for (String item : bluetoothPermissions) {
                        // One permanently denied permission is enough to open the app details
                        // settings once, since the system will no longer prompt for it. onDenied
                        // is still reported afterwards.
                        if (permissionsDeniedForever.contains(item)) {
                            //永久拒绝授权，打开应用详情设置页
                            PermissionUtils.launchAppDetailsSettings();
                            break;
                        }
                    }
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
            }).request();
        }
    }

    public static void requestLocationPermissions(PermissionCallback callback) {
        if (PermissionUtils.isGranted(locationPermissions)) {
            if (callback != null) {
                callback.onGranted(5);
            }
        } else {
            PermissionUtils.permission(locationPermissions).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    if (PermissionUtils.isGranted(locationPermissions)) {
                        if (callback != null) {
                            callback.onGranted(5);
                        }
                    }

                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    // Same handling as Bluetooth: a permanently denied location permission opens
                    // the settings page, then onDenied follows.
                    for (String item : locationPermissions) {
                        if (permissionsDeniedForever.contains(item)) {
                            //永久拒绝授权，打开应用详情设置页
                            PermissionUtils.launchAppDetailsSettings();
                            break;
                        }
                    }
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
            }).request();
        }
    }

    /**
     * permissionType carries the fixed number of the granted group: 2, 4 or 5 from the request
     * methods here.
     */
    public interface PermissionCallback {
        void onGranted(int permissionType);

        void onDenied();
    }
}
