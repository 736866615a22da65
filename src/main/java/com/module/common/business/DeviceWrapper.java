/*
 * Wraps either one device or a group of devices and exposes its connection state, push setting,
 * service details and object model as LiveData for the UI. Whether it is a group depends only on
 * groupInfo being non-null, and many methods either return early for groups or forward to the
 * member device's wrapper found through DeviceListManager. Channel connection changes arrive
 * through a ChannelListener registered at construction and are mapped to DeviceConnectState. MQTT
 * connection goes through a DeviceSession whose callbacks update mqttConnected and are re-posted
 * to every registered ConnectCallback. The object model is read from the product cache and then
 * the remote service on a worker thread, and is then stored both here and in the DeviceSession;
 * actions need it to look up the function id.
 */
package com.module.common.business;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceDetail;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.jdmppush.api.DMPPushSDK;
import com.ralrevio.sdk.mqtt.api.callback.IDMPActionCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductAgent;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.common.device.model.common.constants.ModelKeyDefine;
import com.module.common.log.JaLog;

import app.devmodel.ProductFunctions;

import app.connect.ConnectCallback;

import app.thread.pool.ThreadUtils2;

import devicemodel.CameraInfo;
import devicemodel.DeviceExtra;
import devicemodel.DeviceInfo2;
import devicemodel.GroupInfo;

import util.CollectionUtils;
import app.util.LiveDataUtils;

import device.camera.DeviceSession;

import controller.DeviceController;
import device.ObjectModelUtils;

import camera.CameraGroupBase;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;

import app.response.ApiResult;

import listener.ChannelListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each instance is built as either a single device (deviceInfo set) or a group (groupInfo set);
 * because isGroup tests only groupInfo, if setGroupInfo and setDeviceInfo both left values the
 * group branch wins everywhere.
 */
public class DeviceWrapper {
    /**
     * Has no value until initState posts one; when the constructor runs off the main thread it
     * uses postValue, so a reader may briefly see null.
     */
    private final MutableLiveData<DeviceConnectState> connectState = new MutableLiveData<>();
    /**
     * Tracks the server result passed to onConnectResult and is independent of connectState, which
     * follows channel 0 of the CameraGroupBase.
     */
    private final MutableLiveData<DeviceConnectState> channelState = new MutableLiveData<>(DeviceConnectState.CONNECTING);
    /**
     * Null until requestPushStatus gets a reply or setDevicePushStatus succeeds; isPushEnabled
     * reads null as enabled.
     */
    protected MutableLiveData<Boolean> pushStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mqttConnected = new MutableLiveData<>(false);
    /**
     * A CopyOnWriteArrayList, so code iterating the list returned by getServiceDetails sees a
     * stable snapshot while setServiceDetails or addServiceDetail change it.
     */
    private final List<DMPDvasServiceDetail> serviceDetails = new CopyOnWriteArrayList<>();
    /**
     * Recomputed only by setServiceDetails, from DeviceUtils.hasActiveService for channel 0.
     */
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    /**
     * Built lazily in getCacheInfo and only for devices that have a cloud URL.
     */
    private DeviceFlags cache;

    private CameraGroupBase channel;
    /**
     * group
     */
    private GroupInfo groupInfo;
    /**
     * object model
     */
    private DMPObjectModelInfo objectModelInfo;
    private DeviceInfo2 deviceInfo;
    private DmpFireInfoWrapper fireInfoWrapper;
    private boolean autoReconnect;
    /**
     * Once true, requestPushStatus repeats the request only while pushStatus is still null.
     */
    private boolean pushStatusRequested = false;
    /**
     * True from just before deviceSession.connectMqtt until the success or fail callback; a
     * disconnect does not change it.
     */
    private boolean mqttConnecting = false;
    /**
     * Copy-on-write so listeners may add or remove themselves while a connect event is being
     * fanned out.
     */
    private final CopyOnWriteArrayList<ConnectCallback> connectListeners = new CopyOnWriteArrayList<>();
    /**
     * Created during field initialization, before either constructor body assigns channel and the
     * info objects, so DeviceController's constructor sees those fields still null; init() is
     * called later on each MQTT connect.
     */
    private DeviceController controller = new DeviceController(this);

    /**
     * groupInfo stays null here, so this instance behaves as a single device.
     */
    public DeviceWrapper(CameraGroupBase channel, DeviceInfo2 deviceInfo) {
        this.channel = channel;
        this.deviceInfo = deviceInfo;
        initState();
    }

    public DeviceWrapper(CameraGroupBase channel, GroupInfo groupInfo) {
        this.channel = channel;
        this.groupInfo = groupInfo;
        initState();
    }

    /**
     * Seeds connectState from the channel's current status so observers get a value even if no
     * change event ever arrives, then listens for later changes.
     */
    private void initState() {
        DeviceConnectState state = resolveConnectState(channel);
        postConnectState(state);
        registerChannelListener(channel);
    }

    /**
     * Runs on every MQTT connect success. The firmware wrapper and its fetch are created only once
     * across reconnects, while controller.init() and the name update repeat each time. The device
     * keeps the name the user gave it (its nickname), not its product id.
     */
    private void onMqttConnected() {
        JaLog.infoLazy("DMP_DEVICE", DeviceWrapper::getInitLogMessage);
        if (fireInfoWrapper == null) {
            fireInfoWrapper = new DmpFireInfoWrapper(this);
            fireInfoWrapper.fetchLastUpgradeFirmware();
        }
        controller.init();
        // Reached only through connectMqtt, which returns early for groups, so deviceInfo is the
        // single device's info here.
        setDeviceName(deviceInfo.getDeviceName());
    }

    private static String getInitLogMessage() {
        return "initDeviceBaseInfo";
    }

    /**
     * Looks only at channel 0 and checks in priority order: a channel reporting both connecting
     * and offline yields CONNECTING, and a null channel or one matching no check yields IDLE.
     */
    private DeviceConnectState resolveConnectState(CameraGroupBase channelBase) {
        if (channelBase == null) {
            return DeviceConnectState.IDLE;
        }
        if (channelBase.isChannelConnecting(0)) {
            return DeviceConnectState.CONNECTING;
        }
        if (channelBase.isChannelConnected(0)) {
            return DeviceConnectState.CONNECT_SUCCESS;
        }
        if (channelBase.isChannelConnectFailed(0) || channelBase.isChannelOffline(0)) {
            return DeviceConnectState.CONNECT_FAILED;
        }
        return DeviceConnectState.IDLE;
    }

    private void registerChannelListener(CameraGroupBase channelBase) {
        if (channelBase == null) {
            return;
        }
        channelBase.addChannelListener(new ChannelListener() {
            @Override
            public void onConnectChanged(CameraGroupBase channel, int status, int index) {
                JaLog.infoLazy("DMP_DEVICE_LIST", () -> getConnectChangedMessage(status, index));
                // Only channel 0 drives connectState; events for other indexes are logged and
                // otherwise ignored.
                if (index == 0) {
                    DeviceConnectState deviceConnectState = toConnectState(status);
                    // Statuses that toConnectState does not map leave connectState unchanged and
                    // are only logged.
                    if (deviceConnectState != null) {
                        postConnectState(deviceConnectState);
                    } else {
                        JaLog.infoLazy("DMP_DEVICE_LIST", () -> getStatusMessage(status));
                    }
                }
            }

            private String getConnectChangedMessage(int status, int index) {
                return "deviceId:" + getDeviceId() + "  onConnectChanged  the status:" + status + "  channel:" + index;
            }

            private static String getStatusMessage(int status) {
                return "status is" + status;
            }

            @Override
            public void onRecSevErrStatus(CameraGroupBase channel, int status, int index) {
                // Server error status is only logged; it does not change any state held here.
                super.onRecSevErrStatus(channel, status, index);
                JaLog.infoLazy("DMP_DEVICE_LIST", () -> getRecSevErrMessage(status, index));
            }

            private String getRecSevErrMessage(int status, int index) {
                return "deviceId:" + getDeviceId() + "  onRecSevErrStatus  the status:" + status + "  channel:" + index;
            }
        });
    }

    /**
     * Maps channel status codes: 0 to CONNECTING, 1 and 6 to CONNECT_SUCCESS, 2 and 8, 10, 11, 12,
     * 16, 17 to CONNECT_FAILED; any other code returns null so the caller keeps the current state.
     */
    private DeviceConnectState toConnectState(int status) {
        switch (status) {
            case 0: {
                return DeviceConnectState.CONNECTING;
            }
            case 1:
            case 6: {
                return DeviceConnectState.CONNECT_SUCCESS;
            }
            case 2: {
                return DeviceConnectState.CONNECT_FAILED;
            }
            case 8:
            case 10:
            case 11:
            case 12:
            case 16:
            case 17: {
                return DeviceConnectState.CONNECT_FAILED;
            }
        }
        return null;
    }

    /**
     * Does nothing for groups. For a DeviceSession, the connect listener installed by connectMqtt
     * is cleared before the disconnect; a later connectMqtt installs a fresh one.
     */
    public void closeMqtt() {
        JaLog.infoLazy("DMP_DEVICE_LIST", DeviceWrapper::getCloseMqttMessage);
        if (isGroup()) {
            return;
        }
        if (channel != null) {
            channel.disconnectAll();
            channel.release();
            if (channel instanceof DeviceSession) {
                ((DeviceSession) channel).clearConnectListener();
                ((DeviceSession) channel).disconnect();
            }
        }
    }

    private static String getCloseMqttMessage() {
        return "close Mqtt";
    }

    /**
     * Unlike closeMqtt this checks neither group nor null, so getChannel() must be non-null.
     */
    public void disconnectDevice() {
        JaLog.infoLazy("DMP_DEVICE_LIST", () -> getDisconnectMessage());
        getChannel().disconnectAll();
    }

    private String getDisconnectMessage() {
        return "disConnect Device" + getDeviceId();
    }

    /**
     * Groups get no callback at all. Without a loaded model, it observes a fresh
     * getObjectModelData LiveData with owner and removes the observer on the first value, which
     * may be the cached model before the remote one arrives; a null model fails with code -999. If
     * owner is destroyed first, LiveData drops the observer and the callback never fires.
     */
    public void executeAction(LifecycleOwner owner, DMPInputParams params, ActionCallback callback) {
        if (isGroup()) {
            return;
        }
        if (objectModelInfo != null) {
            executeActionWithOwner(objectModelInfo, owner, params, callback);
        } else {
            final LiveData<DMPObjectModelInfo> modelData = getObjectModelData();
            modelData.observe(owner, new Observer<DMPObjectModelInfo>() {
                @Override
                public void onChanged(DMPObjectModelInfo objectModelInfo) {
                    modelData.removeObserver(this);
                    if (objectModelInfo != null) {
                        executeActionWithOwner(objectModelInfo, owner, params, callback);
                    } else {
                        DMPMessageError error = new DMPMessageError(-999, null);
                        callback.onFailure(error);
                    }
                }
            });
        }
    }

    /**
     * The function id is looked up by the params name in the model passed in, which may be the one
     * just delivered rather than the field.
     */
    private void executeActionWithOwner(DMPObjectModelInfo objectModel, LifecycleOwner owner, DMPInputParams params, ActionCallback callback) {
        DMPProductMessageAgent.executeAction(getDeviceId(), ObjectModelUtils.findFunId(objectModel, params.getParamsName()), params.getParamsName(), params, (error, code, data) -> notifyActionResult(owner, callback, error, code, data));
    }

    /**
     * Results reaching an owner below STARTED are dropped, so neither callback runs. Only the
     * exact code string "200" counts as success; any other code, including null, goes to onFailure
     * with an error that may be null.
     */
    private static void notifyActionResult(LifecycleOwner owner, ActionCallback callback, DMPMessageError error, String code, DMPDeviceActionRespData data) {
        if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if ("200".equals(code)) {
                callback.onSuccess(data);
            } else {
                callback.onFailure(error);
            }
        }
    }

    /**
     * Counts from the channel's own getChannelCount, not from getChannelCount here; a count of 3
     * gives [0, 1, 2].
     */
    public List<Integer> getChannelIndexes() {
        List<Integer> index = new ArrayList<>();
        for (int i = 0; i < getChannel().getChannelCount(); i++) {
            index.add(i);
        }
        return index;
    }

    public LiveData<Boolean> getPushStatus() {
        return pushStatus;
    }

    public long getDefaultTimeZoneOffset() {
        return getTimeZoneOffset(0);
    }

    /**
     * The group camera list is checked first; an index past the end of both lists returns 0, for
     * example index 2 with two cameras. The index must not be negative.
     */
    public long getTimeZoneOffset(int index) {
        if (groupInfo != null && groupInfo.getCameraList().size() > index) {
            return groupInfo.getCameraList().get(index).getTimeZoneOffset();
        }
        if (deviceInfo != null && deviceInfo.getCameraList().size() > index) {
            return deviceInfo.getCameraList().get(index).getTimeZoneOffset();
        }
        return 0;
    }

    /**
     * For a single device this is the count stored in deviceInfo, which may differ from the
     * channel's count used by getChannelIndexes.
     */
    public int getChannelCount() {
        if (isGroup()) {
            return groupInfo.getCameraList().size();
        }
        return deviceInfo.getChannelNum();
    }

    public LiveData<DeviceConnectState> getConnectState() {
        return connectState;
    }

    /**
     * Null is ignored but duplicates are not, so a callback added twice runs twice per event, and
     * removeConnectListener removes one copy.
     */
    public void addConnectListener(ConnectCallback connectCallback) {
        if (connectCallback != null) {
            connectListeners.add(connectCallback);
        }
    }

    /**
     * Searches only the model already loaded into objectModelInfo, so it returns null before any
     * load; funcCode must be non-null and the first matching config wins.
     */
    public DMPProductConfig findProductConfig(String funcCode) {
        if (objectModelInfo == null || objectModelInfo.getProductFun() == null) {
            return null;
        }
        for (DMPProductConfig productConfig : objectModelInfo.getProductFun()) {
            if (funcCode.equals(productConfig.getFunCode())) {
                return productConfig;
            }
        }
        return null;
    }

    public void removeConnectListener(ConnectCallback connectCallback) {
        connectListeners.remove(connectCallback);
    }

    /**
     * get the device id, if is group return the group id
     */
    public String getDeviceId() {
        if (isGroup()) {
            return groupInfo.getGroupId();
        } else {
            return deviceInfo.getDeviceId();
        }
    }

    /**
     * Returns "" for a single device and for an index past the member list.
     */
    public String getChannelDeviceId(int index) {
        if (!isGroup()) {
            return "";
        }
        if (!CollectionUtils.isEmpty(groupInfo.getCameraList()) && index < groupInfo.getCameraList().size()) {
            return groupInfo.getCameraList().get(index).getDeviceId();
        }
        return "";
    }

    /**
     * Resolves the member device by its id through the DeviceListManager singleton; null for a
     * negative index, a single device, an index past the list, or an id the manager has no wrapper
     * for.
     */
    public DeviceWrapper getChannelWrapper(int index) {
        if (index < 0) {
            return null;
        }
        if (!isGroup()) {
            return null;
        }
        if (!CollectionUtils.isEmpty(groupInfo.getCameraList()) && index < groupInfo.getCameraList().size()) {
            return DeviceListManager.getInstance().getDeviceWrapper(groupInfo.getCameraList().get(index).getDeviceId());
        }
        return null;
    }

    public void setChannel(CameraGroupBase channel) {
        this.channel = channel;
    }

    public CameraGroupBase getChannel() {
        return channel;
    }

    public DeviceController getController() {
        return controller;
    }

    public void setController(DeviceController controller) {
        this.controller = controller;
    }

    public List<DMPDvasServiceDetail> getServiceDetails() {
        return serviceDetails;
    }

    /**
     * Replaces the contents of the same list instance, so a list obtained earlier from
     * getServiceDetails sees the change; null or empty input just clears it. refreshing is then
     * recomputed for channel 0.
     */
    public void setServiceDetails(List<DMPDvasServiceDetail> serviceDetails) {
        this.serviceDetails.clear();
        if (!CollectionUtils.isEmpty(serviceDetails)) {
            this.serviceDetails.addAll(serviceDetails);
        }
        boolean refresh = DeviceUtils.hasActiveService(this, 0);
        setRefreshing(refresh);
    }

    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo != null ? deviceInfo : null;
    }

    public void setDeviceInfo(DeviceInfo2 deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DmpFireInfoWrapper getFireInfoWrapper() {
        return fireInfoWrapper;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * Returns null for a single device even if groupInfo is later assigned by setGroupInfo and
     * then cleared.
     */
    public GroupInfo getGroupInfo() {
        if (isGroup()) {
            return groupInfo;
        }
        return null;
    }

    public void setRefreshing(boolean refreshing) {
        LiveDataUtils.postOrSetValue(this.refreshing, refreshing);
    }

    /**
     * For a group the index selects the member device and that member's channel 0 model is
     * returned; for a single device the index is ignored and a new LiveData is built on every
     * call.
     */
    public LiveData<DMPObjectModelInfo> getObjectModelLive(int index) {
        if (isGroup()) {
            return getGroupObjectModelLive(index);
        } else {
            return getObjectModelData();
        }
    }

    /**
     * Renames only the in-memory info object.
     */
    public void setDeviceName(String name) {
        if (isGroup()) {
            groupInfo.setName(name);
        } else {
            deviceInfo.setName(name);
        }
    }

    /**
     * Reads the model from the DeviceSession rather than objectModelInfo; for a group it asks the
     * member wrapper for its channel 0, and a channel that is not a DeviceSession gives null.
     */
    public DMPObjectModelInfo getObjectModel(int channelIndex) {
        if (isGroup()) {
            DeviceWrapper deviceWrapper = getChannelWrapper(channelIndex);
            if (deviceWrapper != null) {
                return deviceWrapper.getObjectModel(0);
            }
            return null;
        } else {
            if (getChannel() instanceof DeviceSession) {
                return ((DeviceSession) getChannel()).getObjectModel();
            }
        }
        return null;
    }

    /**
     * pushStatus changes only when the result is done, but the caller's callback, if any, always
     * receives the result.
     */
    public void setDevicePushStatus(final boolean value, final Task2 callback) {
        DMPPushSDK.getInstance().getPushBindIntf().setDevicePushStatus(getDeviceId(), value, new Task2() {
            @Override
            public void execute(ApiResult result) {
                if (result.isDone()) {
                    LiveDataUtils.postOrSetValue(pushStatus, value);
                }
                if (callback != null) {
                    callback.execute(result);
                }
            }
        });
    }

    public String getDefaultChannelName() {
        return channel.getPlayerInfo().getFirmwareVersion(-1);
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    /**
     * Throws for a single device and when the member wrapper for channelIndex cannot be found.
     */
    public LiveData<DMPObjectModelInfo> getGroupObjectModelLive(int channelIndex) {
        if (!isGroup()) {
            throw new IllegalArgumentException("the device is not group, please use getSingleDeviceDmpObjectInfo");
        }
        // get the real deviceObjectInfo
        DeviceWrapper realDeviceWrapper = getChannelWrapper(channelIndex);
        if (realDeviceWrapper != null) {
            return realDeviceWrapper.getObjectModelLive(0);
        }
        throw new IllegalArgumentException("the real DeviceWrapper is null");
    }

    /**
     * Only 1 counts as success; any other value, including 0, posts CONNECT_FAILED to
     * channelState.
     */
    public void onConnectResult(int connectResult) {
        JaLog.infoLazy("DMP_DEVICE_LIST", () -> getServerStateLogMessage(connectResult));
        if (connectResult == 1) {
            // server connect success
            postChannelState(DeviceConnectState.CONNECT_SUCCESS);
        } else {
            postChannelState(DeviceConnectState.CONNECT_FAILED);
        }
    }

    private static String getServerStateLogMessage(int connectResult) {
        return "setServerConnectState" + connectResult;
    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    /**
     * Returns a GroupInfo or a DeviceInfo2, so callers must check the type.
     */
    public Object getGroupOrChannelInfo() {
        return isGroup() ? groupInfo : deviceInfo;
    }

    /**
     * For executeAction, exactly one method runs per delivered result, and none when the owner is
     * below STARTED.
     */
    public interface ActionCallback {
        void onFailure(DMPMessageError error);

        void onSuccess(DMPDeviceActionRespData data);
    }

    /**
     * Groups receive onResult(null, null, null) at once. After a load, executeDirect runs whatever
     * the load result was and re-checks the model, so a failed load also ends in onResult(null,
     * null, null). There is no lifecycle check here, unlike executeAction.
     */
    public void executeOrFetch(final DMPInputParams params, final IDMPActionCallback callback) {
        if (isGroup()) {
            if (callback != null) {
                callback.onResult(null, null, null);
            }
            return;
        }
        if (objectModelInfo == null) {
            //fetch device object model info
            loadObjectModel(getDeviceId(), new ResultDeliverer<DMPObjectModelInfo>() {
                @Override
                public void deliver(ApiResult res, DMPObjectModelInfo result) {
                    executeDirect(params, callback);
                }
            });
        } else {
            executeDirect(params, callback);
        }
    }

    private void executeDirect(DMPInputParams params, IDMPActionCallback callback) {
        if (objectModelInfo == null) {
            JaLog.infoLazy("DMP_DEVICE_LIST", () -> getObjectModelNullMessage());
            if (callback != null) {
                callback.onResult(null, null, null);
            }
            return;
        }
        DMPProductMessageAgent.executeAction(getDeviceId(), ObjectModelUtils.findFunId(objectModelInfo, params.getParamsName()), params.getParamsName(), params, (error, code, data) -> invokeCallback(callback, error, code, data));
    }

    private static String getObjectModelNullMessage() {
        return "the object model info is null";
    }

    /**
     * Passes the raw code through; the callback decides what success means, with no "200" check.
     */
    private static void invokeCallback(IDMPActionCallback callback, DMPMessageError error, String code, DMPDeviceActionRespData data) {
        if (callback != null) {
            callback.onResult(error, code, data);
        }
    }

    public LiveData<Boolean> getMqttConnected() {
        return mqttConnected;
    }

    /**
     * The state numbers 0 to 4 follow declaration order, so they match ordinal(); desc is a
     * display label.
     */
    public enum DeviceConnectState {
        IDLE("init", 0),
        CONNECTING("connecting", 1),
        CONNECT_SUCCESS("connect success", 2),
        CONNECT_FAILED("connect failed", 3),
        AUTH_FAILED("auth failed", 4);

        private final String desc;
        private final int state;

        DeviceConnectState(String desc, int state) {
            this.desc = desc;
            this.state = state;

        }

        public String getDesc() {
            return desc;
        }

        public int getState() {
            return state;
        }
    }

    public String getProductId() {
        if (isGroup()) {
            return groupInfo.getProductId();
        }
        return deviceInfo.getProductId();
    }

    /**
     * On a cache miss the model is stored only if the remote result is done, but the callback gets
     * the result either way. On a cache hit the model is stored and delivered with a new ApiResult
     * only when a callback is given.
     */
    private void loadObjectModel(final String deviceId, final ResultDeliverer<DMPObjectModelInfo> callback) {
        // read the local cache on a worker thread, or request from the network if nothing is cached
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                DMPObjectModelInfo cachedObjectModelInfo = DMPProductAgent.getProductObjectModelFromCache(deviceId);
                if (cachedObjectModelInfo == null) {
                    DMPProductAgent.getProductObjectModelFromRemote(deviceInfo.getDeviceId(), "zh", (result, object) -> {
                        if (result.isDone()) {
                            updateObjectModel(object, deviceId);
                        }
                        if (callback != null) {
                            callback.deliver(result, object);
                        }
                    });
                } else {
                    if (callback != null) {
                        updateObjectModel(cachedObjectModelInfo, deviceId);
                        callback.deliver(new ApiResult(), cachedObjectModelInfo);
                    }
                }
            }
        });
    }

    /**
     * For a group, the model goes to the first member camera whose id matches, into that member's
     * session only, and this wrapper's field stays unchanged. For a single device it is stored
     * here and in the channel, which must be a DeviceSession or the cast throws
     * ClassCastException.
     */
    private void updateObjectModel(DMPObjectModelInfo object, String deviceId) {
        if (isGroup()) {
            for (int i = 0; i < groupInfo.getCameraList().size(); i++) {
                if (groupInfo.getCameraList().get(i).getDeviceId().equals(deviceId)) {
                    DeviceWrapper deviceWrapper = getChannelWrapper(i);
                    if (deviceWrapper != null) {
                        CameraGroupBase channel = deviceWrapper.getChannel();
                        ((DeviceSession) channel).setObjectModel(object);
                    }
                    return;
                }
            }
        } else {
            objectModelInfo = object;
            ((DeviceSession) getChannel()).setObjectModel(objectModelInfo);
        }
    }

    /**
     * Each call returns a new, unshared LiveData. A loaded model is set at once, and LiveData
     * keeps it for observers attached later; otherwise fetchObjectModel may post twice, first the
     * cached model and then the remote one.
     */
    public LiveData<DMPObjectModelInfo> getObjectModelData() {
        MutableLiveData<DMPObjectModelInfo> data = new MutableLiveData<>();
        if (isGroup()) {
            throw new IllegalArgumentException("the device is group, please use getGroupDmpObjectInfo");
        }
        if (objectModelInfo != null) {
            postObjectModel(data, objectModelInfo);
        } else {
            fetchObjectModel(deviceInfo.getDeviceId(), data);
        }
        return data;
    }

    /**
     * LiveData.setValue must run on the main thread, hence postValue elsewhere; postValue keeps
     * only the latest value if several are posted before the main thread runs, so a cached and a
     * remote post in quick succession may surface as the remote one only.
     */
    private void postObjectModel(MutableLiveData<DMPObjectModelInfo> data, DMPObjectModelInfo info) {
        if (ThreadUtils2.isMainThread()) {
            data.setValue(info);
        } else {
            data.postValue(info);
        }
    }

    private void postConnectState(DeviceConnectState state) {
        if (ThreadUtils2.isMainThread()) {
            connectState.setValue(state);
        } else {
            connectState.postValue(state);
        }
    }

    /**
     * Unlike loadObjectModel, this always asks the remote service even after a cache hit, so the
     * remote model replaces the cached one. On a cache miss with a remote result that is not done,
     * data never receives a value.
     */
    private void fetchObjectModel(final String deviceId, final MutableLiveData<DMPObjectModelInfo> data) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                DMPObjectModelInfo cachedObjectModelInfo = DMPProductAgent.getProductObjectModelFromCache(deviceId);
                if (cachedObjectModelInfo != null) {
                    postObjectModel(data, cachedObjectModelInfo);
                    updateObjectModel(cachedObjectModelInfo, deviceId);
                }
                DMPProductAgent.getProductObjectModelFromRemote(deviceInfo.getDeviceId(), "zh", (result, object) -> {
                    if (result.isDone()) {
                        postObjectModel(data, object);
                        updateObjectModel(object, deviceId);
                    }
                });
            }
        });
    }

    private void postChannelState(DeviceConnectState state) {
        if (ThreadUtils2.isMainThread()) {
            channelState.setValue(state);
        } else {
            channelState.postValue(state);
        }
    }

    public LiveData<DeviceConnectState> getChannelState() {
        return channelState;
    }

    /**
     * Treats the value as signed hours and minutes packed as hhmm: 530 gives 5*3600 + 30*60 =
     * 19800 seconds; -330 gives hour -3 and minutes -30, because Java's remainder keeps the sign,
     * so -12600.
     */
    private long convertTimeZoneToSeconds(int timeZone) {
        if (timeZone == 0) {
            return 0;
        }
        int hour = timeZone / 100;
        int minutes = timeZone % 100;
        return hour * 60 * 60L + minutes * 60L;
    }

    /**
     * For a group, finds the first camera of the member device whose offset equals the group
     * camera's offset at index, for example member offsets [0, 3600] against 3600 give 1. Negative
     * indexes, single devices, empty lists and no match give 0.
     */
    public int getSubChannelIndex(int index) {
        if (index < 0) {
            return 0;
        }
        if (!isGroup()) {
            return 0;
        }
        List<CameraInfo> cameraInfos = getChannelWrapper(index).getDeviceInfo().getCameraList();
        if (CollectionUtils.isEmpty(cameraInfos)) {
            return 0;
        }
        for (int i = 0; i < cameraInfos.size(); i++) {
            if (cameraInfos.get(i).getTimeZoneOffset() == getTimeZoneOffset(index)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only devices with a cloud URL build or refresh the cache, copying the extra flags whenever
     * they differ. Otherwise it returns whatever was built before, which is null for groups and
     * for devices that never had a cloud URL.
     */
    public DeviceFlags getCacheInfo() {
        if (hasCloudUrl()) {
            DeviceExtra extra = deviceInfo.getExtra();
            int flag = extra.getFlags();
            if (cache == null) {
                cache = new DeviceFlags();
                cache.setFlags(flag);
            }
            if (cache.getFlags() != flag) {
                cache.setFlags(flag);
            }
        }
        return cache;
    }

    public DeviceExtra getDeviceProperties() {
        return deviceInfo.getExtra();
    }

    public long getSystemTimeZoneOffset() {
        // The cached property must be an Integer or the cast throws ClassCastException; a missing
        // property gives an offset of 0.
        Integer timeStamp = (Integer) DMPProductMessageAgent.getPropertyFromCache(getDeviceId(), ModelKeyDefine.SystemTimeTimeZone.getFunctionName());
        if (timeStamp != null) {
            return convertTimeZoneToSeconds(timeStamp.intValue());
        }
        return 0;
    }

    public String getDeviceKey() {
        if (isGroup()) {
            return groupInfo.getGroupId();
        } else {
            return deviceInfo.getDeviceId();
        }
    }

    /**
     * The first call always sends the request, and later calls send it only while pushStatus is
     * still null. A reply status of 0 gives false and any other status gives true, a request that
     * is not done also gives true, and a done reply with no info leaves the value unchanged. For
     * single devices it also starts an object model fetch, dropping the LiveData; the fetch still
     * stores the model through updateObjectModel.
     */
    public void requestPushStatus() {

        if (pushStatus.getValue() == null || !pushStatusRequested) {
            pushStatusRequested = true;
            DMPPushSDK.getInstance().getPushBindIntf().getDevicePushStatus(getDeviceId(), (classResult, memberSetStatusBindInfo) -> {
                if (classResult.isDone()) {
                    if (memberSetStatusBindInfo != null) {
                        if (memberSetStatusBindInfo.getStatus() == 0) {
                            LiveDataUtils.postOrSetValue(pushStatus, false);
                        } else {
                            LiveDataUtils.postOrSetValue(pushStatus, true);
                        }
                    }
                } else {
                    LiveDataUtils.postOrSetValue(pushStatus, true);
                }
            });
            //request device objectModel info
            if (!isGroup()) {
                getObjectModelData();
            }
        }
    }

    public boolean isPushEnabled() {
        if (pushStatus.getValue() != null) {
            return pushStatus.getValue();
        }
        return true;
    }

    public boolean isMqttConnecting() {
        return mqttConnecting;
    }

    public boolean hasCameraDash() {
        if (isGroup()) {
            return false;
        }
        if (deviceInfo != null) {
            List<String> types = deviceInfo.getTags();
            if (!CollectionUtils.isEmpty(types)) {
                return types.contains("camera_dash");
            }
        }
        return false;
    }

    /**
     * Reads the capability from the session's model; a missing or null value counts as false.
     */
    public boolean hasDoorbell() {
        if (isGroup()) {
            return false;
        }
        if (getChannel() instanceof DeviceSession) {
            DMPObjectModelInfo basicInfo = ((DeviceSession) getChannel()).getObjectModel();
            if (basicInfo != null) {
                return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(basicInfo, "Product.Capability.Doorbell"));
            }
        }
        return false;
    }

    public boolean hasCloudUrl() {
        if (isGroup()) {
            return false;
        }
        return deviceInfo.getExtra() != null && !TextUtils.isEmpty(deviceInfo.getExtra().getCloudUrl());
    }

    public CameraInfo getFirstChannelInfo() {
        if (!isGroup()) {
            if (CollectionUtils.isEmpty(deviceInfo.getCameraList())) {
                return null;
            }
            return deviceInfo.getCameraList().get(0);
        }
        return null;
    }

    /**
     * An entry with the same service id is removed and the new one is appended at the end, and two
     * null ids count as equal. Unlike setServiceDetails, refreshing is not recomputed.
     */
    public void addServiceDetail(DMPDvasServiceDetail newOne) {
        int index = CollectionUtils.indexOf(serviceDetails, newOne, new CollectionUtils.Matcher<DMPDvasServiceDetail, DMPDvasServiceDetail>() {
            @Override
            public boolean matches(DMPDvasServiceDetail item, DMPDvasServiceDetail findItem) {
                return TextUtils.equals(item.getServiceId(), findItem.getServiceId());
            }
        });
        if (index >= 0) {
            serviceDetails.remove(index);
        }
        serviceDetails.add(newOne);
    }

    public boolean isGroup() {
        return groupInfo != null;
    }

    /**
     * A null channel or one that is not a DeviceSession counts as offline.
     */
    public boolean isChannelOnline() {
        return channel instanceof DeviceSession ? ((DeviceSession) channel).isConnected()
                : false;
    }

    public boolean isSupportedFeature() {
        return false;
    }

    private String getConnectDeviceMessage(int channelIndex) {
        return "connect Device the deviceId is " + getDeviceId() + " channel: " + channelIndex;
    }

    private static String getStartConnectMessage() {
        return "start connect Mqtt";
    }

    private static String getAlreadyConnectedMessage() {
        return "Mqtt is already connected";
    }

    private static String getConnectFailedMessage() {
        return "connect MQTT failed";
    }

    private String getConnectSuccessMessage() {
        return "connect MQTT ok!" + getDeviceId();
    }

    /**
     * MQTT is attempted even when there is no channel; connectMqtt itself ignores groups.
     */
    public void connectChannel(int channelIndex) {
        JaLog.infoLazy("DMP_DEVICE_LIST", () -> getConnectDeviceMessage(channelIndex));
        if (getChannel() != null) {
            getChannel().connectChannel(channelIndex);
        }
        connectMqtt();
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    /**
     * Does nothing for groups or for channels that are not a DeviceSession. If the session is
     * already connected, listeners get onConnectSuccess again but onMqttConnected is not rerun.
     */
    public void connectMqtt() {
        JaLog.infoLazy("DMP_DEVICE_LIST", DeviceWrapper::getStartConnectMessage);
        if (isGroup()) {
            return;
        }
        if (channel instanceof DeviceSession) {
            final DeviceSession deviceSession = (DeviceSession) channel;
            if (deviceSession.isConnected()) {
                if (Boolean.TRUE != mqttConnected.getValue()) {
                    LiveDataUtils.postOrSetValue(mqttConnected, true);
                }
                for (final ConnectCallback listener : connectListeners) {
                    if (listener != null) {
                        // Listeners are queued with ThreadUtils2.post rather than called inline,
                        // so they run after this method returns.
                        ThreadUtils2.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onConnectSuccess();
                            }
                        });
                    }
                }
                JaLog.infoLazy("DMP_DEVICE", () -> getAlreadyConnectedMessage());
                return;
            }
            deviceSession.setConnectListener(new ConnectCallback() {
                @Override
                public void onConnectFail() {
                    mqttConnecting = false;
                    JaLog.infoLazy("DMP_DEVICE_LIST", () -> getConnectFailedMessage());
                    // postValue is used unconditionally here because this callback may arrive on
                    // any thread.
                    mqttConnected.postValue(false);
                    for (final ConnectCallback listener : connectListeners) {
                        if (listener != null) {
                            ThreadUtils2.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onConnectFail();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onConnectSuccess() {
                    mqttConnecting = false;
                    mqttConnected.postValue(true);
                    JaLog.infoLazy("DMP_DEVICE_LIST", () -> getConnectSuccessMessage());
                    // Runs before the listeners are queued, so by the time a listener runs
                    // controller.init() has already been called.
                    DeviceWrapper.this.onMqttConnected();
                    for (final ConnectCallback listener : connectListeners) {
                        if (listener != null) {
                            ThreadUtils2.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onConnectSuccess();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onDisonnected() {
                    // mqttConnecting is left as it was; a later success runs onMqttConnected
                    // again.
                    mqttConnected.postValue(false);
                    for (final ConnectCallback listener : connectListeners) {
                        if (listener != null) {
                            ThreadUtils2.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDisonnected();
                                }
                            });
                        }
                    }
                }
            });
            // Set before connectMqtt() so that a callback fired during the call can clear it.
            mqttConnecting = true;
            deviceSession.connectMqtt();
        }
    }

    // ---- the same values under the names other screens call them by

    public int getCameraCount() {
        return getChannelCount();
    }

    public int getChannelNum() {
        return getChannelCount();
    }

    /**
     * The argument is a group channel index, which getSubChannelIndex maps to a camera index on
     * the member device.
     */
    public int getChannelIndex(int index) {
        return getSubChannelIndex(index);
    }

    public DeviceWrapper getSubDevice(int index) {
        return getChannelWrapper(index);
    }

    public CameraGroupBase getDevice() {
        return getChannel();
    }

    public DMPObjectModelInfo getObjectModelInfo(int channelIndex) {
        return getObjectModel(channelIndex);
    }

    /** The ability and share-permission flags of the device (see getCacheInfo). */
    public DeviceFlags getPermissions() {
        return getCacheInfo();
    }

    public DeviceFlags getPermission() {
        return getCacheInfo();
    }

    /** The device as listed, whose extra parameters carry its permission flags; null for a group. */
    public DeviceInfo2 getPermissionInfo() {
        return deviceInfo;
    }

    /** The storage (TF card) state, see DeviceController. */
    public DeviceController getStorageState() {
        return getController();
    }

    public DeviceController getTfCardState() {
        return getController();
    }

    public long getTimeOffset() {
        return getSystemTimeZoneOffset();
    }

    /** A car DVR is a device tagged "camera_dash". */
    public boolean isCarDvr() {
        return hasCameraDash();
    }

    public boolean isDirectMode() {
        // Always false, since isSupportedFeature returns false.
        return isSupportedFeature();
    }

    public boolean isOnline() {
        return isChannelOnline();
    }

    /** A device another account shared with this one. */
    public boolean isShared() {
        // False for groups and when no deviceInfo is set.
        return !isGroup() && deviceInfo != null && deviceInfo.isShared();
    }
}
