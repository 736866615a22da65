/*
 * Puts an explanation dialog in front of location permission requests, stores a not-tip flag in
 * PermissionPrefs after any denial, and clears it on a grant. launchPermissionRequest shows the
 * dialog. Its positive button starts the request through PermissionFragment.launch with this
 * interceptor as the receiver of the outcome, and its negative button reports a denial to the
 * callback. A launch that finds the stored flag sets goToSettings, and only then can
 * deniedPermissionRequest open the app's permission settings for a permanent denial.
 * finishPermissionRequest only forwards to the interface default.
 */
package app.permission;

import android.app.Activity;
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
 * 定位权限
 */
public class LocationPermissionInterceptor implements IPermissionInterceptor {

    /**
     * Becomes true on a launch that finds the stored flag and is never set back to false here, so
     * it carries over to later requests on the same instance.
     */
    protected boolean goToSettings;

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

    /**
     * Title, message and icon all come from fixed resources, so unlike the camera dialog the text
     * cannot be changed per caller.
     */
    private void showLocationDialog(@NonNull Activity activity, @NonNull List<String> allPermissions, @Nullable OnPermissionCallback callback) {
        ConfirmDialog.MaterialTipDialogBuilder builder = new ConfirmDialog.MaterialTipDialogBuilder(activity);
        builder.setTips(activity.getString(R.string.devicelist_turn_on_permission))
                .setPositiveTextRes(R.string.login_enable)
                .setNegativeTextRes(R.string.cancel)
                .setMessageRes(R.string.addDevice_turn_on_location_permission_content)
                .setMessageColor(activity.getResources().getColor(R.color.src_text_c1))
                .setIconRes(R.mipmap.me_ic_circle_storage)
                .setShowFlag(true)
                .setTipCallback(new ConfirmDialog.TipButtonCallback() {
                    @Override
                    public void onPositiveClick(View view) {
                        super.onPositiveClick(view);
                        // A copy of the list is handed over together with this interceptor, so the
                        // outcome of the system request arrives in this class's callbacks.
                        PermissionFragment.launch(activity, new ArrayList<>(allPermissions), LocationPermissionInterceptor.this, callback);
                    }

                    @Override
                    public void onNegativeClick(View view) {
                        super.onNegativeClick(view);
                        // Cancel ends the flow as a denial with an empty list and doNotAskAgain
                        // false. No flag is stored, so the next launch is treated like a first one
                        // unless an earlier denial was stored.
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
        // The default handling runs first. Then the denial flag is stored, then XXPermissions is consulted.
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedList, doNotAskAgain, callback);
        JaLog.infoLazy("XXPermission", () -> describeDenied(doNotAskAgain, allPermissions));
        // Stored on every denial, including a first one where doNotAskAgain is false.
        PermissionPrefs.setLocationNotTip();
        // startPermissionActivity is reached only after a launch that found an earlier stored denial.
        if (XXPermissions.isDoNotAskAgainPermissions(activity, allPermissions) && goToSettings) {
            XXPermissions.startPermissionActivity(activity, allPermissions);
        }
    }

    @Override
    public void finishPermissionRequest(@NonNull Activity activity, @NonNull final List<String> allPermissions, boolean doNotAskAgain, @Nullable OnPermissionCallback callback) {
        IPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, doNotAskAgain, callback);
    }

    // Permission request launched: show the explanation dialog first
    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull final List<String> allPermissions, @Nullable OnPermissionCallback callback) {
        JaLog.infoLazy("XXPermission", () -> describeLaunch(allPermissions));
        // The flag only changes goToSettings and the log; the same dialog shows either way.
        if (PermissionPrefs.isLocationNotTip()) {
            goToSettings = true;
            JaLog.infoLazy("XXPermission", () -> describePermissionDenied(allPermissions));
            showLocationDialog(activity, allPermissions, callback);
        } else {
            showLocationDialog(activity, allPermissions, callback);
        }
    }

    // Permission request granted: forget the earlier denial
    @Override
    public void grantedPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull List<String> grantedList, boolean all, @Nullable OnPermissionCallback callback) {
        IPermissionInterceptor.super.grantedPermissionRequest(activity, allPermissions, grantedList, all, callback);
        JaLog.infoLazy("XXPermission", () -> describeGranted(all, allPermissions));
        // Removing the flag means the next launch no longer sets goToSettings, though a
        // goToSettings that is already true stays true.
        PermissionPrefs.clearLocationNotTip();
    }

}
