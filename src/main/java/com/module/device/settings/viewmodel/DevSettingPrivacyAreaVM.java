/*
 * Shows and edits a device's privacy mask areas and its private-mode flag as device properties.
 * loadIntent must run first: it decodes the product config passed in the intent, then reads the
 * private-mode flag and the mask list in one request and publishes them through privateModeLive
 * and maskAreasLive. saveMaskAreas turns the edited rectangles back into a JSON list of at least
 * four entries and writes it to that same config. disablePrivateMode only writes false to the
 * flag. Progress, errors and results reach the screen through the base class's info, empty, error
 * and title posts and through the LiveData fields below.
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
import com.google.gson.reflect.TypeToken;
import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingMaskAreaInfo;
import com.module.device.settings.bean.DevSettingPrivacyAreaItem;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;

import app.json.GsonProvider;

/**
 * 隐私区域
 */
public class DevSettingPrivacyAreaVM extends BaseDevSettingCommonListVM {
    /**
     * Config of the mask-area property, decoded in loadIntent. It is null until then, and both
     * loading and saving stop early while it is null.
     */
    private DMPProductConfig productConfig;
    public final MutableLiveData<Integer> selectedPositionLive = new MutableLiveData<>();

    public final MutableLiveData<Integer> pageIndexLive = new MutableLiveData<>();

    public final MutableLiveData<Integer> colorIndexLive = new MutableLiveData<>();

    public final MutableLiveData<List<DevSettingMaskAreaInfo>> maskAreasLive = new MutableLiveData<>();

    public final MutableLiveData<Boolean> saveSuccessLive = new MutableLiveData<>();

    public final MutableLiveData<Boolean> privateModeLive = new MutableLiveData<>(false);

    /**
     * Last list decoded from the device, also published through maskAreasLive. Once a mask
     * property has been handled it is never null.
     */
    private List<DevSettingMaskAreaInfo> maskAreas;

    /**
     * Only ever writes false. When DeviceSettingHelper knows no config for the flag, the method
     * returns before any loading indicator is shown, and privateModeLive changes only after the
     * device confirms the write.
     */
    public void disablePrivateMode() {
        DMPProductConfig enabledConfig = DeviceSettingHelper.getInstance().findConfig("System.PrivateMode.Enabled");
        if (enabledConfig == null) {
            return;
        }
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(enabledConfig, false,
                new DeviceSettingHelper.SettingCallback() {
                    @Override
                    public void onError(String code, String msg) {
                        postEmpty();
                        postError(getStringValue(R.string.login_setup_failed));
                    }

                    @Override
                    public void onSuccess() {
                        postEmpty();
                        privateModeLive.postValue(false);
                    }
                });
    }

    public List<DevSettingMaskAreaInfo> getMaskAreas() {
        return maskAreas;
    }

    public void postSelectedPosition(int position) {
        selectedPositionLive.postValue(position);
    }

    public void postColorIndex(int colorIndex) {
        colorIndexLive.postValue(colorIndex);
    }

    public void postPageIndex(int pageIndex) {
        pageIndexLive.postValue(pageIndex);
    }

    /**
     * Each item's centre fields become the start corner, and the rect size is added to get the end
     * corner. For example, centre (100, 50) with size 200 x 80 gives start (100, 50) and end (300,
     * 130). Items without data are skipped, and every kept area is marked enabled.
     */
    public void saveMaskAreas(List<DataItem<DevSettingPrivacyAreaItem>> list) {
        List<DevSettingMaskAreaInfo> maskAreaList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DevSettingPrivacyAreaItem data = list.get(i).getData();
            if (data != null) {
                DevSettingMaskAreaInfo maskAreaInfo = new DevSettingMaskAreaInfo();
                maskAreaInfo.setEnabled(true);
                maskAreaInfo.setStartX(data.getCenterX());
                maskAreaInfo.setStartY(data.getCenterY());
                maskAreaInfo.setEndX(data.getCenterX() + data.getRectW());
                maskAreaInfo.setEndY(data.getCenterY() + data.getRectH());
                // Every saved area gets this same fixed colour, whatever colour the device held
                // before.
                maskAreaInfo.setColor(0xFF1B6AC1);
                maskAreaList.add(maskAreaInfo);
            }
        }
        // pad the list up to four areas with empty entries
        while (maskAreaList.size() < 4) {
            maskAreaList.add(new DevSettingMaskAreaInfo());
        }
        // The list is built before this check, so a missing config drops the edit without any
        // message.
        if (productConfig == null) {
            return;
        }
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(productConfig, GsonProvider.getGson().toJson(maskAreaList),
                new DeviceSettingHelper.SettingCallback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        postEmpty();
                        postTitle(getStringValue(R.string.login_setup_successful));
                        // The success title shows first; saveSuccessLive fires two seconds later
                        // on the UI thread.
                        ThreadUtils.runOnUiThreadDelayed(this::notifySaveSuccess, 2000);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        postEmpty();
                        postError(getStringValue(R.string.login_setup_failed));
                    }

                    private void notifySaveSuccess() {
                        saveSuccessLive.postValue(true);
                    }
                });
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        String itemInfo = intent.getStringExtra("setting_panel_item");
        // The intent extra holds the settings panel item as JSON.
        productConfig = TypeSpecGsonFactory.createGson().fromJson(itemInfo, DMPProductConfig.class);
        if (productConfig == null) {
            return;
        }
        // The flag goes first when its config exists, so one request fetches both values.
        List<DMPProductConfig> configList = new ArrayList<>();
        DMPProductConfig enabledConfig = DeviceSettingHelper.getInstance().findConfig("System.PrivateMode.Enabled");
        if (enabledConfig != null) {
            configList.add(enabledConfig);
        }
        configList.add(productConfig);
        postInfo("");
        DeviceSettingHelper.getInstance().getDeviceProperties(configList, new IDMPGetPropertyCallback() {
            @Override
            public void onResult(DMPMessageError error, String code, DMPGetPropertyListRespData data) {
                postEmpty();
                // A non-200 code does not return, so any properties that did come back are still
                // applied after the error is shown.
                if (!"200".equals(code)) {
                    postError(getStringValue(R.string.deviceSetting_failed_get_data));
                }
                if (data == null || data.getProperties() == null || data.getProperties().isEmpty()) {
                    return;
                }
                for (int i = 0; i < data.getProperties().size(); i++) {
                    DMPDeviceProperty property = data.getProperties().get(i);
                    switch (property.getPropertyName()) {
                        case "System.PrivateMode.Enabled":{
                            privateModeLive.setValue((Boolean) property.getValue());
                            break;
                        }
                        // Any property other than the flag is read as the mask-area JSON. A decode
                        // failure keeps the previous list, and a null result becomes an empty
                        // list, so observers always receive a list.
                        default:{
                            try {
                                String values = (String) property.getValue();
                                maskAreas = GsonProvider.getGson().fromJson(values, new TypeToken<List<DevSettingMaskAreaInfo>>() {
                                }.getType());
                            } catch (Exception ignored) {

                            }
                            if (maskAreas == null) {
                                maskAreas = new ArrayList<>();
                            }
                            maskAreasLive.postValue(maskAreas);
                        }
                    }
                }
            }
        });
    }
}
