/*
 * Shows the Wi-Fi picker and fills it with the SSIDs from the latest filtered scan result. A fixed
 * entry for opening the system settings is added at the end of the list. It also shows the saved
 * network names, taken from the keys of a JSON map in preferences. The scanFinished flag is shared
 * by scanWifi and a 5-second timer: an empty first scan keeps the loading view up, and the timer
 * then runs one last scan that always fills the list.
 */
package com.module.device.add.dialog;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.CountDownTimer;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.device.add.R;

import app.util.PrefsUtils;
import app.json.GsonProvider;
import app.devicesetup2.ResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddNetworkWifiDialog extends X35ConfigWifiListDialog {
    /**
     * This is the delay before the single retry; the timer ticks every 100 ms, but onTick does
     * nothing.
     */
    private final int scanTimeoutMs = 5000;
    CountDownTimer scanTimer;
    private boolean scanFinished;

    public AddNetworkWifiDialog(Context context) {
        super(context);
    }

    private void loadSavedWifi() {
        // The default "{}" parses to an empty map, so having no saved entry hides the divider and
        // the saved list.
        String json1 = PrefsUtils.getString("wifi_cache_map", "{}");
        Gson gson = GsonProvider.getGson();
        HashMap<String, String> ret = gson.fromJson(json1, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (ret == null || ret.isEmpty()) {
            setHintVisible(false);
            showSavedWifiList(false, null);
            return;
        }
        // Only the map keys are listed; the values are ignored, and HashMap gives them no fixed
        // order.
        List<String> savedList = new ArrayList<>(ret.keySet());
        setHintVisible(true);
        showSavedWifiList(true, savedList);
        // For example, 2 saved names cap the scan list at 242 dp, and 3 or more cap it at 198 dp
        // to leave room for the saved list.
        setListMaxHeight(savedList.size() < 3 ? 242 : 198);
    }

    private void showWifiResults(List<String> scanList, String curSelect) {
        // An empty or null list shows the loading spinner and hides the saved section.
        if (scanList == null || scanList.isEmpty()) {
            showLoadingState();
            setHintVisible(false);
            showSavedWifiList(false, null);
            return;
        }
        showResultState();
        setScanResults(scanList);
        setSelectedWifi(curSelect);
        // The saved section is loaded only once results exist, so it never appears next to the
        // spinner.
        loadSavedWifi();
    }

    private void scanWifi(String currentSsid) {
        try {
            List<ScanResult> filterResults = NetworkUtils.getWifiScanResult().getFilterResults();
            List<String> scanList = new ArrayList<>();
            for (ScanResult result : filterResults) {
                scanList.add(result.SSID);
            }
            // On the first empty scan, scanFinished stays false, so the timer's onFinish gets one
            // more try.
            if (scanList.isEmpty() && !scanFinished) {
                showWifiResults(null, currentSsid);
                return;
            }
            scanFinished = true;
            // This entry is added after the first non-empty scan or after the retry, so the retry
            // shows at least this one row even when nothing was found.
            scanList.add(ResourceHelper.getStringById(R.string.add_Open_system_settings_select_WiFi));
            showWifiResults(scanList, currentSsid);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here stops onFinish from scanning into a dismissed dialog; nulling the timer
        // makes the next showAndScan build a new one.
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    public void showAndScan(String currentSsid, WifiSelectListener wifiSelectListener) {
        // The first show() runs onCreate, which creates the binding that scanWifi's view updates
        // need.
        show();
        setOnWifiSelectListener(wifiSelectListener);
        if (!isShowing()) {
            show();
        }
        scanFinished = false;
        scanWifi(currentSsid);
        // An existing timer is reused, and its onFinish keeps the SSID from the call that created
        // it.
        if (scanTimer == null) {
            scanTimer = new CountDownTimer(scanTimeoutMs, 100) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // retry once if the first scan returned nothing
                    if (!scanFinished) {
                        scanFinished = true;
                        scanWifi(currentSsid);
                    }
                }
            };
        }
        // start() restarts the 5-second countdown on each call.
        scanTimer.start();
    }
}
