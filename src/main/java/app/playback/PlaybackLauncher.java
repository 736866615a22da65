/*
 * Picks how card playback opens for a device and launches the display screen with the choice
 * stored in the bundle as tf_card_playback_mode: 1 for playback over the device's own Wi-Fi, 0
 * otherwise. launchPlayback decides directly when it can and otherwise asks the user through
 * TfCardPlaybackModeDialog. The Wi-Fi choice runs WifiPlaybackHelper, whose Listener here shows a
 * loading dialog and opens mode 1 only when the check passes.
 */
package app.playback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.dialog.TfCardPlaybackModeDialog;
import app.route.Navigation;
import app.toast.CustomToast;

import com.module.common.business.DeviceUtils;
import com.module.common.business.DeviceWrapper;
import com.module.common.dialog.LoadingDialog2;

public class PlaybackLauncher {

    public static void launchPlayback(Context context, final DeviceWrapper device, final Bundle bundle) {
        // Null devices, groups and devices without a camera dash can't use Wi-Fi playback, so they
        // go straight to mode 0.
        if (!WifiPlaybackHelper.canUseWifiPlayback(device)) {
            openDisplayActivity(context, bundle, 0);
            return;
        }

        // The phone is already on the device's access point, so mode 1 opens without asking.
        if (WifiPlaybackHelper.isConnectedToDevice(context, device.getDeviceId())) {
            openDisplayActivity(context, bundle, 1);
            return;
        }
        // The user is asked only when the device has no active service on any channel; otherwise
        // mode 0 is used.
        if (!DeviceUtils.hasActiveServiceOnAnyChannel(device)) {
            showConnectConfirm(context, device, bundle);
            return;
        }
        openDisplayActivity(context, bundle, 0);
    }

    private static void startWifiCheck(final Context context, final DeviceWrapper device,
                                       final Bundle bundle) {
        final WifiPlaybackHelper.Listener listener = new WifiPlaybackHelper.Listener() {
            // Created together with the listener, before any onShow, and the same instance is
            // shown and dismissed.
            private LoadingDialog2 mLoadingDialog = new LoadingDialog2(context, true, null);

            @Override
            public void onShow() {
                // Skips showing when the context is an Activity that is finishing, so no dialog is
                // attached to a window that is going away.
                if (context instanceof Activity && ((Activity)context).isFinishing()) {
                    return;
                }
                mLoadingDialog.setCanceledOnTouchOutside(false);
                // The back key can cancel the dialog, but touches outside it can't.
                mLoadingDialog.setCancelable(true);
                mLoadingDialog.show();
            }

            @Override
            public void onDismiss() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onCheckResult(boolean checkPass) {
                // A failed check opens nothing and leaves the user on the current screen.
                if (checkPass) {
                    openDisplayActivity(context, bundle, 1);
                }
            }

            @Override
            public void onToast(String message) {
                CustomToast.makeTextWithFlag(context, message, false).show();
            }
        };

        new WifiPlaybackHelper(context, device, listener).start();
    }

    private static void openDisplayActivity(Context context, Bundle bundle, int mode) {
        // Writes into the caller's bundle, so the mode (and event_type for mode 1) stays in it
        // after this returns.
        bundle.putInt("tf_card_playback_mode", mode);

        if (mode == 1) {
            bundle.putInt("event_type", 2);
        }

        // 536870912 = Intent.FLAG_ACTIVITY_SINGLE_TOP
        Navigation.getPostcard("com.module.device.display.activity.CommonDisplayActivity").withExtras(bundle)
                .withFlags(536870912).navigate(context);
    }

    private static void showConnectConfirm(Context context, final DeviceWrapper device,
                                          final Bundle bundle) {
        // First choice runs the Wi-Fi check, second opens mode 0 directly.
        TfCardPlaybackModeDialog tfCardPlaybackModeDialog = new TfCardPlaybackModeDialog(context);
        tfCardPlaybackModeDialog.setListener(new TfCardPlaybackModeDialog.PlaybackModeListener() {
            @Override
            public void onFirstModeSelected() {
                startWifiCheck(context, device, bundle);
            }

            @Override
            public void onSecondModeSelected() {
                openDisplayActivity(context, bundle, 0);
            }
        });
        tfCardPlaybackModeDialog.show();
    }
}
