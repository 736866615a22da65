/*
 * Reads and writes a device's alarm volume, and can fire its siren as a test. loadIntent looks up
 * the "Audio.Output.AlarmVolume" product config through DeviceSettingHelper and fetches the
 * current value into volume. setVolume writes through that same config, so it does nothing until
 * loadIntent has found one. triggerSiren runs a separate device action. Each request opens with
 * postInfo("") and each of its callbacks calls postEmpty before posting any result or error.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import app.device.setting.DeviceSettingHelper;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.device.settings.R;

import device.ObjectModelUtils;

public class DevSettingSirenVolumeVM extends BaseDevSettingCommonListVM {

    public final MutableLiveData<Integer> volume = new MutableLiveData<>();

    public final MutableLiveData<Void> saveDone = new MutableLiveData<>();

    /**
     * Set only by loadIntent, and stays null when the product has no alarm volume config, which
     * makes setVolume a no-op.
     */
    private DMPProductConfig productConfig;

    /**
     * The action result is not inspected: success and failure alike only end the busy state.
     */
    private void onActionResult(DMPMessageError error, String type, DMPDeviceActionRespData data) {
        postEmpty();
    }

    public void triggerSiren() {
        postInfo("");
        // Asks the sound control to switch ON for 10 seconds (DurSec); the function id is looked
        // up by the same code in the device's first object model.
        DMPInputParams inputParams = new DMPInputParams("R.SoundManCtrl", 1, "{\"Operate\":\"ON\",\"DurSec\":10}");
        DMPProductMessageAgent.executeAction(deviceId, ObjectModelUtils.findFunId(getDevice().getObjectModel(0), "R.SoundManCtrl"), "R.SoundManCtrl", inputParams, (error, type, data) -> onActionResult(error, type, data));
    }

    public void setVolume(int newVolume) {
        if (productConfig == null) {
            return;
        }
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(productConfig, newVolume, new DeviceSettingHelper.SettingCallback() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                postEmpty();
                // saveDone carries no value; observers react to the emission itself.
                saveDone.postValue(null);
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }

        });
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        productConfig = DeviceSettingHelper.getInstance().findConfig("Audio.Output.AlarmVolume");
        if (productConfig == null) {
            return;
        }
        postInfo("");
        DeviceSettingHelper.getInstance().getDeviceProperty(productConfig, new DeviceSettingHelper.SettingCallback() {

            @Override
            public void onPropertyLoaded(DMPDeviceProperty property) {
                super.onPropertyLoaded(property);
                postEmpty();
                // The property value is cast straight to Integer, so the device must report the
                // volume as an integer.
                volume.postValue((Integer) property.getValue());
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                postEmpty();
                postError(message);
            }

        });
    }

}
