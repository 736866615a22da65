/*
 * Drives a detection-area settings screen for one device property, which holds either a fixed grid
 * of numbers or a list of area beans, sent to and from the device as a JSON string. loadIntent
 * must run first: it decodes the panel config, creates areaInfo and picks the area type. It then
 * calls loadProperties, which fetches that property together with the private-mode flag in one
 * request. Parsed results go into areaInfo and into LiveData fields that the screen observes, and
 * updateSaveState turns the parsed data into the save-button state. save serializes areaInfo back
 * to JSON, writes it to the same panel config and reports the outcome through saving.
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
import com.module.common.log.JaLog;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingDetectAreaInfo;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;

import app.json.GsonProvider;

/**
 * 检测区域 ViewModel
 * <p>
 * 管理 FixedGrid / MultiArea 两种区域类型的状态。
 * <p>
 * 关键设计：
 * - confirmEnabled: 底部确认按钮可用
 * - saveEnabled: 顶部保存按钮可用
 * - loading: 属性加载结果（解析后为 true，失败为 false）
 * - saving: 保存区域结果（成功 2s 后为 true，失败为 false）
 * - 底部确认 = disablePrivateMode() 单步调 SDK 关闭私密模式
 */
public class DevSettingDetectAreaVM extends BaseDevSettingCommonListVM {

    // ====================================================================
    // 私密模式状态
    // ====================================================================

    /** 私密模式开关当前状态 */
    public final MutableLiveData<Boolean> privateMode = new MutableLiveData<>(false);

    // ====================================================================
    // 区域类型状态
    // ====================================================================

    /** 当前选中的区域类型: "FixedGrid" 或 "MultiArea" */
    public final MutableLiveData<String> areaType = new MutableLiveData<>();

    public final MutableLiveData<Void> refreshEvent = new MutableLiveData<>();

    public final MutableLiveData<Void> toastEvent = new MutableLiveData<>();

    public final MutableLiveData<Void> finishEvent = new MutableLiveData<>();

    // ====================================================================
    // 按钮可用状态
    // ====================================================================

    /** 顶部保存按钮可用 */
    public final MutableLiveData<Boolean> saveEnabled = new MutableLiveData<>();

    /** 底部确认按钮可用 */
    public final MutableLiveData<Boolean> confirmEnabled = new MutableLiveData<>();

    /** 属性加载结果：解析完成为 true，请求或解析失败为 false */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /** 保存结果：成功 2s 后为 true，失败为 false */
    public final MutableLiveData<Boolean> saving = new MutableLiveData<>();

    // ====================================================================
    // 内部数据
    // ====================================================================

    private DMPProductConfig panelConfig;
    /**
     * Created only in loadIntent after the panel config decodes, so the getters, setters, parsing
     * and save all need a successful loadIntent first.
     */
    private DevSettingDetectAreaInfo areaInfo;
    private boolean modified; // 由 markModified() 置为 true

    // ====================================================================
    // 默认参数
    // ====================================================================

    public int getDefaultRowCount() { return 4; }

    /**
     * A new array is built on each call, so a caller may change the returned array without
     * affecting later calls.
     */
    public Integer[] getAvailableSizes() { return new Integer[]{24, 32}; }

    // ====================================================================
    // 对外接口（供 Activity 调用）
    // ====================================================================

    /**
     * 禁用私密模式（底部确认按钮）
     * <p>
     * 调用 SDK 设置 System.PrivateMode.Enabled = false，
     * 成功后设置 privateMode = false。
     */
    public void disablePrivateMode() {
        // With no private-mode config for this device the method returns before any loading state
        // is shown, so nothing is sent and no LiveData changes.
        DMPProductConfig config = DeviceSettingHelper.getInstance().findConfig("System.PrivateMode.Enabled");
        if (config == null) return;
        // Shows the loading state; both callback branches call postEmpty to clear it.
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(config, false, new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onSuccess() {
                postEmpty();
                // privateMode changes only after the device accepts the write; a failure leaves it
                // as it was and shows the setup-failed message instead.
                privateMode.postValue(false);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }
        });
    }

    /**
     * Requests the private-mode flag and the panel's area property in one call and routes each
     * returned property by its name; it relies on panelConfig and areaInfo set by loadIntent.
     */
    public void loadProperties() {
        List<DMPProductConfig> configs = new ArrayList<>();
        // 私密模式开关
        DMPProductConfig privateModeConfig = DeviceSettingHelper.getInstance().findConfig("System.PrivateMode.Enabled");
        if (privateModeConfig != null) {
            configs.add(privateModeConfig);
        }
        // panelConfig is added even when the private-mode config is missing, so the request always
        // contains the area property.
        configs.add(panelConfig);
        DeviceSettingHelper.getInstance().getDeviceProperties(configs, new IDMPGetPropertyCallback() {
            @Override
            public void onResult(DMPMessageError error, String s, DMPGetPropertyListRespData dmpGetPropertyListRespData) {
                postEmpty();
                // A non-"200" code marks loading as failed but does not return, so any properties
                // in the response are still parsed and can later post loading true through
                // updateSaveState.
                if (!"200".equals(s)) {
                    loading.postValue(false);
                }
                // A null or empty property list ends here; on a "200" reply loading is then left
                // unchanged.
                if (dmpGetPropertyListRespData == null || dmpGetPropertyListRespData.getProperties() == null || dmpGetPropertyListRespData.getProperties().isEmpty()) {
                    return;
                }
                // 解析属性
                for (int i = 0; i < dmpGetPropertyListRespData.getProperties().size(); i++) {
                    DMPDeviceProperty dp = dmpGetPropertyListRespData.getProperties().get(i);
                    switch (dp.getPropertyName()) {
                        case "System.PrivateMode.Enabled":
                            // The value is cast straight to Boolean, so the device must return a
                            // boolean for this property.
                            privateMode.setValue((Boolean) dp.getValue());
                            break;
                        // Both area function codes share one branch, and the parser that runs
                        // depends on the areaType LiveData, not on which of the two names arrived.
                        case "Video.Input[0].DetectArea.MultiArea":
                        case "Video.Input[0].DetectArea.FixedGrid":
                            String arrayData = (String) dp.getValue();
                            try {
                                // Any areaType value other than "FixedGrid", including null, takes
                                // the MultiArea path.
                                if ("FixedGrid".equals(areaType.getValue())) {
                                    // 固定网格：解析为 Long 列表
                                    List<Long> list = GsonProvider.getGson().fromJson(arrayData, new com.google.gson.reflect.TypeToken<List<Long>>() {
                                    }.getType());
                                    // For example the string [0,1,0,0] becomes a list of four
                                    // Longs.
                                    areaInfo.setFixedGrid(list);
                                } else {
                                    // 多区域：解析为区域列表
                                    List<DevSettingDetectAreaInfo.MultiAreaBean> list = GsonProvider.getGson().fromJson(arrayData, new com.google.gson.reflect.TypeToken<List<DevSettingDetectAreaInfo.MultiAreaBean>>() {
                                    }.getType());
                                    areaInfo.setMultiArea(list);
                                }
                            } catch (Exception e) {
                                // Malformed JSON marks loading as failed, and the break skips
                                // updateSaveState, so saveEnabled keeps its previous value.
                                loading.postValue(false);
                                JaLog.logErrorThrowable("BaseDevSettingVM", e);
                                break;
                            }
                            // 更新保存按钮状态
                            updateSaveState();
                            break;
                    }
                }
            }
        });
    }

    /** 获取固定网格数据 */
    public List<Long> getFixedGrid() {
        // A missing grid yields a new empty list that is not stored in areaInfo, so changes made
        // to it are not saved unless passed back through setFixedGrid.
        List<Long> list = areaInfo.getFixedGrid();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /** 获取多区域数据 */
    public List<DevSettingDetectAreaInfo.MultiAreaBean> getMultiArea() {
        // As with getFixedGrid, a null list yields an empty list that is not stored in areaInfo.
        List<DevSettingDetectAreaInfo.MultiAreaBean> list = areaInfo.getMultiArea();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /** 控制保存按钮 */
    public void setSaveEnabled(boolean enabled) {
        // Uses setValue, so it must be called on the main thread.
        this.saveEnabled.setValue(enabled);
    }

    /** 复选框状态变更，控制确认按钮 */
    public void onCheckChanged(boolean checked, boolean fromModify) {
        // Calls flagged fromModify leave confirmEnabled unchanged; only the other calls set it to
        // the checked state.
        if (fromModify) return;
        this.confirmEnabled.setValue(checked);
    }

    /** 标记已修改 */
    public void markModified() {
        this.modified = true;
    }

    /**
     * 标记加载完成，并根据当前区域类型的数据更新保存按钮状态
     */
    private void updateSaveState() {
        // Posted before the type check, so every successful parse reports loading complete even
        // when areaInfo's type matches neither branch.
        loading.postValue(true);
        //刷新保存按钮可用性
        if ("FixedGrid".equals(areaInfo.getAreaType())) {
            saveEnabled.setValue(!isFixedGridAllZero());
        } else if ("MultiArea".equals(areaInfo.getAreaType())) {
            // MultiArea enables save as soon as at least one area bean is present.
            saveEnabled.setValue(!isMultiAreaEmpty());
        }
    }

    /** 固定网格是否全为 0（空列表视为否） */
    private boolean isFixedGridAllZero() {
        // Going through getFixedGrid means a null grid is handled as an empty list.
        List<Long> list = getFixedGrid();
        if (list.isEmpty()) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            // Each Long is unboxed for the comparison, and the first non-zero value ends the scan.
            if (list.get(i) != 0) {
                return false;
            }
        }
        return true;
    }

    /** 多区域是否为空 */
    private boolean isMultiAreaEmpty() {
        return areaInfo.getMultiArea() == null || areaInfo.getMultiArea().isEmpty();
    }

    /** 按当前区域类型保存区域数据 */
    public void save() {
        postInfo("");
        // When areaType has no value yet, the save uses the FixedGrid format.
        saveArea(areaType.getValue() != null ? areaType.getValue() : "FixedGrid");
    }

    private void saveArea(String type) {
        // A type that matches neither name sends this empty string as the property value.
        String value = "";
        if ("FixedGrid".equals(type)) {
            // Gson writes a null list as the text null, so a save before any grid was set sends
            // that text.
            value = GsonProvider.getGson().toJson(areaInfo.getFixedGrid());
        } else if ("MultiArea".equals(type)) {
            value = GsonProvider.getGson().toJson(areaInfo.getMultiArea());
        }
        DeviceSettingHelper.getInstance().setDeviceProperty(panelConfig, value, new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onSuccess() {
                // The success title is shown at once, but saving becomes true only after a 2000 ms
                // delay on the UI thread, so the title is visible before observers of saving
                // react.
                postTitle(getStringValue(R.string.login_setup_successful));
                ThreadUtils.runOnUiThreadDelayed(this::onSaved, 2000);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failure posts false at once, with no delay and no message from this method.
                saving.postValue(false);
            }

            private void onSaved() {
                saving.postValue(true);
            }
        });
    }

    /** 设置固定网格数据 */
    public void setFixedGrid(List<Long> grid) {
        areaInfo.setFixedGrid(grid);
    }

    /** 设置多区域数据 */
    public void setMultiArea(List<DevSettingDetectAreaInfo.MultiAreaBean> area) {
        areaInfo.setMultiArea(area);
    }

    //================================================================
    // VM 生命周期
    //================================================================

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        String settingPanelItemJson = intent.getStringExtra("setting_panel_item");
        // The extra carries the panel config as JSON. If it is missing or decodes to null, loading
        // is reported as failed and areaInfo stays null.
        panelConfig = TypeSpecGsonFactory.createGson().fromJson(settingPanelItemJson, DMPProductConfig.class);
        if (panelConfig == null) {
            loading.postValue(false);
            return;
        }

        areaInfo = new DevSettingDetectAreaInfo();

        // 确定区域类型（根据 funCode 自动识别）
        String type = "Video.Input[0].DetectArea.MultiArea".equals(panelConfig.getFunCode())
            ? "MultiArea" : "FixedGrid";

        // Only the MultiArea function code selects "MultiArea"; any other code falls back to
        // "FixedGrid".
        areaInfo.setAreaType(type);
        // The type is kept in two places: areaInfo's copy drives updateSaveState, while the
        // LiveData copy drives parsing and save.
        areaType.postValue(type);

        // 加载已有数据
        postInfo("");
        // The postInfo call above shows the loading state, and the property callback clears it
        // with postEmpty.
        loadProperties();
    }
}
