/*
 * Receives selections from the Wi-Fi list dialog on behalf of AddNetworkFragment. It closes the
 * dialog, then either opens the system Wi-Fi settings or fills in the chosen SSID and its cached
 * password.
 */
package com.module.device.add.fragment;

import android.content.Intent;
import android.provider.Settings;

import com.module.device.add.R;
import com.module.device.add.dialog.X35ConfigWifiListDialog;

class WifiSelectHandler implements X35ConfigWifiListDialog.WifiSelectListener {
    final AddNetworkFragment fragment;

    WifiSelectHandler(AddNetworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWifiSelected(String ssid) {       //Wi-Fi select event
        fragment.wifiDialog.dismiss();
        // The settings entry is recognised by comparing against the localized label string. Any
        // other value is treated as an SSID.
        if (fragment.getString(R.string.add_Open_system_settings_select_WiFi).equals(ssid)) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            fragment.startActivity(intent);
        } else {
            // The password is filled before the SSID is set, so the comparison uses the old field
            // text.
            fragment.fillPasswordForSsid(ssid);
            fragment.binding.selectWifiEdit.setText(ssid);
        }
    }

    @Override
    public void onBottomButtonClick() {
        fragment.wifiDialog.dismiss();
    }
}
