/*
 * Puts an explanation dialog in front of storage permission requests and tracks denials with the
 * storage flag in PermissionPrefs. The dialog's title, message and icon may be supplied by the
 * caller and fall back to built-in resources. With no stored denial the dialog shows at once; with
 * one, launchPermissionRequest posts showDeniedStorageDialog to the main looper, which sets
 * goToSettings first. The positive button starts the request through PermissionFragment.launch
 * with this interceptor, and a permanent denial opens settings only once goToSettings is set.
 * finishPermissionRequest is not overridden, so the interface default applies.
 */
package app.permission;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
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
 * 存储权限
 */
public class StoragePermissionInterceptor implements IPermissionInterceptor {

    protected boolean dialogEnabled;
    /**
     * Set only by showDeniedStorageDialog and never reset here, so it stays true for later
     * requests on this instance.
     */
    protected boolean goToSettings;
    /**
     * Any negative value, including this default of -1, selects R.mipmap.me_ic_circle_storage in
     * showStorageDialog.
     */
    protected int iconResId = -1;
    /**
     * Empty by default, which showStorageDialog treats like null and replaces with a string
     * resource.
     */
    protected String titleText = "";
    protected String messageText = "";

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public StoragePermissionInterceptor(boolean dialogEnabled) {
        this.dialogEnabled = dialogEnabled;
    }

    /**
     * tipText is kept as messageText; passing a null or empty title or message, or a negative icon
     * id, keeps the built-in value for that part.
     */
    public StoragePermissionInterceptor(boolean dialogEnabled, int iconResId, String titleText, String tipText) {
        this.dialogEnabled = dialogEnabled;
        this.iconResId = iconResId;
        this.titleText = titleText;
        this.messageText = tipText;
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


    /**
     * goToSettings is set before the dialog shows, so a denial reported after it can reach startPermissionActivity.
     */
    private void showDeniedStorageDialog(List<String> permissions, Activity activity, OnPermissionCallback callback) {
        goToSettings = true;
        JaLog.infoLazy("XXPermission", () -> describePermissionDenied(permissions));
        showStorageDialog(activity, permissions, callback);
    }

    private void showStorageDialog(@NonNull Activity activity, @NonNull List<String> allPermissions, @Nullable OnPermissionCallback callback) {
        ConfirmDialog.MaterialTipDialogBuilder builder = new ConfirmDialog.MaterialTipDialogBuilder(activity);
        builder.setPositiveTextRes(R.string.login_enable)
                .setNegativeTextRes(R.string.cancel)
                .setMessageColor(activity.getResources().getColor(R.color.src_text_c1))
                .setShowFlag(true)
                .setTipCallback(new ConfirmDialog.TipButtonCallback() {
                    @Override
                    public void onPositiveClick(View view) {
                        super.onPositiveClick(view);
                        // The list is copied and this interceptor passed along, so the request
                        // result returns to this object's callbacks.
                        PermissionFragment.launch(activity, new ArrayList<>(allPermissions), StoragePermissionInterceptor.this, callback);
                    }

                    @Override
                    public void onNegativeClick(View view) {
                        super.onNegativeClick(view);
                        // Cancel reports a denial with an empty list and doNotAskAgain false, and
                        // stores no flag.
                        if (callback != null) {
                            callback.onDenied(new ArrayList<>(), false);
                        }
                    }
                }).create();
        // The message, title and icon are set after the button setup and before createAndShow,
        // each choosing between the caller's value and a resource. For example, an iconResId of 0
        // is kept as given, while -1 gives the storage icon.
        builder.setMessage(TextUtils.isEmpty(messageText) ? activity.getString(R.string.preview_storage_permission_describe) : messageText);
        builder.setTitle(TextUtils.isEmpty(titleText)? activity.getString(R.string.preview_turn_on_storage_permission) : titleText);
        builder.setIconRes(iconResId < 0 ? R.mipmap.me_ic_circle_storage : iconResId);
        builder.createAndShow();
    }

    // Permission request denied: remember it and open the settings if it was denied before
    @Override
    public void deniedPermissionRequest(@NonNull Activity activity, @NonNull final List<String> allPermissions, @NonNull List<String> deniedList, boolean doNotAskAgain, @Nullable OnPermissionCallback callback) {
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedList, doNotAskAgain, callback);
        JaLog.infoLazy("XXPermission", () -> describeDenied(doNotAskAgain, allPermissions));
        // Recorded on every denial so the next launch takes the posted path.
        PermissionPrefs.setStorageDenied();
        // startPermissionActivity is reached only once a posted denied dialog has set goToSettings.
        if (XXPermissions.isDoNotAskAgainPermissions(activity, allPermissions) && goToSettings) {
            XXPermissions.startPermissionActivity(activity, allPermissions);
        }
    }


    // Permission request launched: show the explanation dialog first
    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull final List<String> allPermissions, @Nullable OnPermissionCallback callback) {
        JaLog.infoLazy("XXPermission", () -> describeLaunch(allPermissions));
        if (PermissionPrefs.isStorageDenied()) {
            // The post delays the denied dialog by one main-loop turn, so launchPermissionRequest
            // has returned by the time goToSettings becomes true.
            mainHandler.post(() -> showDeniedStorageDialog(allPermissions, activity, callback));
        } else {
            showStorageDialog(activity, allPermissions, callback);
        }
    }

    // Permission request granted: forget the earlier denial
    @Override
    public void grantedPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull List<String> grantedList, boolean all, @Nullable OnPermissionCallback callback) {
        IPermissionInterceptor.super.grantedPermissionRequest(activity, allPermissions, grantedList, all, callback);
        JaLog.infoLazy("XXPermission", () -> describeGranted(all, allPermissions));
        // Clearing the flag makes the next launch show the dialog immediately; a goToSettings
        // already true is left as it is.
        PermissionPrefs.clearStorageDenied();
    }

}
