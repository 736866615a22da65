/*
 * Wraps the XXPermissions library for camera, location, notification, microphone and media
 * permissions. Each request method first checks the grant synchronously and returns true without
 * prompting when it is already held; otherwise it starts an asynchronous request, mostly with an
 * interceptor from app.permission, and returns false at once. The outcome reaches the caller only
 * through the callback it passed, which the inner callbacks forward when it is non-null. The has
 * methods run the same checks without requesting anything.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.permission.CameraPermissionInterceptor;
import app.permission.LocationPermissionInterceptor;
import app.permission.MicrophonePermissionInterceptor;
import app.permission.StoragePermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

public class PermissionHelper {

    /**
     * description is handed to CameraPermissionInterceptor; callback may be null, in which case
     * the result of the prompt is dropped.
     */
    public static boolean requestCameraWithRationale(Activity activity, String description, OnPermissionCallback callback) {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        boolean isGrandCamera = XXPermissions.isGranted(activity, permissions);
        if (isGrandCamera) {
            return true;
        }
        // Runs only when CAMERA is missing; the wrapping callback lets a null caller callback pass
        // without a null check by the caller.
        XXPermissions.with(activity).permission(permissions)
                .interceptor(new CameraPermissionInterceptor(description))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> denied, boolean doNotAskAgain) {
                        if (callback != null) {
                            callback.onDenied(denied, doNotAskAgain);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> granted, boolean all) {
                        if (callback != null) {
                            callback.onGranted(granted, all);
                        }
                    }
                });
        // false means a request was launched, not that it was refused; the real answer arrives
        // later in onGranted or onDenied.
        return false;
    }

    public static boolean requestCamera(Activity activity, OnPermissionCallback callback) {
        return requestCameraWithRationale(activity, "", callback);
    }

    public static boolean requestLocation(Activity activity) {
        // With a null callback the result of the prompt is not reported back.
        return requestLocationWithCallback(activity, null);
    }

    public static boolean requestLocationWithCallback(Activity activity, OnPermissionCallback callback) {
        // Coarse and fine are requested together, while the shortcut below tests coarse alone, the
        // same permission hasCoarseLocation checks.
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        boolean isGrandLocation = XXPermissions.isGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (isGrandLocation) {
            return true;
        }
        XXPermissions.with(activity)
                .permission(permissions)
                .interceptor(new LocationPermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> denied, boolean doNotAskAgain) {
                        if (callback != null) {
                            callback.onDenied(denied, doNotAskAgain);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> granted, boolean all) {
                        if (callback != null) {
                            callback.onGranted(granted, all);
                        }
                    }
                });
        return false;
    }

    /**
     * POST_NOTIFICATIONS became a runtime permission in Android 13 (API 33); how older releases
     * answer is left to XXPermissions.
     */
    public static boolean hasNotificationPermission(Context context) {
        return XXPermissions.isGranted(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    public static boolean requestNotificationPermission(Activity activity, OnPermissionCallback callback) {
        boolean isGrantNotificationsPermission = hasNotificationPermission(activity);
        if (isGrantNotificationsPermission) {
            return true;
        }
        // No interceptor is set here, unlike the other requests, so no custom rationale step is
        // attached.
        XXPermissions.with(activity)
                .permission(Manifest.permission.POST_NOTIFICATIONS)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> denied, boolean doNotAskAgain) {
                        if (callback != null) {
                            callback.onDenied(denied, doNotAskAgain);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> granted, boolean all) {
                        if (callback != null) {
                            callback.onGranted(granted, all);
                        }
                    }
                });
        return false;
    }

    /**
     * Prompts for the microphone but discards the outcome through empty callbacks;
     * requestRecordAudioWithCallback is the variant that reports it.
     */
    public static boolean requestRecordAudio(Activity activity) {
        boolean isGrant = XXPermissions.isGranted(activity, Manifest.permission.RECORD_AUDIO);
        if (isGrant) {
            return true;
        }
        XXPermissions.with(activity)
                .permission(Manifest.permission.RECORD_AUDIO)
                .interceptor(new MicrophonePermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> denied, boolean doNotAskAgain) {}

                    @Override
                    public void onGranted(@NonNull List<String> granted, boolean all) {}
                });
        return false;
    }

    /**
     * Same check and interceptor as requestRecordAudio, but forwards the outcome to callback when
     * it is non-null.
     */
    public static boolean requestRecordAudioWithCallback(Activity activity, OnPermissionCallback callback) {
        boolean isGrant = XXPermissions.isGranted(activity, Manifest.permission.RECORD_AUDIO);
        if (isGrant) {
            return true;
        }
        XXPermissions.with(activity)
                .permission(Manifest.permission.RECORD_AUDIO)
                .interceptor(new MicrophonePermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> denied, boolean doNotAskAgain) {
                        if (callback != null) {
                            callback.onDenied(denied, doNotAskAgain);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> granted, boolean all) {
                        if (callback != null) {
                            callback.onGranted(granted, all);
                        }
                    }
                });
        return false;
    }

    /**
     * isVideo picks the media set on Android 13 and up: true asks for images and video, false for
     * audio; below 13 both cases ask for WRITE_EXTERNAL_STORAGE. The outcome is discarded.
     */
    public static boolean requestMedia(Activity activity, boolean isVideo) {
        List<String> permissions = new ArrayList<>();
        // TIRAMISU is API 33, where per-type media permissions replace the storage one; this list
        // must stay matched with requestMediaWithRationale and hasMediaPermission so checks and
        // requests agree.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            if (isVideo) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        }
        // The list form of isGranted is true only when every listed permission is held.
        boolean isGrantedWriteExternalStoragePermission = XXPermissions.isGranted(activity, permissions);
        if (isGrantedWriteExternalStoragePermission) {
            return true;
        }
        XXPermissions.with(activity)
                .permission(permissions)
                .interceptor(new StoragePermissionInterceptor(isVideo))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> denied, boolean doNotAskAgain) {}

                    @Override
                    public void onGranted(@NonNull List<String> granted, boolean all) {}
                });
        return false;
    }

    /**
     * drawableRes, title and description go to StoragePermissionInterceptor together with isVideo;
     * the permission list is built exactly as in requestMedia.
     */
    public static boolean requestMediaWithRationale(Activity activity, boolean isVideo, int drawableRes, String title, String description, OnPermissionCallback callback) {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            if (isVideo) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        }
        boolean isGrandStoragePermission = XXPermissions.isGranted(activity, permissions);
        if (isGrandStoragePermission) {
            return true;
        }
        XXPermissions.with(activity)
                .permission(permissions)
                .interceptor(new StoragePermissionInterceptor(isVideo, drawableRes, title, description))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> denied, boolean doNotAskAgain) {
                        if (callback != null) {
                            callback.onDenied(denied, doNotAskAgain);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> granted, boolean all) {
                        if (callback != null) {
                            callback.onGranted(granted, all);
                        }
                    }
                });
        return false;
    }

    public static boolean requestMediaWithCallback(Activity activity, boolean isVideo, OnPermissionCallback callback) {
        // Calls the rationale variant with drawableRes -1 and empty title and description.
        return requestMediaWithRationale(activity, isVideo, -1, "", "", callback);
    }

    /**
     * Check only; no prompt is shown by this or the other has methods.
     */
    public static boolean hasCamera(Context context) {
        return XXPermissions.isGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean hasCoarseLocation(Context context) {
        // Tests coarse location only, the same permission requestLocationWithCallback uses for its
        // early return.
        return XXPermissions.isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasRecordAudio(Context context) {
        return XXPermissions.isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Builds the same SDK-dependent list as the media request methods, so it returns true exactly
     * when requestMedia with the same isVideo would return true without prompting.
     */
    public static boolean hasMediaPermission(Context context, boolean isVideo) {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            if (isVideo) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        }
        return XXPermissions.isGranted(context, permissions);
    }
}
