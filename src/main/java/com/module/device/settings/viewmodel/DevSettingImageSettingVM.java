/*
 * Backs the image settings screen with three integer sliders and the private-mode flag. loadIntent
 * decodes the panel item passed by the previous screen and queries the private-mode config plus
 * every child config in one request. Each returned value is posted into its own LiveData. Slider
 * changes go out through setImageProperty, which finds the child config by function code and sends
 * the value straight to the device without reporting the result. disablePrivateMode writes false
 * to the private-mode config and updates privateMode only on success.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelItem;
import com.module.device.settings.R;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;

/**
 * 图像设置 ViewModel
 * <p>
 * 管理亮度、对比度、饱和度三项滑块设置。
 * 设计：
 * - loadIntent 一次性拉取私密模式及设置面板中各项的设置值
 * - 每个字段独立 LiveData，UI 独立更新互不影响
 * - 亮度/对比度/饱和度改变时调用 SDK 设置属性
 * - 底部按钮调用 disablePrivateMode() 关闭私密模式
 */
public class DevSettingImageSettingVM extends BaseDevSettingCommonListVM {

    // ====================================================================
    // LiveData
    // ====================================================================

    public final MutableLiveData<Integer> brightness = new MutableLiveData<>();

    /**
     * Like brightness and saturation, this is filled only by the query in loadIntent; setContrast
     * sends the value to the device but does not post here.
     */
    public final MutableLiveData<Integer> contrast = new MutableLiveData<>();

    public final MutableLiveData<Integer> saturation = new MutableLiveData<>();

    /**
     * Stays false until the query reply or disablePrivateMode changes it.
     */
    public final MutableLiveData<Boolean> privateMode = new MutableLiveData<>(false);

    // ====================================================================
    // 内部数据
    // ====================================================================

    private DMPSettingPanelItem settingPanelItem;

    // ====================================================================
    // 对外接口
    // ====================================================================

    /**
     * 设置亮度
     */
    public void setBrightness(int value) {
        // The function code must match a child config of the panel item, otherwise the call does
        // nothing.
        setImageProperty(value, "Video.Input[0].Brightness");
    }

    /**
     * 设置对比度
     */
    public void setContrast(int value) {
        setImageProperty(value, "Video.Input[0].Contrast");
    }

    /**
     * 设置饱和度
     */
    public void setSaturation(int value) {
        setImageProperty(value, "Video.Input[0].Saturation");
    }

    /** 禁用私密模式（底部确认按钮） */
    public void disablePrivateMode() {
        // With no private-mode config the method returns before showing the loading state, and
        // nothing is sent.
        DMPProductConfig config = DeviceSettingHelper.getInstance().findConfig("System.PrivateMode.Enabled");
        if (config == null) return;
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(config, false, new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onSuccess() {
                postEmpty();
                // privateMode changes only after a successful write; an error shows the
                // setup-failed message and leaves it unchanged.
                privateMode.postValue(false);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }
        });
    }

    // ====================================================================
    // 内部辅助
    // ====================================================================

    private void setImageProperty(int value, String funCode) {
        // The loop scans every child without breaking, so if two children share the function code,
        // the later one is used.
        DMPProductConfig config = null;
        if (settingPanelItem != null && settingPanelItem.getItem() != null && !settingPanelItem.getItem().isEmpty()) {
            for (DMPSettingPanelItem item : settingPanelItem.getItem()) {
                if (item.getConfig() != null && funCode.equals(item.getConfig().getFunCode())) {
                    config = item.getConfig();
                }
            }
        }
        // A null panel item, no children or no matching code all end here without sending
        // anything; otherwise the value goes to the SDK agent directly with the current device's
        // id rather than through DeviceSettingHelper.
        if (config == null) {
            return;
        }

        //発送属性値
        DMPProductMessageAgent.setProperty(getDevice().getDeviceId(), config, value, DevSettingImageSettingVM::onSetPropertyResult);
    }

    /**
     * Matches the result callback of setProperty and drops both arguments, so neither success nor
     * failure changes any state.
     */
    private static void onSetPropertyResult(DMPMessageError error, String extraInfo) {
        //結果は処理しない
    }

    // ====================================================================
    // VM 生命周期
    // ====================================================================

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);

        //前画面のデータ解析
        String settingPanelItemJson = intent.getStringExtra("setting_panel_item");
        //解析DMPSettingPanelItemデータ
        settingPanelItem = TypeSpecGsonFactory.createGson().fromJson(settingPanelItemJson, DMPSettingPanelItem.class);
        // A missing or undecodable extra leaves settingPanelItem null, so no query runs and later
        // slider calls find no config.
        if (settingPanelItem == null) {
            return;
        }

        //査詢対象のDMPProductConfig
        List<DMPProductConfig> configs = new ArrayList<>();
        DMPProductConfig privateModeConfig = DeviceSettingHelper.getInstance().findConfig("System.PrivateMode.Enabled");
        // The private-mode config is placed first in the request when the device has one, and
        // children without a config are skipped below.
        if (privateModeConfig != null) {
            configs.add(privateModeConfig);
        }
        if (settingPanelItem.getItem() != null && !settingPanelItem.getItem().isEmpty()) {
            for (DMPSettingPanelItem item : settingPanelItem.getItem()) {
                if (item.getConfig() != null) {
                    configs.add(item.getConfig());
                }
            }
        }

        //属性値査詢実行
        postInfo("");
        //査詢結果分析
        DeviceSettingHelper.getInstance().getDeviceProperties(configs, new IDMPGetPropertyCallback() {
            @Override
            public void onResult(DMPMessageError error, String s, DMPGetPropertyListRespData dmpGetPropertyListRespData) {
                //ロード画面消滅
                postEmpty();
                //エラー処理
                if (!"200".equals(s)) {
                    // A non-"200" code shows an error but does not return, so properties in the
                    // response are still applied.
                    postError(getStringValue(R.string.deviceSetting_failed_get_data));
                }
                if (dmpGetPropertyListRespData == null || dmpGetPropertyListRespData.getProperties() == null || dmpGetPropertyListRespData.getProperties().isEmpty()) {
                    return;
                }
                //査詢結果解析
                for (int i = 0; i < dmpGetPropertyListRespData.getProperties().size(); i++) {
                    DMPDeviceProperty property = dmpGetPropertyListRespData.getProperties().get(i);
                    // Names other than these four are ignored, even when they were requested as
                    // children.
                    if ("System.PrivateMode.Enabled".equals(property.getPropertyName())) {
                        // postValue lets this callback run off the main thread. Each value is cast
                        // directly, so the device must return a Boolean or an Integer for these
                        // names.
                        privateMode.postValue((Boolean) property.getValue());
                    } else if ("Video.Input[0].Brightness".equals(property.getPropertyName())) {
                        brightness.postValue((Integer) property.getValue());
                    } else if ("Video.Input[0].Contrast".equals(property.getPropertyName())) {
                        contrast.postValue((Integer) property.getValue());
                    } else if ("Video.Input[0].Saturation".equals(property.getPropertyName())) {
                        saturation.postValue((Integer) property.getValue());
                    }
                }
            }
        });
    }
}
