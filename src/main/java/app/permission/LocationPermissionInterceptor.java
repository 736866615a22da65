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

import s5.a0_2;
import s5.g_2;
import s5.h_2;
import s5.j0_2;

/**
 * 定位权限
 */
public class LocationPermissionInterceptor implements h_2 {

    /**
     * Set to true only in c, when the stored location flag is found. It stays true for this
     * instance.
     */
    protected boolean goToSettings;

    private static String describeDenied(boolean b, List list) {
        return "deniedPermissionRequest: " + b + " allPermissions" + list;
    }



    private static String describeGranted(boolean b, List list) {
        return "grantedPermissionRequest: " + b + " allPermissions" + list;
    }

    private static String describeLaunch(List stringList) {
        return "launchPermissionRequest" + stringList.toString();
    }

    private static String describePermissionDenied(List stringList) {
        return stringList + "the permission is Denied";
    }

    private void showLocationDialog(@NonNull Activity activity, @NonNull List<String> allPermissions, @Nullable g_2 callback) {
        ConfirmDialog.MaterialTipDialogBuilder builder = new ConfirmDialog.MaterialTipDialogBuilder(activity);
        // The message is fixed, with no caller text. The request continues only from the positive
        // button.
        builder.setTipsRes(R.string.devicelist_turn_on_permission)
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
                        // Hands on a fresh copy of allPermissions with this interceptor and the
                        // callback.
                        a0_2.c(activity, new ArrayList<>(allPermissions), LocationPermissionInterceptor.this, callback);
                    }

                    @Override
                    public void onNegativeClick(View view) {
                        super.onNegativeClick(view);
                        // Cancelling reports an empty list and false. A null callback gets
                        // nothing.
                        if (callback != null) {
                            callback.a(new ArrayList<>(), false);
                        }
                    }
                }).create();
        builder.createAndShow();
    }

    // Permission request denied: remember it and open the settings if it was denied before
    @Override
    public void a(@NonNull Activity activity, @NonNull final List<String> allPermissions, @NonNull List<String> deniedList, boolean doNotAskAgain, @Nullable g_2 callback) {
        // The default handling runs first. Then the denial flag is stored, then j0_2 is consulted.
        h_2.super.a(activity, allPermissions, deniedList, doNotAskAgain, callback);
        JaLog.infoLazy("XXPermission", () -> describeDenied(doNotAskAgain, allPermissions));
        // Stored on every denial, regardless of doNotAskAgain, so the next launch sets
        // goToSettings.
        PermissionPrefs.setLocationNotTip();
        // j0_2.k is reached only after a launch that found an earlier stored denial.
        if (j0_2.d(activity, allPermissions) && goToSettings) {
            j0_2.k(activity, allPermissions);
        }
    }

    @Override
    public void b(@NonNull Activity activity, @NonNull final List<String> allPermissions, boolean doNotAskAgain, @Nullable g_2 callback) {
        h_2.super.b(activity, allPermissions, doNotAskAgain, callback);
    }

    // Permission request launched: show the explanation dialog first
    @Override
    public void c(@NonNull Activity activity, @NonNull final List<String> allPermissions, @Nullable g_2 callback) {
        JaLog.infoLazy("XXPermission", () -> describeLaunch(allPermissions));
        // Both branches show the same dialog. A stored denial only adds goToSettings and a log
        // line.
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
    public void d(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull List<String> grantedList, boolean all, @Nullable g_2 callback) {
        h_2.super.d(activity, allPermissions, grantedList, all, callback);
        JaLog.infoLazy("XXPermission", () -> describeGranted(all, allPermissions));
        // Cleared on any grant call, even when all is false.
        PermissionPrefs.clearLocationNotTip();
    }

}
