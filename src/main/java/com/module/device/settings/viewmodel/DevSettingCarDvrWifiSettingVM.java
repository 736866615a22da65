/*
 * Reads and writes a device's Wi-Fi name and password through the product's device property.
 * loadIntent parses the product config from "setting_panel_item" and requests the property, then
 * posts the parsed ssid/password pair to wifiCredentials. saveWifi sends both values back as one
 * JSON payload and posts true to saveSuccess on success. Both calls do nothing when the config
 * could not be parsed.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;

import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.device.settings.R;

public class DevSettingCarDvrWifiSettingVM extends BaseDevSettingCommonListVM {
    private DMPProductConfig productConfig;

    public final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    /**
     * first is the ssid and second the password. It is posted only when both keys are read
     * successfully.
     */
    public final MutableLiveData<Pair<String, String>> wifiCredentials = new MutableLiveData<>();

    public void saveWifi(String name, String password) {
        if (productConfig == null)
            return;

        JsonObject payloadObject = new JsonObject();
        // The payload uses the same "wifi.ssid" and "wifi.passwd" keys that loadIntent reads back.
        payloadObject.addProperty("wifi.ssid", name);
        payloadObject.addProperty("wifi.passwd", password);
        String payload = payloadObject.toString();
        // The empty info message set before the request is cleared with postEmpty in both
        // callbacks, before any result or error is posted.
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(productConfig, payload,
                new DeviceSettingHelper.SettingCallback() {
                    @Override
                    public void onError(String errorId, String errorMsg) {
                        super.onError(errorId, errorMsg);
                        postEmpty();
                        // A failed save is reported only through postError. saveSuccess gets no
                        // false value.
                        postError(getStringValue(com.module.device.settings.R.string.login_setup_failed));
                    }

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        postEmpty();
                        saveSuccess.postValue(true);
                    }
                });
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        String productStr = intent.getStringExtra("setting_panel_item");
        Gson gson = TypeSpecGsonFactory.createGson();
        productConfig = gson.fromJson(productStr, DMPProductConfig.class);
        if (productConfig == null)
            return;

        postInfo("");
        // Asynchronous. The result arrives in onPropertyLoaded or onError after loadIntent has
        // returned.
        DeviceSettingHelper.getInstance().getDeviceProperty(productConfig,
                new DeviceSettingHelper.SettingCallback() {
                    @Override
                    public void onError(String errorId, String errorMsg) {
                        super.onError(errorId, errorMsg);
                        postEmpty();
                        postError(getStringValue(R.string.deviceSetting_failed_get_data));
                    }

                    @Override
                    public void onPropertyLoaded(DMPDeviceProperty property) {
                        super.onPropertyLoaded(property);
                        postEmpty();
                        try {
                            // Expects the property value to be a JSON object string holding both
                            // keys. A non-string value, bad JSON or a missing key throws, and the
                            // catch leaves wifiCredentials unposted.
                            String jsonValue = (String) property.getValue();
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject = jsonParser.parse(jsonValue).getAsJsonObject();
                            String ssid = jsonObject.get("wifi.ssid").getAsString();
                            String passwd = jsonObject.get("wifi.passwd").getAsString();
                            wifiCredentials.postValue(new Pair<>(ssid, passwd));
                        } catch (Exception ignored) {
                        }
                    }
                });
    }
}
