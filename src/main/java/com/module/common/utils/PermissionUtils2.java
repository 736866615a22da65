package com.module.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.module.common.rom.CommonPermissionIntent;
import com.module.common.rom.HuaweiPermissionIntent;
import com.module.common.rom.MeizuPermissionIntent;
import com.module.common.rom.MiUI8PermissionIntent;
import com.module.common.rom.MiUIPermissionIntent;
import com.module.common.rom.OPPOPermissionIntent;

import app.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission checks and the pages that change them, as the screens ask for them. The camera,
 * microphone, location, notification and media checks are PermissionHelper's; a media check's
 * flag is PermissionHelper's isVideo (pictures and videos rather than audio). The permission
 * settings page is the phone maker's own where it has one (the rom intents), else the app's
 * details page.
 */
public class PermissionUtils2 {

    private static final int REQUEST_CODE = 0x5101;

    public static boolean hasCameraPermission(Context context) {
        return PermissionHelper.hasCamera(context);
    }

    /** The flag is not used: the camera permission has no variants. */
    public static boolean hasCameraPermission(Context context, boolean withTip) {
        return hasCameraPermission(context);
    }

    public static boolean hasMicrophonePermission(Context context) {
        return PermissionHelper.hasRecordAudio(context);
    }

    public static boolean hasLocationPermission(Context context) {
        return PermissionHelper.hasCoarseLocation(context);
    }

    public static boolean hasNotificationPermission(Context context) {
        return PermissionHelper.hasNotificationPermission(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return hasNotificationPermission(context);
    }

    /** Pictures and videos (storage before Android 13). */
    public static boolean hasStoragePermission(Context context) {
        return hasStoragePermission(context, true);
    }

    public static boolean hasStoragePermission(Context context, boolean isVideo) {
        return PermissionHelper.hasMediaPermission(context, isVideo);
    }

    public static boolean hasMediaPermission(Context context, boolean isVideo) {
        return hasStoragePermission(context, isVideo);
    }

    public static boolean hasAlbumPermission(Context context, boolean isVideo) {
        return hasStoragePermission(context, isVideo);
    }

    public static boolean hasPermission(Context context, boolean isVideo) {
        return hasStoragePermission(context, isVideo);
    }

    public static boolean checkPermission(Context context, boolean isVideo) {
        return hasStoragePermission(context, isVideo);
    }

    public static boolean checkStoragePermission(Context context, boolean isVideo) {
        return hasStoragePermission(context, isVideo);
    }

    public static boolean isGranted(Context context, boolean isVideo) {
        return hasStoragePermission(context, isVideo);
    }

    /** Whether a shared file may be offered from storage. */
    public static boolean getShareExtra(Context context, boolean isVideo) {
        return hasStoragePermission(context, isVideo);
    }

    /** Nearby-devices permission from Android 12, location before. */
    public static boolean hasBluetoothPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return granted(context, Manifest.permission.BLUETOOTH_SCAN) && granted(context, Manifest.permission.BLUETOOTH_CONNECT);
        }
        return hasLocationPermission(context);
    }

    /** A call needs the microphone and the camera. */
    public static boolean hasPermissions(Context context) {
        return hasMicrophonePermission(context) && hasCameraPermission(context);
    }

    public static boolean checkOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestLocationPermission(Context context) {
        request(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestPermission(Context context, boolean isVideo) {
        if (context instanceof Activity) {
            PermissionHelper.requestMedia((Activity) context, isVideo);
        }
    }

    public static void requestPermissions(Context context) {
        request(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Asks again for what the user already allowed, so the system's record is current. */
    public static void refreshPermissionState(Context context) {
        List<String> held = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}) {
            if (granted(context, permission)) {
                held.add(permission);
            }
        }
        if (!held.isEmpty()) {
            request(context, held.toArray(new String[0]));
        }
    }

    /**
     * The app's permission page: the phone maker's own where the phone has it, else the app
     * details page.
     */
    public static void openPermissionSettings(Context context) {
        for (Intent intent : getPermissionIntents(context)) {
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // This phone lacks that page; the next one is tried.
            }
        }
    }

    /** Storage is granted on the app details page. */
    public static void openStorageSettings(Context context, boolean isVideo) {
        context.startActivity(new CommonPermissionIntent(context));
    }

    /**
     * The permission pages for the phone's maker (Build.MANUFACTURER), newest first, ending with
     * the app details page that every phone has.
     */
    public static List<Intent> getPermissionIntents(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        List<Intent> intents = new ArrayList<>();
        switch (maker) {
            case "huawei":
            case "honor":
                intents.add(new HuaweiPermissionIntent(context));
                break;
            case "xiaomi":
            case "redmi":
                intents.add(new MiUI8PermissionIntent(context));
                intents.add(new MiUIPermissionIntent(context));
                break;
            case "meizu":
                intents.add(new MeizuPermissionIntent(context));
                break;
            case "oppo":
                intents.add(new OPPOPermissionIntent(context));
                break;
            default:
                break;
        }
        if (!(context instanceof Activity)) {
            for (Intent intent : intents) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        intents.add(new CommonPermissionIntent(context));
        return intents;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    private static void request(Context context, String... permissions) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
        }
    }
}
