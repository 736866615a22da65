/*
 * Replaces the parent's default step with a device-code path. With a known deviceId it opens the
 * configure fragment at once. Otherwise it starts QrCodeScanActivity, and the code posted back on
 * the LiveDataBus key is stored in deviceId and opens the configure fragment. Configure events end
 * the same three ways as in the parent: exit, success page or error fragment.
 */
package com.module.device.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import bus.LiveDataBus;

import com.module.device.add.R;
import com.module.device.add.fragment.ConfigureDeviceFragment;

/**
 * Adds a device by code. With no device_id it opens the scanner, and the scanned code comes back
 * over LiveDataBus.
 */
public class AddDeviceByScanDeviceCodeActivity extends AddDeviceByQrActivity {

    @Override
    protected void showDefaultAddStep() {
        if (TextUtils.isEmpty(deviceId)) {
            Bundle bundle = new Bundle();
            bundle.putInt("live_key_page_from", 1);
            startActivity(new Intent(this, QrCodeScanActivity.class).putExtras(bundle));
        } else {
            // The 6 and the empty device name are passed unchanged to
            // ConfigureDeviceFragment.newInstanceWithDevice.
            showConfigureWithCode(6, deviceId, "");
        }
    }

    protected void showConfigureWithCode(int resId, String code, String deviceName) {
        ConfigureDeviceFragment fragment = ConfigureDeviceFragment.newInstanceWithDevice(resId, code, deviceName);
        fragment.setHideTip(true);
        fragment.setCallback(this::onConfigureFragmentEvent);
        setTitleById(R.string.add_device);
        setBottomButton("");
        replaceFragment(fragment);
    }

    private void onConfigureFragmentEvent(ConfigureDeviceFragment.SetupEvent event) {
        if ("onBackPress".equals(event.getAction())) {
            exitFlow();
        } else if ("complete".equals(event.getAction())) {
            openSuccessPage(event.getDeviceId());
        } else if ("termination".equals(event.getAction())) {
            showErrorFragment();
        }
    }

    private void onScanCodeResult(String result) {
        // Stored so that an error page shown later receives the scanned code as device_id.
        deviceId = result;
        showConfigureWithCode(6, result, "");
    }

    @Override
    public void initData() {
        super.initData();
        // The subscription follows this activity's lifecycle, so codes posted while it is stopped
        // are delivered when it becomes active again.
        LiveDataBus.get().with("AddDeviceByScanDeviceCodeActivityScanResult", String.class).observe(this, this::onScanCodeResult);
    }
}
