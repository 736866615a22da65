/*
 * Runs the Bluetooth add flow through AddByBluetooth, reacting to step completions in a
 * FlowListener keyed by "0", "1" or "2" plus BluetoothRoute.className. The start arguments carry
 * the Wi-Fi band of the BLE device checked in BleSetupHelper, when there is one. Finishing step
 * "1" shows the network fragment. The chosen credentials are then dispatched as step "2" under a
 * loading dialog. Finishing step "2" hides the dialog and shows the configure fragment with type
 * 1.
 */
package com.module.device.add.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.module.device.add.business.Serializable.ObjectSerializable;
import com.module.device.add.business.bluetooth.AddByBluetooth;
import com.module.device.add.fragment.AddNetworkFragment;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.pojo.SearchBleDeviceItem;

import app.device.addsteps.BleFinishStep;

import app.devicesetup2.BleSetupHelper;

import dispatch.EventDispatcher;

import app.config.BusinessConfig;

public class AddDeviceByBluetoothActivity extends AddDeviceByQrActivity {


    private Bundle buildBleArguments() {
        Bundle bundle = new Bundle();
        SearchBleDeviceItem bleDeviceItem = BleSetupHelper.getInstance().getCheckedDevice();
        // With no checked device the bundle is returned without the band key.
        if (bleDeviceItem != null) {
            bundle.putInt("bundle_key_support_wifi_band", bleDeviceItem.getDeviceSupportWiFiBand());
        }
        return bundle;
    }

    @Override
    protected void onNetworkSelected(@NonNull AddNetworkFragment.WifiCredential bean) {
        // Hidden again when the listener sees step "2" finish.
        showLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BleNetworkFragmentFinish", new ObjectSerializable<>(bean));
        EventDispatcher.of(AddByBluetooth.class.getName() + AddByBluetooth.BluetoothRoute.className)
                .dispatch("2" + AddByBluetooth.BluetoothRoute.className, bundle, BleFinishStep.class);
    }

    @Override
    protected void parseIntent(Bundle bundle) {
    }

    @Override
    protected void initData() {
        // Only onStepFinished acts; back and flow-finished callbacks are empty.
        AddByBluetooth.start(new EventDispatcher.FlowListener() {
            @Override
            public void onStepBack(BusinessConfig config, Bundle bundle) {
            }

            @Override
            public void onStepFinished(BusinessConfig config, Bundle bundle) {
                if (config.key.equals("0" + AddByBluetooth.BluetoothRoute.className)) {
                    // no action for the first step
                } else if (config.key.equals("1" + AddByBluetooth.BluetoothRoute.className)) {
                    // This reads the same "BleNetworkFragmentFinish" key that onNetworkSelected
                    // writes to, here expecting an AddDeviceByQrItem placed by step "1".
                    AddDeviceByQrItem addDeviceByQrItem = (AddDeviceByQrItem) ObjectSerializable.getSerializable(bundle, "BleNetworkFragmentFinish");
                    showAddNetworkFragment(addDeviceByQrItem);
                } else if (config.key.equals("2" + AddByBluetooth.BluetoothRoute.className)) {
                    hideLoadingDialog();
                    showConfigureDeviceFragment(1);
                }
            }

            @Override
            public void onFlowFinished(Bundle bundle) {

            }
        }, buildBleArguments());
    }

}
