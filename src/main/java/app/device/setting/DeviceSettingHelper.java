/*
 * Singleton that reads and writes settings of one device, set by init, through
 * DMPProductMessageAgent. loadSettingPanel walks the setting panel tree into productConfigs, keyed
 * by function code, then fetches current values for all of them. Every fetched value and every
 * successful write is stored as "defaultValue" in the matching cached config, and
 * applyDefaultValue copies it onto another config object. findConfig searches a separate source,
 * the object model delivered to observeObjectModel. Calls made before init return without doing
 * anything.
 */
package app.device.setting;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelItem;
import com.google.gson.internal.LinkedTreeMap;
import com.module.common.business.DeviceWrapper;
import com.module.common.log.JaLog;
import com.module.common.pojo.DevSettingAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import bus.LiveDataBus;

public class DeviceSettingHelper {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DeviceSettingHelper instance;
    /**
     * Set by init; while it is null, the get, set and observe methods return early.
     */
    private DeviceWrapper deviceWrapper;
    private int wrapperType;
    /**
     * Latest object model from the LiveData observer; null until it first fires, and read only by
     * findConfig.
     */
    private DMPObjectModelInfo objectModelInfo;
    /**
     * Function code to config, filled by collectConfigs. A later config with the same code
     * replaces the earlier one, and nothing here clears the map, so entries from earlier panels
     * stay.
     */
    private ArrayMap<String, DMPProductConfig> productConfigs = new ArrayMap<>();

    private DeviceSettingHelper() {
    }

    /**
     * Depth-first walk. Non-group items with a config are stored, and any item with children is
     * descended into, whether it is a group or not.
     */
    private void collectConfigs(List<DMPSettingPanelItem> items) {
        for (DMPSettingPanelItem item : items) {
            if (!item.getGroup() && item.getConfig() != null) {
                DMPProductConfig config = item.getConfig();
                // 将配置存入map
                productConfigs.put(config.getFunCode(), config);
            }
            if (item.getItem() != null && !item.getItem().isEmpty()) {
                collectConfigs(item.getItem());
            }
        }

    }

    /**
     * Builds action input params. For PTZ control the value becomes a JSON command, e.g. "Up"
     * gives {"Cmd":"Up","Arg":1,"Arg2":0,"Speed":6}. For time sync the value is inserted unquoted.
     * RTMP uses its own parameter name with the raw value. Every other code gets empty params. A
     * null value becomes empty text, and a null config returns null.
     */
    private DMPInputParams buildInputParams(DMPProductConfig config, Object value) {
        String params = "";
        String valueStr = value == null ? "" : value.toString();
        if (config != null) {
            if ("R.PTZ.Control".equals(config.getFunCode())) {
                // 云台控制
                params = "{\"Cmd\":\"" + valueStr + "\",\"Arg\":1,\"Arg2\":0,\"Speed\":6}";
            } else if ("AdvancedSetting.timesync".equals(config.getFunCode())) {
                // 设备时间同步
                params = "{\"time.sync\":" + valueStr + "}";
            } else if ("RTMP_Switch".equals(config.getFunCode())) {
                // RTMP 入参名与功能码不一致，此处特殊处理下
                return new DMPInputParams("rtmp.push_url", 1, valueStr);
            }
            return new DMPInputParams(config.getFunCode(), 1, params);
        }
        return null;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static DeviceSettingHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceSettingHelper.class) {
                if (instance == null) {
                    instance = new DeviceSettingHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Linear search of the object model's functions for an exact code match; returns null when no
     * model has arrived yet or nothing matches.
     */
    public DMPProductConfig findConfig(String functionCode) {
        if (objectModelInfo != null && objectModelInfo.getProductFun() != null) {
            for (DMPProductConfig config : objectModelInfo.getProductFun()) {
                if (functionCode.equals(config.getFunCode())) {
                    return config;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Reads only plain properties, meaning configs with neither "inputParams" nor "outputParams";
     * for any other config no request is sent and cb is never called.
     */
    public void getDeviceProperty(DMPProductConfig config, SettingCallback cb) {
        if (deviceWrapper == null) {
            return;
        }
        if (!config.getFunContent().containsKey("inputParams") && !config.getFunContent().containsKey("outputParams")) {
            DMPProductMessageAgent.getPropertyFromRemote(deviceWrapper.getDeviceId(), config,
                    (error, code, data) -> {
                        onGetPropertyResult(config, cb, error, code, data);
                    });
        }
    }

    /**
     * Batch read. An empty or null list sends nothing and never calls the listener. The listener
     * gets the data first, and the returned values then update the cached default values.
     */
    public void getDeviceProperties(List<DMPProductConfig> configList, IDMPGetPropertyCallback listener) {
        if (this.deviceWrapper == null) {
            return;
        }
        if (configList != null && !configList.isEmpty()) {
            DMPProductMessageAgent.getPropertyFromRemote(this.deviceWrapper.getDeviceId(),
                    configList,
                    new IDMPGetPropertyCallback() {
                        @Override
                        public void onResult(DMPMessageError error, String code, DMPGetPropertyListRespData data) {
                            // Non-empty remote data with code "200" is kept as is; otherwise it is
                            // replaced by cached values for the same configs.
                            if ("200".equals(code) && data != null && data.getProperties() != null && !data.getProperties().isEmpty()) {
                                ;
                            } else {
                                data = DMPProductMessageAgent.getPropertyFromCache(deviceWrapper.getDeviceId(), configList);
                            }
                            if (listener != null) {
                                listener.onResult(error, code, data);
                            }
                            if (data != null && data.getProperties() != null) {
                                for (DMPDeviceProperty property : data.getProperties()) {
                                    updateDefaultValue(property.getPropertyName(), property.getValue());
                                }
                            }

                        }
                    });
        }
    }

    /**
     * Returns the "typeSpec" map of the first input parameter. A missing key, empty list or wrong
     * type yields null, since any cast failure is caught and ignored.
     */
    public LinkedTreeMap getTypeSpec(DMPProductConfig config) {
        try {
            if (config != null && config.getFunContent().containsKey("inputParams")) {
                List list = (List) config.getFunContent().get("inputParams");
                if (!list.isEmpty()) {
                    Object typeSpec = ((LinkedTreeMap) list.get(0)).get("typeSpec");
                    if (typeSpec instanceof LinkedTreeMap) {
                        return (LinkedTreeMap) typeSpec;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Rebinds the singleton to another device without clearing productConfigs or objectModelInfo.
     */
    public void init(DeviceWrapper deviceWrapper, int wrapperType) {
        this.deviceWrapper = deviceWrapper;
        this.wrapperType = wrapperType;
    }

    /**
     * Collects panel configs, then fetches every cached config in one request with no listener, so
     * the results only refresh default values.
     */
    public void loadSettingPanel(DMPSettingPanelInfo panelInfo) {
        if (panelInfo != null && panelInfo.getGroups() != null) {
            collectConfigs(panelInfo.getGroups());
            getDeviceProperties(new ArrayList(productConfigs.values()), null);
        }
    }

    private static String getPropertyLog(DMPMessageError error, String code) {
        return "getProperty result:" + error + " code:" + code;
    }

    /**
     * Same fallback as the batch read: if the remote reply is not "200" or has no properties,
     * cached values are used. The callback receives only the first property, or an error with the
     * original code when both sources are empty; all returned properties then update default
     * values.
     */
    private void onGetPropertyResult(DMPProductConfig config, SettingCallback cb, DMPMessageError error, String code, DMPGetPropertyListRespData data) {
        JaLog.traceLazy("DMPSettingHelper", () -> {
            return getPropertyLog(error, code);
        });
        if ("200".equals(code) && data != null && data.getProperties() != null && !data.getProperties().isEmpty()) {
            ;
        } else {
            data = DMPProductMessageAgent.getPropertyFromCache(this.deviceWrapper.getDeviceId(), config);
        }
        if (data != null && data.getProperties() != null && !data.getProperties().isEmpty()) {
            if (cb != null) {
                cb.onPropertyLoaded(data.getProperties().get(0));
            }
        } else if (cb != null) {
            cb.onError(code, "Failed to get data");
        }

        if (data != null && data.getProperties() != null) {
            Iterator iterator = data.getProperties().iterator();
            while (iterator.hasNext()) {
                DMPDeviceProperty property = (DMPDeviceProperty) iterator.next();
                updateDefaultValue(property.getPropertyName(), property.getValue());
            }
        }
    }

    /**
     * On "200", turning private mode on or off is also broadcast under its function code with the
     * device key and value. Only the main config's default value is updated, not extra configs
     * written in the same request.
     */
    private void onSetPropertyResult(DMPProductConfig config, Object value, SettingCallback cb, DMPMessageError error, String code) {
        JaLog.traceLazy("DMPSettingHelper", () -> {
            return getSetPropertyLog(error, code);
        });
        if ("200".equals(code)) {
            if ("System.PrivateMode.Enabled".equals(config.getFunCode())) {
                LiveDataBus.get().with(config.getFunCode(), DevSettingAction.class).postValue(new DevSettingAction(this.deviceWrapper.getDeviceKey(), value));
            }
            updateDefaultValue(config.getFunCode(), value);
            if (cb != null) {
                cb.onSuccess();
            }
        } else if (cb != null) {
            cb.onError(code, "Error");
        }

    }

    private static String getSetPropertyLog(DMPMessageError error, String code) {
        return "setProperty result:" + error + " code:" + code;
    }

    /**
     * Values are matched to configs by index, so valueList must be at least as long as configList.
     */
    private void onSetPropertiesResult(List configList, List valueList, SettingCallback cb, DMPMessageError error, String code) {
        JaLog.traceLazy("DMPSettingHelper", () -> {
            return getSetPropertiesLog(error, code);
        });
        if ("200".equals(code)) {
            for (int i = 0; i < configList.size(); ++i) {
                updateDefaultValue(((DMPProductConfig) configList.get(i)).getFunCode(), valueList.get(i));
            }

            if (cb != null) {
                cb.onSuccess();
            }
        } else if (cb != null) {
            cb.onError(code, "Error");
        }

    }

    private static String getSetPropertiesLog(DMPMessageError error, String code) {
        return "setProperty result:" + error + " code:" + code;
    }

    /**
     * Only the code decides the outcome; the response data is not used.
     */
    private static void onSetActionResult(SettingCallback cb, DMPMessageError error, String code, DMPDeviceActionRespData data) {
        if ("200".equals(code)) {
            if (cb != null) {
                cb.onSuccess();
            }
        } else if (cb != null) {
            cb.onError(code, "Error");
        }

    }

    /**
     * Configs with "inputParams" run as actions with a 30000 ms timeout. Configs with only
     * "outputParams" are skipped without calling cb. All others are written as properties.
     */
    public void setDeviceProperty(DMPProductConfig config, Object value, SettingCallback cb) {
        if (deviceWrapper == null) {
            return;
        }
        if (config.getFunContent().containsKey("inputParams")) {
            DMPInputParams params = this.buildInputParams(config, value);
            DMPProductMessageAgent.executeAction(this.deviceWrapper.getDeviceId(), config.getFunId(), config.getFunCode(), params, (error, code, data) -> {
                onSetActionResult(cb, error, code, data);
            }, 30000L);
        } else if (!config.getFunContent().containsKey("outputParams")) {
            List list = new ArrayList<>();
            list.add(config);
            List valueList = new ArrayList();
            valueList.add(value);
            // Switching human detection off with Boolean.FALSE also switches off box drawing in
            // the same request, but only if the object model has that config.
            if ("SmartDetect.Human.Enabled".equals(config.getFunCode()) && value == Boolean.FALSE) {
                DMPProductConfig producConfig = findConfig("SmartDetect.Human.DrwBox");
                if (producConfig != null) {
                    list.add(producConfig);
                    valueList.add(Boolean.FALSE);
                }
            }
            DMPProductMessageAgent.setProperty(this.deviceWrapper.getDeviceId(), list, valueList, (error, code) -> {
                this.onSetPropertyResult(config, value, cb, error, code);
            });
        }
    }

    /**
     * Writes the given configs and values as they are; on success, each config's default value is
     * updated by index.
     */
    public void setDeviceProperties(List<DMPProductConfig> configList, List<Object> valueList, SettingCallback cb) {
        if (this.deviceWrapper == null) {
            return;
        }
        DMPProductMessageAgent.setProperty(this.deviceWrapper.getDeviceId(), configList, valueList, (error, code) -> {
            this.onSetPropertiesResult(configList, valueList, cb, error, code);
        });
    }


    /**
     * Only configs collected from a panel are updated; unknown codes are ignored. The cached
     * config's funContent is changed in place.
     */
    public void updateDefaultValue(String funCode, Object value) {
        DMPProductConfig config = this.productConfigs.get(funCode);
        if (config == null) {
            return;
        }
        if (config.getFunContent() != null) {
            config.getFunContent().put("defaultValue", value);
        }

    }

    /**
     * Copies the cached "defaultValue" onto target's funContent; if none is stored yet, target
     * receives the null the lookup returns.
     */
    public void applyDefaultValue(DMPProductConfig target) {
        if (target == null) {
            return;
        }
        DMPProductConfig config = this.productConfigs.get(target.getFunCode());
        if (config == null) {
            return;
        }
        if (target.getFunContent() != null) {
            Object value = config.getFunContent().get("defaultValue");
            target.getFunContent().put("defaultValue", value);
        }

    }

    /**
     * Each call registers a new observer bound to the owner's lifecycle; every change replaces
     * objectModelInfo.
     */
    public void observeObjectModel(LifecycleOwner owner) {
        if (deviceWrapper == null) {
            return;
        }
        this.deviceWrapper.getObjectModelLive(this.wrapperType)
                .observe(owner, new Observer<DMPObjectModelInfo>() {
                    @Override
                    public void onChanged(DMPObjectModelInfo dmpObjectModelInfo) {
                        DeviceSettingHelper.this.objectModelInfo = dmpObjectModelInfo;
                    }
                });
    }

    /**
     * Every callback has an empty default, so subclasses override only the ones they need.
     */
    public static abstract class SettingCallback {
        /**
         * 回调成功
         */
        public void onSuccess() {
        }

        /**
         * 回调出错
         */
        public void onError(String code, String message) {

        }

        /**
         * 获取设备属性成功
         */
        public void onPropertyLoaded(DMPDeviceProperty property) {
        }
    }
}
