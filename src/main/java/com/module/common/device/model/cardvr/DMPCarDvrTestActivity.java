/*
 * Drives a car DVR device through a remote property and action messaging agent, from a test
 * screen. The screen reads a device id from the launching intent, looks up that device's session
 * and wrapper, and wires buttons that connect, disconnect or check MQTT. The inner ClickProxy is
 * bound into the layout and holds the other handlers. Most of them resolve a product function
 * config from the device's object model by name, then set it to a fixed mock value (often Gson
 * JSON), read it back, fetch history or trace data, or subscribe to changes. Results are reported
 * as a toast plus a log line.
 */
package com.module.common.device.model.cardvr;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.callbacks.ResultCallback;
import cameraconfig.CameraFlipConfig;
import cameraconfig.CameraMirrorConfig;
import app.connect.ConnectCallback;
import device.camera.DeviceSession;
import app.devmodel.ProductFunctions;
import app.log.SdkLog;
import app.toast.CustomToast;
import app.dvr.trace.CarDvrTraceRepository;
import com.ralrevio.sdk.base.util.ListTypeToken;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPActionCallback;
import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSinglePropertyCallBack;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.mqtt.api.pojo.DmpPropertyDataWrapper;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.Gson;
import com.module.common.R;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.databinding.ActivityCarDvrBinding;
import com.module.common.device.model.cardvr.constants.CarDveFunctionNameDefine;
import com.module.common.log.JaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMPCarDvrTestActivity extends AppCompatActivity {

    /**
     * Tag for every log line written by this screen, including those written from ClickProxy
     * callbacks.
     */
    public static final String TAG = DMPCarDvrTestActivity.class.getSimpleName();

    /**
     * Session for the device named by mDeviceUUID, looked up and cast in initParams. It stays null
     * if there is no launching intent, and every handler that touches it needs it set.
     */
    private DeviceSession mDevice;

    /**
     * Wrapper for the same device. It requests the object model data, and getParkingLast takes its
     * device id from here.
     */
    private DeviceWrapper mWrapper;

    /**
     * Device id read from the "device_id" intent extra. It is the key passed to nearly every agent
     * call, and it is null if the extra is absent.
     */
    private String mDeviceUUID;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. The long suffix matters once this is scaled, for
     * example by 30 in getTraceList (2,592,000,000, above the int maximum of 2,147,483,647).
     */
    public static final long DAY_IN_MILLS = 24 * 60 * 60 * 1000L;

    /**
     * Binding inflated in onCreate. initParams writes the title into it, so it must exist first.
     */
    private ActivityCarDvrBinding mBinding;

    /**
     * Change listener for the GPS dataset, registered by btnGpsDataObsClick and removed in
     * onDestroy. It only logs the key and the received value.
     */
    private IDMPPropertyCallBack<CarDvrGpsInfo> callBack = new IDMPPropertyCallBack<CarDvrGpsInfo>() {

        @Override
        public void onReceiveMessage(String key, CarDvrGpsInfo data) {
            JaLog.infoLazy(TAG, () -> "the propertyName is " + key + " the data is" + data.toString());
        }
    };

    /**
     * Change listener for the device real-info property, registered by btnSimSignalClick against
     * this activity's lifecycle. It only logs.
     */
    private IDMPPropertyCallBack<CarDvrSignalRecord> singalCallBack = new IDMPPropertyCallBack<CarDvrSignalRecord>() {
        @Override
        public void onReceiveMessage(String key, CarDvrSignalRecord data) {
            JaLog.infoLazy(TAG, () -> "the propertyName is " + key + " the data is" + data.toString());
        }
    };

    /**
     * 从远端获取属性数据
     */

    private void getConfigDataFromRemote(List<DMPProductConfig> configList, DMPProductConfig config) {
        // The whole configList goes out in one request, while config is used only to name the
        // function in messages. A status of -2 returns early, before the response code is looked
        // at.
        DMPProductMessageAgent.getPropertyFromRemote(mDeviceUUID, configList, (messageError, responseCode, respData) -> {
            // -2: request timed out
            if (messageError.getStatus() == -2) {
                showToastAndLog(getContext(), "get property timeOut! propertyCode=" + config.getFunCode() + " name:" + config.getFunName());
                return;
            }
            // Success needs code "200" and a non-empty property list. Only the first property is
            // reported, with the runtime class of its value, so a multi-config list shows one
            // result.
            if ("200".equals(responseCode) && respData != null &&
                    respData.getProperties() != null && respData.getProperties().size() > 0) {
                showToastAndLog(getContext(), "get property ok! type=" + ((DMPDeviceProperty) respData.getProperties().get(0)).getValue().getClass().getSimpleName() + " value=" + ((DMPDeviceProperty) respData.getProperties().get(0)).getValue());
            } else {
                showToastAndLog(getContext(), "get property faild! propertyCode=" + config.getFunCode() + " name:" + config.getFunName());
            }
        });
    }

    /**
     * Returns the activity itself, so lambdas and ClickProxy methods can get a Context without
     * qualifying this.
     */
    private Context getContext() {
        return this;
    }

    /**
     * Order matters here: the session and wrapper are looked up from the id, then prepare is
     * called, then the object model is requested. The lookups by function name in ClickProxy read
     * that object model.
     */
    private void initParams() {
        if (getIntent() != null) {
            mDeviceUUID = getIntent().getStringExtra("device_id");
            // The title shows the raw device id, which may be null.
            mBinding.tvTitle.setText(mDeviceUUID);
            mDevice = (DeviceSession) DeviceListManager.getInstance().getDeviceSession(mDeviceUUID);
            mWrapper = DeviceListManager.getInstance().getDeviceWrapper(mDeviceUUID);
            mDevice.prepare();
            obtainObjectModel();
        }
    }

    private void initView() {
        //connectDevice
        mBinding.btnConnectMqtt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an id there is no device to connect to, so the click does nothing.
                if (TextUtils.isEmpty(mDeviceUUID)) return;
                // The listener is replaced before connectMqtt so that this attempt reports its own
                // success. Failure and disconnect are ignored.
                mDevice.setConnectListener(new ConnectCallback() {
                    @Override
                    public void onConnectSuccess() {
                        showToastAndLog(DMPCarDvrTestActivity.this, "connect ok!");
                    }

                    @Override
                    public void onConnectFail() {
                    }

                    @Override
                    public void onDisonnected() {
                    }
                });
                mDevice.connectMqtt();
            }
        });

        //disconnectDevice
        mBinding.btnCloseMqtt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disconnects without checking the id or the current state.
                mDevice.disconnect();
            }
        });

        //btnCheckMqttConnected
        mBinding.btnIsMqttConnected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the session's current state on demand; it does not wait for a
                // connection.
                showToastAndLog(getContext(), "mqtt is connected? " + mDevice.isConnected());
            }
        });
    }

    /**
     * Delegates the object model request to the wrapper; whatever it fills in is read later
     * through mDevice.getObjectModel().
     */
    private void obtainObjectModel() {
        mWrapper.getObjectModelData();
    }

    /**
     * Sends one config with one value as two parallel one-element lists, so values[0] belongs to
     * configs[0]. The callback maps status -2 to timeout, code "200" to ok, and anything else to
     * failed.
     */
    private void setProperty(DMPProductConfig config, Object value) {
        List<DMPProductConfig> propertyList = new ArrayList<>();
        propertyList.add(config);
        List<Object> values = new ArrayList<>();
        values.add(value);
        DMPProductMessageAgent.setProperty(mDeviceUUID, propertyList, values,
                (messageError, respCode) -> {
                    if (messageError.getStatus() == -2) {
                        showToastAndLog(this, "set property " + config.getFunName() + " timeout!");
                    } else {
                        if ("200".equals(respCode)) {
                            showToastAndLog(this, "set property " + config.getFunName() + " ok!");
                        } else {
                            showToastAndLog(this, "set property " + config.getFunName() + " failed!");
                        }
                    }
                });
    }

    /**
     * The toast always uses this activity as its context, whatever is passed in, and the same text
     * then goes to the SDK log.
     */
    private void showToastAndLog(Context context, String content){
        CustomToast.makeTextFromString(getContext(), content).enqueue();
        SdkLog.info(TAG, content);
    }


    /**
     * Handler object set into the layout binding. It is a non-static inner class so its methods
     * can reach mDevice, mDeviceUUID, mWrapper and the activity's helpers.
     */
    public class ClickProxy {
        /**
         * One Gson instance serializes every mock value and action parameter map in this proxy.
         */
        private Gson gson = new Gson();

        /**
         * Builds a one-element list holding a fence with type 1, a fixed centre, radius 500 and a
         * fixed name. It is serialized by setGeoFence.
         */
        private List<CarDvrFence> createMockFences() {
            List<CarDvrFence> fenceList = new ArrayList<>();

            CarDvrFence carDvrFence = new CarDvrFence();
            carDvrFence.setFenceType(1);
            carDvrFence.setCenterLatitude(39.9042); // 固定值
            carDvrFence.setCenterLongitude(116.4074); // 固定值
            carDvrFence.setRadius(500); // 固定值
            carDvrFence.setName("hospital1"); // 固定值
            fenceList.add(carDvrFence);
            return fenceList;
        }

        /**
         * Fixed SSID and password used by onSetWifiAccount.
         */
        private CarDvrWiFiSettings createMockWiFiSettings() {
            CarDvrWiFiSettings settings = new CarDvrWiFiSettings();
            settings.setSsid("testwifi123");
            settings.setPassword("1234567890");
            return settings;
        }

        /**
         * All four constructor arguments are 1. setOsdMasker and setOSDConfig both send this
         * value.
         */
        public CarDvrOSDConfig createMockOsdConfig() {
            return new CarDvrOSDConfig(1, 1, 1, 1);
        }

        /**
         * Both mirror arguments are 0; setCameraMirror sends this value as JSON.
         */
        public CameraMirrorConfig createMockCameraMirrorConfig() {
            return new CameraMirrorConfig(0, 0);
        }

        public CameraFlipConfig createMockCameraFlipConfig() {
            return new CameraFlipConfig(0, 0);
        }

        /**
         * Resolves the OSD_MASK config and sends the mock OSD config as a JSON string. There is no
         * null check on the config, unlike getGeoFence and the common* methods.
         */
        public void setOsdMasker() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.OSD_MASK.getFunctionName());
            CarDvrOSDConfig osdMasker = createMockOsdConfig();
            setProperty(productConfig, gson.toJson(osdMasker));
        }

        public void setCameraMirror() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.CAMERA_MIRROR.getFunctionName());
            CameraMirrorConfig osdMasker = createMockCameraMirrorConfig();
            setProperty(productConfig, gson.toJson(osdMasker));
        }

        public void setCameraFlip() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.CAMERA_FLIP.getFunctionName());
            CameraFlipConfig osdMasker = createMockCameraFlipConfig();
            setProperty(productConfig, gson.toJson(osdMasker));
        }

        public void onSetWifiAccount() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.WIFI_ACCOUNT.getFunctionName());
            CarDvrWiFiSettings settings = createMockWiFiSettings();
            setProperty(productConfig, gson.toJson(settings));
        }

        /**
         * Sends the current time in whole seconds. Integer division truncates, so 12,345 ms
         * becomes 12.
         */
        public void syncTime() {
            execAction(20526, "AdvancedSetting.timesync", "time.sync", System.currentTimeMillis() / 1000);
        }

        /**
         * Wraps a single parameter into a one-entry map serialized as JSON. For syncTime with 12 s
         * that is {"time.sync":12}. The reply is classified like setProperty: status -2 is a
         * timeout, "200" is success, and anything else is failure.
         */
        private void execAction(int actionCode, String actionName, String paramName, Object value){
            Map<String, Object> actionMap = new HashMap<>();
            actionMap.put(paramName, value);
            String actionJson = gson.toJson(actionMap);

            DMPInputParams params = new DMPInputParams(actionName, 2, actionJson);
            DMPProductMessageAgent.executeAction(mDeviceUUID, actionCode, actionName, params, new IDMPActionCallback() {
                @Override
                public void onResult(DMPMessageError msgError, String s, DMPDeviceActionRespData dmpDeviceActionRespData) {
                    String name = "exec action! name=" + actionName;
                    if(msgError.getStatus() == -2){
                        showToastAndLog(getContext(), name + " timeout");
                    } else {
                        if ("200".equals(s)) {
                            showToastAndLog(getContext(), name + " success");
                        } else {
                            showToastAndLog(getContext(), name + " failed");
                        }
                    }
                }
            });
        }

        /**
         * The WDR function is set to boolean true. The value goes out as a Boolean, not as JSON
         * text.
         */
        public void setWDR() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.WDR.getFunctionName());
            setProperty(productConfig, true);
        }

        public void setGpsSwitch() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.GPS_SWITCH.getFunctionName());
            setProperty(productConfig, true);
        }


        /**
         * Plain integer values like this one, and those of the next methods, go to setProperty
         * unserialized.
         */
        public void setRegularRecording() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.RegularRecording.getFunctionName());
            setProperty(productConfig, 1);
        }


        public void setSpeedUnit() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.SpeedingSettingSspeedunit.getFunctionName());
            setProperty(productConfig, 0);
        }

        public void setPlayBackMode() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.playbackMode.getFunctionName());
            setProperty(productConfig, "sdcard");
        }

        public void setSpeedLimit() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.SpeedingSettingspeedlimit.getFunctionName());
            setProperty(productConfig, 3);
        }

        public void setFlickerFrequency() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.flickerFrequency.getFunctionName());
            setProperty(productConfig, 1);
        }

        /**
         * The fence list is serialized to a JSON array string, so the property value is text, not
         * a list object.
         */
        public void setGeoFence() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.GEO_FENCE.getFunctionName());
            List<CarDvrFence> geoFence = createMockFences();
            String value = gson.toJson(geoFence);
            setProperty(productConfig, value);
        }

        /**
         * Targets the same OSD_MASK function and value as setOsdMasker.
         */
        public void setOSDConfig() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.OSD_MASK.getFunctionName());
            CarDvrOSDConfig osdConfig = createMockOsdConfig();
            String value = gson.toJson(osdConfig);
            setProperty(productConfig, value);
        }

        /**
         * Reads by function name alone, with no object model lookup. The callback's generic type
         * (CarDvrGpsInfo) is the type the value is expected to be delivered as.
         */
        public void simpleGetGpsDataSet() {
            DMPProductMessageAgent.simpleGetPropertyFromRemote(
                    mDeviceUUID,
                    CarDveFunctionNameDefine.GPS_DATASET.getFunctionName(),
                    new IDMPSinglePropertyCallBack<CarDvrGpsInfo>() {
                        @Override
                        public void onSuccess(@NonNull CarDvrGpsInfo carDvrGpsInfo) {
                            SdkLog.info(TAG, carDvrGpsInfo.toString());
                            showToastAndLog(getContext(), carDvrGpsInfo.toString());
                        }

                        @Override
                        public void onError(int i, String s) {
                            showToastAndLog(getContext(), "getFailed:" + s);
                        }
                    }
            );
        }

        public void simpleGetDeviceRealInfo() {
            DMPProductMessageAgent.simpleGetPropertyFromRemote(
                    mDeviceUUID,
                    CarDveFunctionNameDefine.DEVICE_REALINFO.getFunctionName(),
                    new IDMPSinglePropertyCallBack<CarDvrSignalRecord>() {
                        @Override
                        public void onSuccess(@NonNull CarDvrSignalRecord value) {
                            SdkLog.info(TAG, value.toString());
                            showToastAndLog(getContext(), value.toString());
                        }

                        @Override
                        public void onError(int i, String s) {
                            showToastAndLog(getContext(), "getFailed:" + s);
                        }
                    }
            );
        }

        /**
         * Uses the wrapper's device id rather than mDeviceUUID.
         */
        public void getParkingLast() {
            DMPProductMessageAgent.simpleGetPropertyFromRemote(
                    mWrapper.getDeviceId(),
                    CarDveFunctionNameDefine.PARKING_LAST.getFunctionName(),
                    new IDMPSinglePropertyCallBack<ParkingLastInfo>() {
                        @Override
                        public void onSuccess(@NonNull ParkingLastInfo value) {
                            showToastAndLog(getContext(), "get success: " + value.toString());
                        }

                        @Override
                        public void onError(int i, String s) {
                            showToastAndLog(getContext(), "getError " + i + " errorMsg:" + s);
                        }
                    });
        }

        /**
         * 获得轨迹数据列表
         */
        public void getTraceList() {

            // A new repository is built on each call, bound to the current device id.
            CarDvrTraceRepository carDvrTraceRepository = new CarDvrTraceRepository(mDeviceUUID);

            long endTs = System.currentTimeMillis();
            // The window is the last 30 days: endTs minus 30 × 86,400,000 = 2,592,000,000 ms.
            long startTs = endTs - DAY_IN_MILLS * 30;

            carDvrTraceRepository.fetchTraceListAsync(
                    startTs, endTs,
                    new ResultCallback<HashMap<String, List<TraceListItemInfo>>>() {
                        @Override
                        public void onSuccess(HashMap<String, List<TraceListItemInfo>> traceListItemInfoList) {
                            JaLog.infoLazy(
                                    "DashDvr", () -> "getTraceList History success" + traceListItemInfoList.toString());
                            // The toast shows the map's size, which is its number of keys, not the
                            // total number of trace items across the lists.
                            showToastAndLog(getContext(), "getTraceList History success" + traceListItemInfoList.size());
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            showToastAndLog(getContext(), "getTraceList History failed: " + errorMessage);
                        }
                    }
            );

        }

        /**
         * Requests all history of the GPS dataset for the last five minutes: 60 × 5 × 1000 =
         * 300,000 ms before now. ListTypeToken names the element class of the returned data.
         */
        public void btnGetHistoryData() {
            long currentTime = System.currentTimeMillis();

            DMPProductMessageAgent.requestDevicePropertyAllHistory(
                    mDeviceUUID,
                    CarDveFunctionNameDefine.GPS_DATASET.getFunctionName(),
                    currentTime - 60 * 5 * 1000L, currentTime,
                    new IDMPCommonPropertyCallBack<CarDvrGpsInfo>() {
                        @Override
                        public void onError(int i, String s) {
                            showToastAndLog(getContext(), "get gps data historyData failed! code=" + i + " errorMsg:" + s);
                        }

                        @Override
                        public void onSuccess(List<DmpPropertyDataWrapper<CarDvrGpsInfo>> dmpPropertyDataWrappers) {
                            SdkLog.info(TAG, "get gps data historyData" + dmpPropertyDataWrappers.toString());
                            // Each wrapper's real value is logged separately; nothing is shown on
                            // screen for a successful fetch.
                            for (DmpPropertyDataWrapper<CarDvrGpsInfo> data : dmpPropertyDataWrappers) {
                                CarDvrGpsInfo gpsInfoList = data.getRealValue();
                                SdkLog.info(TAG, "get gps data historyData" + gpsInfoList.toString());
                            }
                        }
                    }, new ListTypeToken(CarDvrGpsInfo.class));

        }

        /**
         * Registration is tied to this activity's lifecycle and also removed explicitly in
         * onDestroy.
         */
        public void btnGpsDataObsClick() {
            DMPProductMessageAgent.addPropertyChangeListener(getLifecycle(), mDeviceUUID, CarDveFunctionNameDefine.GPS_DATASET.getFunctionName(), callBack);
        }

        public void btnSimSignalClick() {
            // This uses the real-info listener, which onDestroy does not remove by name.
            DMPProductMessageAgent.addPropertyChangeListener(getLifecycle(), mDeviceUUID, CarDveFunctionNameDefine.DEVICE_REALINFO.getFunctionName(), singalCallBack);
        }

        public void connectDevice() {
            // Uses connect() rather than the connectMqtt() path in initView, and installs no
            // connect listener here.
            mDevice.connect();
        }

        /**
         * Reads the GPS switch by function name; the callback expects a Boolean value.
         */
        public void getGpsSwitch() {
            DMPProductMessageAgent.simpleGetPropertyFromRemote(
                    mDeviceUUID,
                    CarDveFunctionNameDefine.GPS_SWITCH.getFunctionName(),
                    new IDMPSinglePropertyCallBack<Boolean>() {
                        @Override
                        public void onSuccess(@NonNull Boolean aBoolean) {
                            JaLog.infoLazy("DashDvr", () -> "get Gps switch is " + aBoolean);
                            showToastAndLog(getContext(), "get property ok! type=" + CarDveFunctionNameDefine.GPS_SWITCH.getFunctionName() + " value=" + aBoolean);
                        }

                        @Override
                        public void onError(int i, String s) {
                            JaLog.infoLazy("DashDvr", () -> "get Gps switch error errorCode is " + i + " errorMsg is " + s);
                            showToastAndLog(getContext(), "get property failed! type=" + CarDveFunctionNameDefine.GPS_SWITCH.getFunctionName());
                        }
                    }
            );
        }

        public void getGeoFence() {
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), CarDveFunctionNameDefine.GEO_FENCE.getFunctionName());
            // Without the function in the object model there is nothing to query, so the user is
            // told which function to add and the method returns.
            if (productConfig == null) {
                showToastAndLog(getContext(), "please add this function: " + CarDveFunctionNameDefine.GEO_FENCE.getFunctionName());
                return;
            }

            // This overload takes the resolved config instead of the function name, and the reply
            // is expected as a list of fences.
            DMPProductMessageAgent.simpleGetPropertyFromRemote(
                    mDeviceUUID, productConfig,
                    new IDMPSinglePropertyCallBack<List<CarDvrFence>>() {
                        @Override
                        public void onSuccess(@NonNull List<CarDvrFence> carDvrFences) {
                            showToastAndLog(getContext(), "get property ok! type=" + productConfig.getFunName() + " value=" + carDvrFences);
                        }

                        @Override
                        public void onError(int i, String s) {
                            showToastAndLog(getContext(), "get property failed! type=" + productConfig.getFunName());
                        }
                    }

            );
        }

        /**
         * 通用型函数数据获取
         */
        public void commonGetConfig(String functionName) {
            // A generic read: the name is resolved to a config, the method stops with a toast if
            // it is missing, and otherwise a one-element list is passed to
            // getConfigDataFromRemote, which reports the first returned value.
            List<DMPProductConfig> configList = new ArrayList<>();
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), functionName);
            if (productConfig == null) {
                showToastAndLog(getContext(), "please add this function: " + functionName);
                return;
            }
            configList.add(productConfig);
            getConfigDataFromRemote(configList, productConfig);
        }

        public void commonSetProperty(String functionName, int value) {
            // A generic write of an int value, with the same missing-function guard as
            // commonGetConfig.
            DMPProductConfig productConfig = ProductFunctions.findProductFun(mDevice.getObjectModel(), functionName);
            if (productConfig == null) {
                showToastAndLog(getContext(), "please add this function: " + functionName);
                return;
            }
            setProperty(productConfig, value);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflate = LayoutInflater.from(this);
        // Inflates with no parent and attaches the root via setContentView.
        mBinding = DataBindingUtil.inflate(inflate, R.layout.activity_car_dvr, null, false);
        setContentView(mBinding.getRoot());
        // The proxy and lifecycle owner are set before initParams, so bound expressions can reach
        // the handlers.
        mBinding.setClickProxy(new ClickProxy());
        mBinding.setLifecycleOwner(this);
        // Must follow inflation, because initParams writes the title into mBinding; initView then
        // attaches the button listeners.
        initParams();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the GPS listener using the literal name "gps.dataset" rather than the enum
        // lookup used when adding it.
        DMPProductMessageAgent.removePropertyChangeListener(mDeviceUUID, "gps.dataset", callBack);
    }

}
