/*
 * Connects the phone to a dashcam's own Wi-Fi access point and reports the outcome to a Listener.
 * start checks for a device, location permission and enabled location services; startConnect then
 * shows a connecting dialog and looks up the access point SSID and password, first from the remote
 * property and then from the local cache. switchWifiMode either forces Wi-Fi use at once when the
 * phone is already on that SSID, or tells the device to switch Wi-Fi mode, saves the SSID and asks
 * the user to join; joining goes through NetworkUtils2.connectWifi, whose callback ends in
 * forceWifiConnection. If joining fails, the user is sent to the system Wi-Fi settings and static
 * fields remember the target, so resumeIfConnected can finish the join later without the original
 * instance.
 */
package app.playback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import bus.LiveDataBus;
import app.json.GsonProvider;
import app.util.LocationUtils;
import app.util.NetworkUtils2;
import app.util.PrefsUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.device.model.cardvr.constants.CarDveFunctionNameDefine;
import com.module.common.dialog.CenterLoadingDialog;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.log.JaLog;
import com.module.common.pojo.DashAPInfo;
import com.module.common.utils.PermissionUtils2;
import com.module.display.R;

import device.camera.DmpSdk;

public class WifiPlaybackHelper {
    private static final String TAG = "WiFiPlaybackBizHelper";
    private Context context;
    private DeviceWrapper device;
    private Listener listener;
    /**
     * The connecting dialog from showConnectingDialog. Each call replaces it, and
     * dismissConnectingDialog closes it only while it is still showing.
     */
    private CenterLoadingDialog progressDialog;

    /**
     * Process-wide record of a manual join through the system Wi-Fi settings, set by
     * showConnectWifiFailed. isForcedConnectionActive counts it only when all three fields are
     * set.
     */
    private static boolean forcedEnabled;
    private static String forcedSsid;
    private static String forcedDeviceId;

    /**
     * Kept so onUnavailable can unregister this same callback; it is cleared only on that failure
     * path.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Every call on it is posted to the main thread through ThreadUtils, and onCheckResult(true)
     * always comes right after onDismiss.
     */
    public interface Listener {
        void onShow();

        void onDismiss();

        void onCheckResult(boolean checkPass);

        void onToast(String message);
    }

    /**
     * Receives null when the property is missing, can't be parsed, or has an empty SSID.
     */
    private interface ApInfoCallback {
        void onResult(@Nullable DashAPInfo info);
    }

    public WifiPlaybackHelper(Context context, DeviceWrapper device, Listener listener) {
        this.context = context;
        this.device = device;
        this.listener = listener;
    }

    /**
     * Looks the device up by id; start() treats a null result as a failed check.
     */
    public WifiPlaybackHelper(Context context, String deviceId, Listener listener) {
        this.context = context;
        this.device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        this.listener = listener;
    }

    public void start() {
        // Without a context or device, it reports onCheckResult(false) on the main thread and
        // stops.
        if (context == null || device == null) {
            setLoadingOnUi(false);
            return;
        }

        // A missing permission or disabled location only shows the prompt; the listener hears
        // nothing and the caller must start again.
        if (!isWifiReady()) {
            showLocationPermissionDialog();
            return;
        }

        startConnect();
    }

    /**
     * True only when location permission is granted and location services are on; on recent
     * Android versions, reading the current SSID depends on both.
     */
    private boolean isWifiReady() {
        if (!PermissionUtils2.hasLocationPermission(getContext())) {
            return false;
        }

        return LocationUtils.isLocationEnabled(getContext());
    }

    private void showLocationPermissionDialog() {
        // The negative button just closes the dialog; the positive one goes to
        // openLocationSettings.
        Dialog dialog = new ConfirmDialog.MaterialTipDialogBuilder(getContext()).setDismissOnClick(true)
            .setTitle(getText(R.string.add_location_permission))
            .setMessage(getText(R.string.adddevice_location_to_connect_wifi))
            .setIconRes(R.mipmap.popup_ic_location)
            .setNegativeText(getText(R.string.cancel))
            .setPositiveText(getText(R.string.login_enable))
            .setNegativeListener(v -> {
            })
            .setPositiveListener(v -> openLocationSettings(v))
            .create();

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Requests the permission first if it is still missing. Only once it is granted does this open
     * the location settings, with NEW_TASK because the context need not be an Activity.
     */
    private void openLocationSettings(View v) {
        if (!PermissionUtils2.hasLocationPermission(getContext())) {
            PermissionUtils2.requestLocationPermission(getContext());
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Tries the remote property first and the local cache second. The connecting dialog stays up
     * until switchWifiMode or onSwitchWifiResult closes it, or until both lookups fail.
     */
    private void startConnect() {
        showConnectingDialog();

        queryRemoteApInfo(new ApInfoCallback() {
            @Override
            public void onResult(@Nullable DashAPInfo apInfo) {
                if (apInfo != null) {
                    switchWifiMode(apInfo.getSsid(), apInfo.getPasswd());
                } else {
                    queryLocalApInfo(new ApInfoCallback() {
                        @Override
                        public void onResult(@Nullable DashAPInfo localApInfo) {
                            if (localApInfo != null) {
                                switchWifiMode(localApInfo.getSsid(), localApInfo.getPasswd());
                            } else {
                                dismissConnectingDialog();
                                showToastOnUi(getText(R.string.playback_failure_switch_wifi_mode));
                            }
                        }
                    });
                }
            }
        });
    }

    public static boolean canUseWifiPlayback(DeviceWrapper device) {
        return device != null && !device.isGroup() && device.hasCameraDash();
    }

    private void switchWifiMode(final String ssid, final String passwd) {
        String currentSsid = getCurrentSsid(getContext());
        // The phone is already on the device's network, so the mode command is skipped and Wi-Fi
        // use is forced, with the final callbacks delayed by 1000 ms.
        if (TextUtils.equals(ssid, currentSsid)) {
            dismissConnectingDialog();
            showLoadingOnUi();
            forceConnect(1000);
            return;
        }

        // Otherwise it sends the wifi.mode action, and the reply arrives in onSwitchWifiResult.
        DMPInputParams params = new DMPInputParams("wifi.mode", 3, 1);
        device.executeOrFetch(params, (dmpMessageError, bussCode, data) ->
                onSwitchWifiResult(ssid, passwd, dmpMessageError, bussCode, data));
    }

    private void onSwitchWifiResult(String ssid, String passwd, DMPMessageError error, String bussCode, DMPDeviceActionRespData data) {
        dismissConnectingDialog();

        // Only bussCode "200" counts as success; error and data are not inspected.
        if (!"200".equals(bussCode)) {
            showToastOnUi(getText(R.string.playback_failure_switch_wifi_mode));
            return;
        }

        JaLog.infoLazy(TAG, () -> describeSavedWifi(ssid));
        // Saved per device id so that isConnectedToSavedWifi can later compare it with the current
        // SSID.
        PrefsUtils.putString("car_dash_dvr_wifi_name_" + device.getDeviceId(), ssid);

        showJoinWifiDialog(ssid, passwd);
    }

    private void queryRemoteApInfo(final ApInfoCallback callback) {
        DMPProductMessageAgent.getPropertyFromRemote(device.getDeviceId(), CarDveFunctionNameDefine.WIFI_ACCOUNT.getFunctionName(), (error, bussCode, data) -> {
            if (callback == null) {
                return;
            }

            // Any code other than 200, missing data or an empty property list yields null.
            if (!"200".equals(bussCode) || data == null || data.getProperties() == null || data.getProperties().size() <= 0) {
                callback.onResult(null);
                return;
            }

            DashAPInfo apInfo = null;
            try {
                // The first property's value is parsed as JSON; a null value or a parse failure is
                // caught and treated as no info.
                String propValue = data.getProperties().get(0).getValue().toString();
                apInfo = GsonProvider.getGson().fromJson(propValue, DashAPInfo.class);
            } catch (Exception ignore) {
            }

            callback.onResult(hasValidSsid(apInfo) ? apInfo : null);
        });
    }

    private void queryLocalApInfo(final ApInfoCallback callback) {
        DashAPInfo apInfo = null;
        try {
            // Synchronous cache read. If the cache holds no value, toString throws and the catch
            // leaves apInfo null.
            String propValue = DMPProductMessageAgent.getPropertyFromCache(device.getDeviceId(), CarDveFunctionNameDefine.WIFI_ACCOUNT.getFunctionName()).toString();
            apInfo = GsonProvider.getGson().fromJson(propValue, DashAPInfo.class);
        } catch (Exception ignore) {
        }

        if (callback != null) {
            callback.onResult(hasValidSsid(apInfo) ? apInfo : null);
        }
    }

    private boolean hasValidSsid(DashAPInfo apInfo) {
        return apInfo != null && !TextUtils.isEmpty(apInfo.getSsid());
    }

    /**
     * Cancelling closes the dialog without any listener call.
     */
    private void showJoinWifiDialog(final String ssid, final String passwd) {
        new ConfirmDialog.MaterialTipDialogBuilder(getContext()).setDismissOnClick(true)
            .setIconRes(R.mipmap.popup_ic_wifi)
            .setMessage(getText(R.string.playback_playback_connect_dialog, ssid))
            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
            .setPositiveText(getText(R.string.playback_join_wireless))
            .setPositiveListener(new ConfirmDialog.TipClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener's loading is shown and the device session is dropped before the
                    // phone switches networks.
                    showLoadingOnUi();
                    device.disconnectDevice();
                    connectToAp(ssid, passwd);
                }
            })
            .setNegativeText(getText(R.string.cancel))
            .createAndShow();
    }

    @SuppressLint("MissingPermission")
    private void connectToAp(final String ssid, final String password) {
        String currentSsid = getCurrentSsid(getContext());
        // If the phone is already on the target SSID, no join is attempted.
        if (TextUtils.equals(ssid, currentSsid)) {
            forceConnect(1000);
            return;
        }

        // With Wi-Fi turned off, joining can't start, so this goes straight to the failure
        // dialogs.
        if (!NetworkUtils.getWifiEnabled()) {
            onConnectFailed(ssid, password);
            return;
        }

        connectAfterQ(ssid, password);
    }

    @RequiresApi(api = 29)
    private void connectAfterQ(final String ssid, final String password) {
        // onAvailable forces Wi-Fi use at once. onUnavailable does the same if the phone ended up
        // on the target SSID anyway; otherwise it reports failure and unregisters this callback.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                JaLog.infoLazy(TAG, () -> availableLog());
                forceConnect(0);
            }

            @Override
            public void onUnavailable() {
                JaLog.infoLazy(TAG, () -> unavailableLog());

                String currentSsid = getCurrentSsid(getContext());
                if (TextUtils.equals(ssid, currentSsid)) {
                    JaLog.infoLazy(TAG, () -> alreadyConnectedLog());
                    forceConnect(0);
                } else {
                    onConnectFailed(ssid, password);
                    NetworkUtils2.unregisterNetworkCallback(getContext(), networkCallback);
                    networkCallback = null;
                }
            }
        };

        NetworkUtils2.connectWifi(getContext(), ssid, password, networkCallback, 60000);
    }

    /**
     * type is a delay in ms before the final onDismiss and onCheckResult(true); 0 delivers them
     * immediately.
     */
    protected void forceConnect(final int type) {
        forceWifiConnection(context, listener, type);
    }

    /**
     * Dismisses the listener's loading and reports a failed check, then shows the
     * unable-to-connect dialog, whose OK leads to the manual-join instructions.
     */
    private void onConnectFailed(String ssid, final String password) {
        dismissOnUi();
        setLoadingOnUi(false);
        showUnableToConnect(ssid, password);
    }

    private void showConnectingDialog() {
        progressDialog = new CenterLoadingDialog(getContext(), true,
                getText(R.string.devicelist_connecting), getText(R.string.playback_playback_connect_tip));
        progressDialog.show();
    }

    private void dismissConnectingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showUnableToConnect(final String ssid, final String password) {
        String tip = getText(R.string.playback_playback_connect_unable, ssid);
        new ConfirmDialog.MaterialTipDialogBuilder(getContext()).setDismissOnClick(true)
            .setIconRes(R.mipmap.popup_ic_warning)
            .setMessage(tip)
            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
            .setPositiveText(getText(R.string.ok))
            .setPositiveListener(new ConfirmDialog.TipClickListener() {
                @Override
                public void onClick(View view) {
                    showConnectWifiFailed(ssid, password);
                }
            })
            .createAndShow();
    }

    /**
     * Shows the SSID and the password text. The positive button opens the system Wi-Fi settings
     * and records the target, so resumeIfConnected can finish the join once the user comes back on
     * that network.
     */
    private void showConnectWifiFailed(final String ssid, final String password) {
        String message = getText(R.string.playback_playback_connect_wifi_failed_tip, ssid);
        String extra = getText(R.string.playback_playback_connect_wifi_failed_tip_1, password);
        new ConfirmDialog.MaterialTipDialogBuilder(getContext()).setDismissOnClick(true)
            .setIconRes(R.mipmap.popup_ic_info)
            .setTitle(getText(R.string.playback_playback_connect_wifi_failed))
            .setMessage(message + extra)
            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
            .setPositiveText(getText(R.string.add_connect))
            .setPositiveListener(new ConfirmDialog.TipClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    getContext().startActivity(intent);

                    WifiPlaybackHelper.forcedEnabled = true;
                    WifiPlaybackHelper.forcedSsid = ssid;
                    WifiPlaybackHelper.forcedDeviceId = device.getDeviceId();
                }
            })
            .setNegativeText(getText(R.string.cancel))
            .createAndShow();
    }

    private Context getContext() {
        return context;
    }

    private void showLoadingOnUi() {
        ThreadUtils.runOnUiThread(() -> notifyListenerShow());
    }

    /**
     * Despite its name, this reports onCheckResult with the given flag; false means the check
     * failed.
     */
    private void setLoadingOnUi(final boolean loading) {
        ThreadUtils.runOnUiThread(() -> notifyCheckResult(loading));
    }

    private void notifyCheckResult(boolean checkPass) {
        if (listener != null) {
            listener.onCheckResult(checkPass);
        }
    }

    private void dismissOnUi() {
        ThreadUtils.runOnUiThread(() -> notifyDismiss());
    }

    private void notifyDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void notifyListenerShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    private void showToastOnUi(final String message) {
        ThreadUtils.runOnUiThread(() -> notifyListenerToast(message));
    }

    private void notifyListenerToast(String message) {
        if (listener != null) {
            listener.onToast(message);
        }
    }

    /**
     * args fill the format placeholders of the string resource.
     */
    private String getText(@StringRes int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    /**
     * True only when the current SSID is non-empty and equals the SSID in the cached WIFI_ACCOUNT
     * property; a missing or unparsable cache value gives false.
     */
    public static boolean isConnectedToDevice(Context context, String deviceId) {
        String currentSsid = getCurrentSsid(context);
        if (TextUtils.isEmpty(currentSsid)) {
            return false;
        }

        DashAPInfo apInfo = null;
        try {
            String propValue = DMPProductMessageAgent.getPropertyFromCache(deviceId, CarDveFunctionNameDefine.WIFI_ACCOUNT.getFunctionName()).toString();
            apInfo = GsonProvider.getGson().fromJson(propValue, DashAPInfo.class);
        } catch (Exception ignore) {
        }

        return apInfo != null && TextUtils.equals(apInfo.getSsid(), currentSsid);
    }

    /**
     * Compares against the SSID that onSwitchWifiResult saved for this id. It returns false
     * without location permission, for an empty id, or when either SSID is empty.
     */
    public static boolean isConnectedToSavedWifi(Context context, String uid) {
        if (!PermissionUtils2.hasLocationPermission(context)) {
            JaLog.infoLazy(TAG, () -> describeNoLocationPermission());
            return false;
        }

        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        boolean connected = false;
        String spValue = PrefsUtils.getString("car_dash_dvr_wifi_name_" + uid, "");
        String currentWifi = getCurrentSsid(context);
        JaLog.infoLazy(TAG, () -> describeWifiCompare(spValue, currentWifi));
        if (!TextUtils.isEmpty(spValue) && !TextUtils.isEmpty(currentWifi) && currentWifi.equals(spValue)) {
            connected = true;
        }

        return connected;
    }

    /**
     * When the recorded target SSID is the current one, this forces Wi-Fi use immediately and
     * returns true. It leaves the record in place; only clearForcedConnection resets it.
     */
    public static boolean resumeIfConnected(Context context, @Nullable Listener listener) {
        if (!isForcedConnectionActive()) {
            return false;
        }

        String currentSsid = getCurrentSsid(context);
        boolean matched = TextUtils.equals(forcedSsid, currentSsid);
        if (matched) {
            forceWifiConnection(context, listener, 0);
        }

        return matched;
    }

    public static boolean isForcedConnectionActive() {
        return forcedEnabled && !TextUtils.isEmpty(forcedSsid) && !TextUtils.isEmpty(forcedDeviceId);
    }

    /**
     * Leaves forcedDeviceId set, so getForcedDeviceId still returns the last id even though
     * isForcedConnectionActive becomes false.
     */
    public static void clearForcedConnection() {
        forcedEnabled = false;
        forcedSsid = null;
    }

    /**
     * Returns "" when there is no Wi-Fi info or the platform reports its unknown-ssid placeholder,
     * and null if reading throws (a null or non-String first element included), despite the
     * NonNull annotation. Callers compare it with TextUtils, which accepts null.
     */
    public static @NonNull String getCurrentSsid(Context context) {
        String currentSsid;
        try {
            Object[] wifiInfo = NetworkUtils2.getWifiInfo(context);
            currentSsid = "";
            if (wifiInfo != null && !((String) wifiInfo[0]).contains("unknown ssid")) {
                currentSsid = "" + wifiInfo[0];
            }
        } catch (Exception ignore) {
            currentSsid = null;
        }

        return currentSsid;
    }

    public static void ensureWifiEnabled(Context context, String ssid) {
        // Wi-Fi is turned on only when NetworkUtils2.shouldEnableWifi says so.
        if (NetworkUtils2.shouldEnableWifi()) {
            NetworkUtils2.enableWifi(context);
        }
    }

    public static String getForcedDeviceId() {
        return forcedDeviceId;
    }

    private static void forceWifiConnection(Context context, Listener listener, final int type) {
        // Posts false to the network_change_notify bus before forcing Wi-Fi use.
        LiveDataBus.get().with("network_change_notify", Boolean.class).postValue(false);

        // When this callback runs, it resets the transfer and posts the final listener calls to
        // the main thread, delayed by type ms when type is positive.
        boolean connected = NetworkUtils2.forceWifiConnection(context, network -> {
            JaLog.infoLazy(TAG, () -> forcedConnectLog());
            DmpSdk.resetTransfer();

            if (type > 0) {
                ThreadUtils.runOnUiThreadDelayed(() -> finishConnectDelayed(listener), type);
            } else {
                ThreadUtils.runOnUiThread(() -> finishConnectNow(listener));
            }
        });

        JaLog.traceLazy(TAG, () -> describeForcedResult(connected));
        // When forcing fails, the transfer is still reset and the listener still gets onDismiss
        // and onCheckResult(true), just as on success.
        if (!connected) {
            DmpSdk.resetTransfer();

            if (type > 0) {
                ThreadUtils.runOnUiThreadDelayed(() -> finishForcedDelayed(listener), type);
            } else {
                ThreadUtils.runOnUiThread(() -> finishForcedNow(listener));
            }
        }
    }

    private static String describeSavedWifi(String ssid) {
        return "save the local wifi Name is " + ssid;
    }

    private static String unavailableLog() {
        return "connectToAPAfterQ onUnavailable...";
    }

    private static String forcedConnectLog() {
        return "forceWifiConnection back ...";
    }

    /**
     * All four finish methods are identical: they dismiss the listener's loading, then report a
     * passed check.
     */
    private static void finishConnectDelayed(Listener listener) {
        if (listener != null) {
            listener.onDismiss();
            listener.onCheckResult(true);
        }
    }

    private static void finishConnectNow(Listener listener) {
        if (listener != null) {
            listener.onDismiss();
            listener.onCheckResult(true);
        }
    }

    private static String availableLog() {
        return "connectToAPAfterQ onAvailable...";
    }

    private static String alreadyConnectedLog() {
        return "connectToAPAfterQ has connect DeviceAP...";
    }

    private static String describeForcedResult(boolean connected) {
        return "forceWifiConnection: " + connected;
    }

    private static void finishForcedDelayed(Listener listener) {
        if (listener != null) {
            listener.onDismiss();
            listener.onCheckResult(true);
        }
    }

    private static void finishForcedNow(Listener listener) {
        if (listener != null) {
            listener.onDismiss();
            listener.onCheckResult(true);
        }
    }

    private static String describeWifiCompare(String spValue, String currentWifi) {
        return "the sp value is " + spValue + "the current wifi is " + currentWifi;
    }

    private static String describeNoLocationPermission() {
        return "isLiveLocalDirect: no location permission";
    }
}
