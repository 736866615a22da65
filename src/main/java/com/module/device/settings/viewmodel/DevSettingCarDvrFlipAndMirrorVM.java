/*
 * Shows the flip and mirror settings of one dash-camera lens as checkbox rows and writes them back
 * to the device. loadIntent builds one row for each panel entry that has a config, keeping
 * productConfigs in the same order, then reads the device properties. parseSetting turns each
 * returned JSON value into four front/rear flip/mirror ints held in fields, and ticks the row for
 * the selected lens. saveSettings folds the checkbox states back into those fields and sends both
 * lenses' values, so the lens not being edited keeps the value last read.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;

import app.json.GsonProvider;

public class DevSettingCarDvrFlipAndMirrorVM extends BaseDevSettingCommonListVM {
    private DMPSettingPanelItem panelItem;

    /**
     * Configs in the order their rows were appended, so entry i belongs to the i-th row added;
     * saveSettings relies on that pairing.
     */
    private List<DMPProductConfig> productConfigs;

    public final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();

    /**
     * Chooses which lens the rows edit; loadIntent sets it from the intent, defaulting to the
     * front lens.
     */
    private boolean isFrontCamera = false;

    /**
     * Last known values for each lens, with 1 meaning on. They stay 0 until a device value is
     * parsed, and are always sent as a front/rear pair, so editing one lens does not overwrite the
     * other.
     */
    private int frontFlip;
    private int rearFlip;

    private int frontMirror;
    private int rearMirror;

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);

        isFrontCamera = intent.getBooleanExtra("key_is_front_camera", true);

        String data = intent.getStringExtra("setting_panel_item");
        // Gson returns null for a null extra, and that case ends setup with no rows and no
        // request.
        panelItem = TypeSpecGsonFactory.createGson().fromJson(data, DMPSettingPanelItem.class);
        if (panelItem == null) {
            return;
        }

        productConfigs = new ArrayList<>();
        if (panelItem.getItem() != null && !panelItem.getItem().isEmpty()) {
            for (DMPSettingPanelItem item : panelItem.getItem()) {
                // Entries without a config get neither a row nor a config entry, which keeps rows
                // and productConfigs aligned.
                if (item.getConfig() == null) {
                    continue;
                }

                // The row tag is the config's function code; parseSetting and saveSettings match
                // it against the flip and mirror property names.
                DevSettingItem devItem = new DevSettingItem()
                        .setTitle(item.getName())
                        .setItemTag(item.getConfig().getFunCode());
                items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), devItem));

                productConfigs.add(item.getConfig());
            }
        }

        notifyItemsChanged();

        postInfo("");
        DeviceSettingHelper.getInstance().getDeviceProperties(productConfigs, new IDMPGetPropertyCallback() {
            @Override
            public void onResult(DMPMessageError e, String s, DMPGetPropertyListRespData dmpGetPropertyListRespData) {
                postEmpty();
                // An error is posted for any status other than "200", but properties present in
                // the same response are still applied.
                if (!"200".equals(s)) {
                    postError(getStringValue(R.string.deviceSetting_failed_get_data));
                }

                if (dmpGetPropertyListRespData == null
                        || dmpGetPropertyListRespData.getProperties() == null
                        || dmpGetPropertyListRespData.getProperties().isEmpty()) {
                    return;
                }

                for (int i = 0; i < dmpGetPropertyListRespData.getProperties().size(); i++) {
                    DMPDeviceProperty property = dmpGetPropertyListRespData.getProperties().get(i);

                    if ("VideoScreenSetting.camera.flip".equals(property.getPropertyName())) {
                        parseSetting(String.valueOf(property.getValue()), true);
                    } else if ("VideoScreenSetting.camera.mirror".equals(property.getPropertyName())) {
                        parseSetting(String.valueOf(property.getValue()), false);
                    }
                }
            }
        });
    }

    /**
     * Reads whichever of the four keys the JSON holds, so a flip value updates only the flip
     * fields. A value that is not a JSON object is ignored, and the row is then set from the
     * fields as they were. Example: {"camera.front.flip":1,"camera.rear.flip":0} with the front
     * lens selected sets frontFlip to 1 and ticks the flip row.
     */
    private void parseSetting(String json, boolean isFlip) {
        try {
            JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
            if (obj.has("camera.front.flip")) {
                frontFlip = obj.get("camera.front.flip").getAsInt();
            }
            if (obj.has("camera.rear.flip")) {
                rearFlip = obj.get("camera.rear.flip").getAsInt();
            }
            if (obj.has("camera.front.mirror")) {
                frontMirror = obj.get("camera.front.mirror").getAsInt();
            }
            if (obj.has("camera.rear.mirror")) {
                rearMirror = obj.get("camera.rear.mirror").getAsInt();
            }
        } catch (Exception ignored) {
        }

        // The row is found by the property name that loadIntent stored as its tag; if no row
        // matches, nothing changes.
        DevSettingItem item = findItemByTag(isFlip ? "VideoScreenSetting.camera.flip" : "VideoScreenSetting.camera.mirror");
        if (item != null) {
            if (isFlip) {
                item.setChecked(isFrontCamera ? frontFlip == 1 : rearFlip == 1);
            } else {
                item.setChecked(isFrontCamera ? frontMirror == 1 : rearMirror == 1);
            }
        }
    }

    /**
     * Rows with other tags are skipped. Each flip or mirror row adds its config and its JSON value
     * at matching positions in configs and values.
     */
    public void saveSettings() {
        List<Object> values = new ArrayList<>();
        List<DMPProductConfig> configs = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            DevSettingItem item = getItemData(i);
            JsonObject obj = new JsonObject();
            if (item.getItemTag().equals("VideoScreenSetting.camera.flip")) {
                if (isFrontCamera) {
                    frontFlip = item.isChecked() ? 1 : 0;
                } else {
                    rearFlip = item.isChecked() ? 1 : 0;
                }
                // Example: with the rear lens selected, a ticked flip row and frontFlip still 1
                // from the device give {"camera.front.flip":1,"camera.rear.flip":1}.
                obj.addProperty("camera.front.flip", frontFlip);
                obj.addProperty("camera.rear.flip", rearFlip);
            } else if (item.getItemTag().equals("VideoScreenSetting.camera.mirror")) {
                if (isFrontCamera) {
                    frontMirror = item.isChecked() ? 1 : 0;
                } else {
                    rearMirror = item.isChecked() ? 1 : 0;
                }
                obj.addProperty("camera.front.mirror", frontMirror);
                obj.addProperty("camera.rear.mirror", rearMirror);
            } else {
                continue;
            }

            // Pairs row i with productConfigs entry i, which assumes the rows and configs were
            // appended in step in loadIntent.
            configs.add(productConfigs.get(i));
            values.add(GsonProvider.getGson().toJson(obj));
        }

        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperties(configs, values, new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onSuccess() {
                postEmpty();
                postTitle(getStringValue(R.string.login_setup_successful));
                // saveResult is posted two seconds after the success title appears, not at once.
                ThreadUtils.runOnUiThreadDelayed(this::showSuccess, 2000);
            }

            @Override
            public void onError(String code, String message) {
                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }

            private void showSuccess() {
                saveResult.postValue(true);
            }
        });
    }
}
