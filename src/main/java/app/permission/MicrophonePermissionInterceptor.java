/*
 * Puts an explanation dialog in front of microphone permission requests and tracks denials with
 * the record flag in PermissionPrefs. When no denial is stored, launchPermissionRequest shows the
 * dialog at once. When one is stored, it posts showDeniedMicrophoneDialog to the main looper,
 * which sets goToSettings and then shows the same dialog. The positive button starts the system
 * request through PermissionFragment.launch with this interceptor, so deniedPermissionRequest and
 * grantedPermissionRequest run here, and the negative button reports a denial to the callback.
 * Settings open only for a permanent denial after goToSettings has been set.
 */
package app.permission;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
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
 * 麦克风权限
 */
public class MicrophonePermissionInterceptor implements IPermissionInterceptor {

    /**
     * Only showDeniedMicrophoneDialog sets this, and nothing here resets it, so an instance that
     * once saw a stored denial keeps sending later permanent denials to settings.
     */
    protected boolean goToSettings;

    /**
     * Bound to the main looper, so a posted dialog runs on the UI thread whichever thread
     * launchPermissionRequest is called from.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());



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
    private void showDeniedMicrophoneDialog(List<String> permissions, Activity activity, OnPermissionCallback callback) {
        goToSettings = true;
        JaLog.infoLazy("XXPermission", () -> describePermissionDenied(permissions));
        showMicrophoneDialog(activity, permissions, callback);
    }

    private void showMicrophoneDialog(@NonNull Activity activity, @NonNull List<String> allPermissions, @Nullable OnPermissionCallback callback) {
        ConfirmDialog.MaterialTipDialogBuilder builder = new ConfirmDialog.MaterialTipDialogBuilder(activity);
        builder.setTips(activity.getString(R.string.preview_turn_on_microphone_permission))
                .setPositiveTextRes(R.string.login_enable)
                .setNegativeTextRes(R.string.cancel)
                .setMessageRes(R.string.preview_microphone_permission_describe)
                .setMessageColor(activity.getResources().getColor(R.color.src_text_c1))
                .setIconRes(R.mipmap.me_ic_circle_mic)
                .setShowFlag(true)
                .setTipCallback(new ConfirmDialog.TipButtonCallback() {
                    @Override
                    public void onPositiveClick(View view) {
                        super.onPositiveClick(view);
                        // Passing this interceptor with a copied list means the request result
                        // comes back to the callbacks of this same object and its goToSettings.
                        PermissionFragment.launch(activity, new ArrayList<>(allPermissions), MicrophonePermissionInterceptor.this, callback);
                    }

                    @Override
                    public void onNegativeClick(View view) {
                        super.onNegativeClick(view);
                        // A cancel reports an empty denied list with doNotAskAgain false and
                        // stores nothing.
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
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedList, doNotAskAgain, callback);
        JaLog.infoLazy("XXPermission", () -> describeDenied(doNotAskAgain, allPermissions));
        // Written on every denial so the next launch goes through the posted denied dialog.
        PermissionPrefs.setRecordDenied();
        // startPermissionActivity is reached only after a posted denied dialog has set goToSettings.
        if (XXPermissions.isDoNotAskAgainPermissions(activity, allPermissions) && goToSettings) {
            XXPermissions.startPermissionActivity(activity, allPermissions);
        }
    }

    @Override
    public void finishPermissionRequest(@NonNull Activity activity, @NonNull final List<String> allPermissions, boolean doNotAskAgain, @Nullable OnPermissionCallback callback) {
        // Forwards to the interface default with no extra handling.
        IPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, doNotAskAgain, callback);
    }

    // Permission request launched: show the explanation dialog first
    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull final List<String> allPermissions, @Nullable OnPermissionCallback callback) {
        JaLog.infoLazy("XXPermission", () -> describeLaunch(allPermissions));
        if (PermissionPrefs.isRecordDenied()) {
            // The denied path runs one message-loop turn later. Example: with the flag stored, the
            // post is queued and this method returns; on the next turn goToSettings becomes true
            // and the dialog shows, and a permanent denial after that opens settings.
            mainHandler.post(() -> showDeniedMicrophoneDialog(allPermissions, activity, callback));
        } else {
            showMicrophoneDialog(activity, allPermissions, callback);
        }
    }

    // Permission request granted: forget the earlier denial
    @Override
    public void grantedPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull List<String> grantedList, boolean all, @Nullable OnPermissionCallback callback) {
        IPermissionInterceptor.super.grantedPermissionRequest(activity, allPermissions, grantedList, all, callback);
        JaLog.infoLazy("XXPermission", () -> describeGranted(all, allPermissions));
        // Clearing the flag sends the next launch down the immediate dialog path.
        PermissionPrefs.clearRecordDenied();
    }

}
