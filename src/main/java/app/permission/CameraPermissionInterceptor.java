/*
 * Puts an explanation dialog in front of every camera permission request and remembers denials
 * across launches through PermissionPrefs. The permission library calls launchPermissionRequest,
 * which shows the dialog. Its positive button starts the system request through
 * PermissionFragment.launch with this interceptor, so the denied, granted and finish callbacks
 * come back to this same object. Its negative button reports a denial straight to the callback. A
 * denial stores the camera flag and a grant clears it. A launch that finds the flag sets
 * goToSettings, which the denied and finish callbacks require before opening the app's permission
 * settings.
 */
package app.permission;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.common.R;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.log.JaLog;

import java.util.ArrayList;
import java.util.List;

import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.XXPermissions;

/**
 * 摄像头权限
 */
public class CameraPermissionInterceptor implements IPermissionInterceptor {

    /**
     * Set only in launchPermissionRequest and never reset in this class, so once a launch has seen
     * a stored denial, this instance keeps opening settings on later permanent denials.
     */
    protected boolean goToSettings;
    protected int defaultTipResId = R.string.add_used_for_cell_phone_scanning_QR;
    protected String tipText;

    /**
     * A null or empty tipText makes the dialog fall back to defaultTipResId, since
     * TextUtils.isEmpty treats both the same.
     */
    public CameraPermissionInterceptor(String tipText) {
        this.tipText = tipText;
    }

    private static String describeDenied(boolean doNotAskAgain, List allPermissions) {
        return "deniedPermissionRequest: " + doNotAskAgain + " allPermissions" + allPermissions;
    }



    private static String describeGranted(boolean all, List allPermissions) {
        return "grantedPermissionRequest: " + all + " allPermissions" + allPermissions;
    }

    private static String describeLaunch(List stringList) {
        return "launchPermissionRequest" + stringList.toString();
    }

    private static String describePermissionDenied(List stringList) {
        return stringList + "the permission is Denied";
    }

    private void showCameraDialog(@NonNull Activity activity, @NonNull List<String> allPermissions, @Nullable OnPermissionCallback callback) {
        ConfirmDialog.MaterialTipDialogBuilder builder = new ConfirmDialog.MaterialTipDialogBuilder(activity);
        builder.setTips(activity.getString(R.string.addDevice_turn_on_camera_permission))
                .setPositiveTextRes(R.string.login_enable)
                .setNegativeTextRes(R.string.cancel)
                .setMessage(TextUtils.isEmpty(tipText) ? activity.getString(defaultTipResId) : tipText)
                .setMessageColor(activity.getResources().getColor(R.color.src_text_c1))
                .setIconRes(R.mipmap.me_ic_circle_camera)
                .setShowFlag(true)
                .setTipCallback(new ConfirmDialog.TipButtonCallback() {
                    @Override
                    public void onPositiveClick(View view) {
                        super.onPositiveClick(view);
                        // The list is copied before launch, and passing this interceptor lets the
                        // request report back to its callbacks.
                        PermissionFragment.launch(activity, new ArrayList<>(allPermissions), CameraPermissionInterceptor.this, callback);
                    }

                    @Override
                    public void onNegativeClick(View view) {
                        super.onNegativeClick(view);
                        // Cancel reports a denial with an empty denied list and doNotAskAgain
                        // false, and nothing is stored in PermissionPrefs on this path; with a
                        // null callback the cancel goes unreported.
                        if (callback != null) {
                            callback.onDenied(new ArrayList<>(), false);
                        }
                    }
                }).create();
        builder.createAndShow();
    }

    // Permission request denied: remember it and open the settings if it was denied before
    @Override
    public void deniedPermissionRequest(@NonNull Activity activity, @NonNull final List<String> allPermissions, @NonNull List<String> deniedList, boolean doNotAskAgain, @Nullable OnPermissionCallback callback) {
        // The default handling runs before the denial is stored and before XXPermissions is consulted.
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedList, doNotAskAgain, callback);
        JaLog.infoLazy("XXPermission", () -> describeDenied(doNotAskAgain, allPermissions));
        // The flag is written on every denial, whatever doNotAskAgain says, so the next launch
        // takes the goToSettings branch.
        PermissionPrefs.setCameraDenied();
        // startPermissionActivity is reached only when goToSettings is true, that is, on a request launched after a
        // denial was already stored.
        if (XXPermissions.isDoNotAskAgainPermissions(activity, allPermissions) && goToSettings) {
            XXPermissions.startPermissionActivity(activity, allPermissions);
        }
    }

    /**
     * Opens settings when the request ends with doNotAskAgain and a stored denial was seen at
     * launch; the interface default is not called here.
     */
    @Override
    public void finishPermissionRequest(@NonNull Activity activity, @NonNull final List<String> allPermissions, boolean doNotAskAgain, @Nullable OnPermissionCallback callback) {
        // Here doNotAskAgain alone decides, and isDoNotAskAgainPermissions is not consulted.
        if (doNotAskAgain && goToSettings) {
            XXPermissions.startPermissionActivity(activity, allPermissions);
        }
    }

    // Permission request launched: show the explanation dialog first
    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull final List<String> allPermissions, @Nullable OnPermissionCallback callback) {
        JaLog.infoLazy("XXPermission", () -> describeLaunch(allPermissions));
        // Both branches show the same dialog, and the stored flag only decides goToSettings and
        // the extra log. Example: on the first launch the flag is absent, the user denies, and the
        // flag is stored but settings do not open; the next launch finds the flag and sets
        // goToSettings, and a permanent denial then opens settings.
        if (PermissionPrefs.isCameraDenied()) {
            goToSettings = true;
            JaLog.infoLazy("XXPermission", () -> describePermissionDenied(allPermissions));
            showCameraDialog(activity, allPermissions, callback);
        } else {
            showCameraDialog(activity, allPermissions, callback);
        }
    }

    // Permission request granted: forget the earlier denial
    @Override
    public void grantedPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull List<String> grantedList, boolean all, @Nullable OnPermissionCallback callback) {
        IPermissionInterceptor.super.grantedPermissionRequest(activity, allPermissions, grantedList, all, callback);
        JaLog.infoLazy("XXPermission", () -> describeGranted(all, allPermissions));
        PermissionPrefs.clearCameraDenied();
    }

}
