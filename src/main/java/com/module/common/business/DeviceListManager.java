/*
 * Keeps the app's in-memory registry of cameras and camera groups, each held in a DeviceWrapper
 * with its session channel and connection state. updateDeviceList reconciles a server device list:
 * it creates or refreshes wrappers, drops devices no longer listed, requests their online status
 * and cloud services, then runs queued setting actions. updateGroups and the create methods do
 * similar work for groups and the temporary playback and preview groups. deviceMap indexes every
 * wrapper by id, while deviceList holds only the devices of the latest list in server order. The
 * single instance, created on first getInstance, also listens for connectivity changes and
 * reconnects auto-reconnect devices once the network settles.
 */
package com.module.common.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.jdmpDvas.api.DMPDvasAgent;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceDetail;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceList;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceStatusList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceStatusResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.ralrevio.sdk.mqtt.api.callback.IDMPActionCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.module.common.R;
import com.module.common.business.action.DeviceActionKeyDefine;
import com.module.common.log.JaLog;

import devicemodel.GroupInfo;
import devicemodel.CameraInfo;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;
import devicemodel.GroupList;

import util.CollectionUtils;
import util.NameUtils;
import app.util.NetworkUtils2;
import app.util.PrefsUtils;
import app.util.TextLengthUtils;

import app.callback2.ResultDeliverer;
import app.core.AppContextProvider;
import app.response.ApiResult;
import device.action.DeviceActionParam;
import device.camera.DeviceSession;
import device.camera.DmpSdk;
import app.thread.pool.ThreadUtils2;
import modules.ModuleManager;
import controller.DeviceController;
import camera.CameraGroupBase;
import bus.LiveDataBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceListManager {

	/**
	 * Every wrapper by id: listed devices, groups by group id, and the temp_play_back and
	 * temp_pre_view entries; the unselected-group placeholder id is never stored here.
	 */
	private ConcurrentHashMap<String, DeviceWrapper> deviceMap = new ConcurrentHashMap();

	/**
	 * Only the devices from the most recent updateDeviceList, in server order; groups never enter
	 * it.
	 */
	private List<DeviceWrapper> deviceList = new CopyOnWriteArrayList();

	/**
	 * Setting actions queued by addPendingAction, applied and then dropped at the end of the next
	 * updateDeviceList.
	 */
	private final List<DeviceActionParam> pendingActions = new ArrayList<>();

	/**
	 * Active cloud services across all devices, at most one per service id, rebuilt by
	 * refreshCloudServiceList and filtered by updateServiceDetail.
	 */
	private final List<DMPDvasServiceDetail> serviceDetails = new CopyOnWriteArrayList<>();

	/**
	 * Main-thread handler used to debounce the connectivity reconnect.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Kept as one instance so removeCallbacks can cancel an earlier posted reconnect before a new
	 * one is scheduled.
	 */
	private final Runnable connectivityRunnable;

	/**
	 * Each queued action is applied through the device setting module and removed via the
	 * iterator. Actions of any other type are removed without effect, so the queue is empty
	 * afterwards.
	 */
	private void applyPendingActions() {
		if(CollectionUtils.isEmpty(pendingActions)) {
			return;
		}
		Iterator<DeviceActionParam> iterator = pendingActions.iterator();
		while(iterator.hasNext()) {
			DeviceActionParam deviceActionParam = iterator.next();
			if(deviceActionParam.getAction() == DeviceActionKeyDefine.ENABLE_AUTO_DEVICE_UPGRADE) {
				ModuleManager.getInstance().getDeviceSettingModule().setDeviceAutoUpgradeByDeviceId(true, deviceActionParam.getKey());
			}
			else if(deviceActionParam.getAction() == DeviceActionKeyDefine.SET_DEVICE_CHANNEL_NAME) {
				// The value is cast to String, so a channel-name action must carry a string value.
				ModuleManager.getInstance().getDeviceSettingModule().setDeviceChannelNameByDeviceId(deviceActionParam.getKey(), (String) deviceActionParam.getValue());
			}
			iterator.remove();
		}
	}

	private DeviceController getDeviceConfig(String deviceId) {
		DeviceWrapper deviceWrapper = getDeviceWrapper(deviceId);
		if(deviceWrapper != null) return deviceWrapper.getController();
		return null;
	}

	private DeviceListManager() {
		// Created once so the broadcast handler cancels and reposts the same reference.
		connectivityRunnable = () -> reconnectDevicesIfNetworkAvailable();
		BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action == null) return;

				// Each connectivity change resets the transfer state, then replaces any pending
				// reconnect with one 4000 ms later. For broadcasts at 0 s, 1 s and 2 s, only the
				// last one's run happens, at 6 s.
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					DmpSdk.resetTransfer();
					handler.removeCallbacks(connectivityRunnable);
					handler.postDelayed(connectivityRunnable, 4000);
				}
			}
		};

		// 注册广播接收器，并传入上下文
		Context appContext = AppContextProvider.getContext();
		// Registered on the application context rather than a screen context, so it is tied to the
		// app's lifetime.
		appContext.getApplicationContext().registerReceiver(reconnectReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Runs on the main thread via the handler. It does nothing when offline; otherwise it asks
	 * every auto-reconnect device in deviceList to connect channel 0.
	 */
	private void reconnectDevicesIfNetworkAvailable() {
		Context appContext = AppContextProvider.getContext();
		if(!NetworkUtils2.isNetworkAvailable(appContext)) {
			return;
		}
		List<DeviceWrapper> list = getDeviceList();
		if (list == null || list.isEmpty()) return;

		for (DeviceWrapper item : list) {
			if (item.isAutoReconnect()) {
				item.connectChannel(0);
			}
		}
	}
	/**
	 * Holder idiom: class initialization creates the instance, and registers the receiver, once,
	 * on the first getInstance call.
	 */
	private static class InstanceHolder {
		private static final DeviceListManager instance = new DeviceListManager();
	}

	public static DeviceListManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Builds a new, unregistered wrapper of device type 16 for the placeholder id on every call,
	 * so callers never share it.
	 */
	private DeviceWrapper createTempGroupWrapper() {
		DeviceInfo2 deviceInfo = new DeviceInfo2();
		deviceInfo.setDeviceId("dmp_temp_group_not_select_device_id");
		deviceInfo.setDeviceType(16);
		DeviceSession channel = DmpSdk.getInstance().buildSession(deviceInfo);
		return new DeviceWrapper(channel, deviceInfo);
	}

    /**
     * True only when both groups are non-null and have non-empty camera lists of equal size
     * holding the same CameraInfo references at each index. Because != compares identity, equal
     * but separately built objects, or the same cameras reordered, count as different; two empty
     * lists also count as different.
     */
    public static boolean isSameDeviceList(GroupInfo groupInfo,  GroupInfo currentGroupInfo) {
        if (groupInfo == null || currentGroupInfo == null) {
            return false;
        }
        if (CollectionUtils.isEmpty(groupInfo.getCameraList()) || CollectionUtils.isEmpty(currentGroupInfo.getCameraList())) {
            return false;
        }
        if (groupInfo.getCameraList().size() != currentGroupInfo.getCameraList().size()) {
            return false;
        }
        for (int i = 0; i < groupInfo.getCameraList().size(); i++) {
            if (groupInfo.getCameraList().get(i) != currentGroupInfo.getCameraList().get(i)) {
                return false;
            }
        }
        return true;
    }


	/**
	 * Returns null for a null info or a device number of zero or below, so such wrappers carry no
	 * channel.
	 */
	private CameraGroupBase createDeviceSession(DeviceInfo2 deviceInfo) {
		if(deviceInfo != null && deviceInfo.getDeviceNo() > 0) {
			return DmpSdk.getInstance().buildSession(deviceInfo);
		} else {
			return null;
		}
	}

	private CameraGroupBase createGroupSession(GroupInfo groupInfo) {
		return DmpSdk.getInstance().createChannel(groupInfo);
	}

	/**
	 * Removes the first camera with this id from every group. A group left with no cameras is
	 * deleted on the server with no callback and dropped from deviceMap, which iteration over a
	 * ConcurrentHashMap tolerates.
	 */
	private void removeServiceById(long id) {
		for(DeviceWrapper deviceWrapper: deviceMap.values()) {
			if(deviceWrapper.isGroup() && deviceWrapper.getGroupInfo() != null && !CollectionUtils.isEmpty(deviceWrapper.getGroupInfo().getCameraList())) {
				for(int i = 0; i < deviceWrapper.getGroupInfo().getCameraList().size(); i++) {
					if(deviceWrapper.getGroupInfo().getCameraList().get(i).getId() == id) {
						deviceWrapper.getGroupInfo().getCameraList().remove(i);
						break;
					}
				}
				if(CollectionUtils.isEmpty(deviceWrapper.getGroupInfo().getCameraList())) {
					deleteGroup(deviceWrapper.getDeviceId(), null);
				}
			}
		}
	}

	/**
	 * Returns the live copy-on-write list itself, so callers can iterate while updates replace its
	 * contents.
	 */
	public List<DeviceWrapper> getDeviceList() {
		return deviceList;
	}

	public LiveData<DeviceWrapper.DeviceConnectState> getConnectState(String deviceId) {
		DeviceWrapper deviceWrapper =  deviceMap.get(deviceId);
		if(deviceWrapper == null) return null;
		return deviceWrapper.getConnectState();
	}

	/**
	 * Collects each listed wrapper's product id in list order.
	 */
	public List<String> getDeviceIds(){
		List<String> deviceIds = new ArrayList<>();
		for (int i = 0; i < deviceList.size(); i++) {
			deviceIds.add(deviceList.get(i).getProductId());
		}
		return deviceIds;
	}

	/**
	 * 获取设备名称
	 */
	public String getDeviceName(String deviceId, boolean allowOffline) {
		// Returns empty for a blank or unknown id, and for a device with a cloud URL when
		// allowOffline is false; otherwise returns the wrapper's product id.
		if(TextUtils.isEmpty(deviceId)){
			return "";
		}
		if(deviceMap.get(deviceId) == null) {
			return "";
		}
		if(!allowOffline && deviceMap.get(deviceId).hasCloudUrl()) {
			return "";
		}
		return deviceMap.get(deviceId).getProductId();
	}

	/**
	 * A blank id gives null, and the placeholder id gives a fresh temporary wrapper instead of a
	 * map lookup; any other id gives the mapped wrapper or null.
	 */
	public DeviceWrapper getDeviceWrapper(String deviceId) {
		if(TextUtils.isEmpty(deviceId)) {
			JaLog.debugLazy("DMP_DEVICE_LIST", () -> "getDeviceWrapperByDeviceId: deviceId is empty");
			return null;
		}
		if(deviceId.equals("dmp_temp_group_not_select_device_id")) {
			return createTempGroupWrapper();
		}
		DeviceWrapper result = deviceMap.get(deviceId);
		if(result == null){
			JaLog.debugLazy("DMP_DEVICE_LIST", () -> "getDeviceWrapperByDeviceId: deviceId is not exist");
		}
		return result;
	}

	public List<DMPDvasServiceDetail> getServiceDetails() {
		return serviceDetails;
	}

	/**
	 * Null for an unknown id; the channel itself may also be null for a device built without a
	 * session.
	 */
	public CameraGroupBase getDeviceSession(String deviceId) {
		DeviceWrapper deviceWrapper = deviceMap.get(deviceId);
		if(deviceWrapper == null) return null;
		return deviceWrapper.getChannel();
	}

	/**
	 * Filters deviceList by hasCloudUrl into a new list, so groups are never included.
	 */
	public List<DeviceWrapper> getOnlineDevices() {
		List<DeviceWrapper> list = new ArrayList<>();
		for(DeviceWrapper item: deviceList) {
			if(item.hasCloudUrl()) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Reconciles local state in this order: create or update wrappers, drop devices missing from
	 * the result, rebuild deviceList, request status, refresh cloud services, apply pending
	 * actions.
	 */
	public void updateDeviceList(DeviceListResult deviceListResult) {
		List<String> deviceIds = new ArrayList<>();
        // With an empty map every device is new; otherwise existing wrappers are kept, so their
        // channels and connection state survive the refresh.
        if(deviceMap.isEmpty()){
            for(int i = 0; i < deviceListResult.getDevices().size(); i++) {
                DeviceInfo2 deviceInfo = deviceListResult.getDevices().get(i);
                CameraGroupBase channel = createDeviceSession(deviceInfo);
                DeviceWrapper deviceWrapper = new DeviceWrapper(channel, deviceInfo);
                // Only positions 0 to 7 auto-reconnect; with 10 devices, indices 8 and 9 get
                // false. The rule is reapplied on every update, so a device moved past position 7
                // loses auto-reconnect.
                if(i < 8) {
                    deviceWrapper.setAutoReconnect(true);
                }
                else {
                    deviceWrapper.setAutoReconnect(false);
                }
				deviceIds.add(deviceInfo.getDeviceId());
                deviceMap.put(deviceInfo.getDeviceId(), deviceWrapper);
            }
        }
        else {
            for(int i = 0; i < deviceListResult.getDevices().size(); i++) {
                DeviceInfo2 deviceInfo = deviceListResult.getDevices().get(i);
				deviceIds.add(deviceInfo.getDeviceId());
                if(deviceMap.get(deviceInfo.getDeviceId()) == null) {
                    CameraGroupBase channel = createDeviceSession(deviceInfo);
                    DeviceWrapper deviceWrapper = new DeviceWrapper(channel, deviceInfo);
                    if(i < 8) {
                        deviceWrapper.setAutoReconnect(true);
                    }
                    else {
                        deviceWrapper.setAutoReconnect(false);
                    }
                    deviceMap.put(deviceInfo.getDeviceId(), deviceWrapper);
                }
                else {
                    DeviceWrapper deviceWrapper = deviceMap.get(deviceInfo.getDeviceId());
                    // Group wrappers keep their group info; only plain devices take the new
                    // DeviceInfo2.
                    if(!deviceWrapper.isGroup()) {
                        deviceWrapper.setDeviceInfo(deviceInfo);
                    }
                    if(i < 8) {
                        deviceWrapper.setAutoReconnect(true);
                    }
                    else {
                        deviceWrapper.setAutoReconnect(false);
                    }
                }
            }
        }

		// After every id still in the result is removed, deviceList holds only the wrappers absent
		// from the new list.
		for(DeviceInfo2 item: deviceListResult.getDevices()) {
			CollectionUtils.removeMatching(deviceList, item.getDeviceId(), new CollectionUtils.Matcher<DeviceWrapper, String>() {
				@Override
				public boolean matches(DeviceWrapper deviceWrapper, String s) {
					return deviceWrapper.getDeviceId().equals(s);
				}
			});
		}

		// Those stale wrappers leave deviceMap and get closeMqtt. Groups and temporary entries are
		// untouched because they were never in deviceList.
		if(CollectionUtils.isNotEmpty(deviceList)) {
			for(DeviceWrapper deviceWrapper: deviceList) {
				String deviceId = deviceWrapper.getDeviceId();
				JaLog.infoLazy("DMP_DEVICE_LIST", () -> "deviceId:" + deviceId + " is not in the list, so remove it");
				deviceMap.remove(deviceId);
				deviceWrapper.closeMqtt();
			}
		}

		// Rebuilt in server order, and each wrapper is asked to request its push status.
		deviceList.clear();
        for(DeviceInfo2 item: deviceListResult.getDevices()) {
            DeviceWrapper deviceWrapper = deviceMap.get(item.getDeviceId());
			if(deviceWrapper != null) {
				deviceList.add(deviceWrapper);
				deviceWrapper.requestPushStatus();
			}
        }

		if(!CollectionUtils.isEmpty(deviceIds)){
			// Asks for the online status of every id in the result and passes each reported status
			// to the matching wrapper's onConnectResult.
			DMPDeviceListSDK.getDeviceDelegatePlugin().obtainDeviceStatusWithDeviceIds(deviceIds, new ResultDeliverer<DMPDeviceStatusList>() {
				@Override
				public void deliver(ApiResult apiResult, DMPDeviceStatusList result) {
					if(apiResult.isDone() && result != null && !CollectionUtils.isEmpty(result.getList())) {
						for(DMPDeviceStatusResult item: result.getList()) {
							if(apiResult.isDone()){
								DeviceWrapper deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(item.getDeviceID());
								if(deviceWrapper != null) {
									deviceWrapper.onConnectResult(item.getStatus());
								}
							}else {
								DeviceWrapper deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(item.getDeviceID());
								if(deviceWrapper != null){
									deviceWrapper.onConnectResult(0);
								}
							}

						}
					}
				}
			});
		}

        // Runs after the map is updated, so asynchronous service results find their wrappers;
        // pending actions are applied last.
        refreshCloudServiceList();
		applyPendingActions();
    }


    /**
     * Adds wrappers for unseen groups and rebuilds the channel of a group whose camera list
     * differs by isSameDeviceList. Groups absent from groupList stay in deviceMap.
     */
    public void updateGroups(GroupList groupList) {
        for(int i = 0; i < groupList.getGroups().size(); i++) {
            GroupInfo groupInfo = groupList.getGroups().get(i);
            DeviceWrapper deviceWrapper = deviceMap.get(groupInfo.getGroupId());
            if(deviceWrapper == null) {
                CameraGroupBase channel = createGroupSession(groupInfo);
                DeviceWrapper newDeviceWrapper = new DeviceWrapper(channel, groupInfo);
                deviceMap.put(groupInfo.getGroupId(), newDeviceWrapper);
            }
            else {
                // A group with an empty camera list is rebuilt on every call, because
                // isSameDeviceList returns false for it.
                if(!isSameDeviceList(deviceWrapper.getGroupInfo(), groupInfo)) {
                    CameraGroupBase channel = createGroupSession(groupInfo);
                    deviceWrapper.setGroupInfo(groupInfo);
                    if(deviceWrapper.getChannel() != null) deviceWrapper.getChannel().release();
                    deviceWrapper.setChannel(channel);
                }
            }
        }
    }

	/**
	 * Unconditionally replaces the group info and channel, releasing any previous channel; a null
	 * groupInfo leaves the wrapper unchanged.
	 */
	public void updateWrapperInfo(DeviceWrapper deviceWrapper, GroupInfo groupInfo) {
		if(groupInfo == null) return;
		deviceWrapper.setGroupInfo(groupInfo);
		if(deviceWrapper.getChannel() != null) deviceWrapper.getChannel().release();
		deviceWrapper.setChannel(createGroupSession(deviceWrapper.getGroupInfo()));
	}

    /**
     * Results go to CloudServiceListCallback, which stores them on this wrapper.
     */
    private void loadCloudServices(String deviceId, DeviceWrapper deviceWrapper) {
        DMPDvasAgent.getCloudServiceApi().obtainDeviceServiceList(deviceId, deviceWrapper.getChannelIndexes(), new CloudServiceListCallback(this, deviceWrapper, deviceId));
    }

	/**
	 * Handles plain devices only. The fetch runs on the main handler 1000 ms later, using the
	 * wrapper captured now even if the map entry changes meanwhile.
	 */
	public void scheduleDeviceRefresh(String deviceId) {
		DeviceWrapper deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
		if(deviceWrapper != null && !deviceWrapper.isGroup()) {
			ThreadUtils2.getMainHandler().postDelayed(() -> loadCloudServices(deviceId, deviceWrapper), 1000);
		}
	}

	/**
	 * Same reconnect pass as the connectivity handler, but on a pool thread and without the
	 * network check.
	 */
	public void runReconnectAsync() {
		ThreadUtils2.execute(() -> reconnectDevices());
	}

	private void reconnectDevices() {
		List<DeviceWrapper> list = getDeviceList();
		if (list == null || list.isEmpty()) return;
		for (DeviceWrapper item : list) {
			if (item.isAutoReconnect()) {
				item.connectChannel(0);
			}
		}
	}

	/**
	 * Releases the existing wrapper's channel, then stores a fresh wrapper; nothing on the old
	 * wrapper, such as its controller, is carried over.
	 */
	public void createGroupDevice(List<CameraInfo> list, String groupId) {
		DeviceWrapper deviceWrapper = deviceMap.get(groupId);
		if(deviceWrapper != null) deviceWrapper.getChannel().release();
		GroupInfo groupInfo = new GroupInfo();
		groupInfo.setGroupId(groupId);
		groupInfo.setGroupType("Group");
		groupInfo.setCameraList(list);
		CameraGroupBase channel = createGroupSession(groupInfo);
		DeviceWrapper newDeviceWrapper = new DeviceWrapper(channel, groupInfo);
		deviceMap.put(groupId, newDeviceWrapper);
	}

	/**
	 * The group borrows the controller of the first camera's device when that device is mapped.
	 * The new wrapper is stored before the previous temp_play_back channel is released.
	 */
	public void createTempPlayBack(List<CameraInfo> list) {
		GroupInfo groupInfo = new GroupInfo();
		groupInfo.setGroupId("temp_play_back");
		groupInfo.setGroupType("Group");
		groupInfo.setCameraList(list);
		CameraGroupBase channel = createGroupSession(groupInfo);
		DeviceWrapper deviceWrapper = new DeviceWrapper(channel, groupInfo);
		if(list != null && !list.isEmpty()) {
			DeviceController deviceController = getDeviceConfig(list.get(0).getDeviceId());
			if(deviceController != null) deviceWrapper.setController(deviceController);
		}
		DeviceWrapper oldWrapper = deviceMap.put("temp_play_back", deviceWrapper);
		if(oldWrapper != null && oldWrapper.getChannel() != null) oldWrapper.getChannel().release();
	}

	/**
	 * Same replacement pattern as createTempPlayBack, under temp_pre_view with type Multiview, but
	 * no controller is attached.
	 */
	public void createTempPreView(List<CameraInfo> list) {
		GroupInfo groupInfo = new GroupInfo();
		groupInfo.setGroupId("temp_pre_view");
		groupInfo.setGroupType("Multiview");
		groupInfo.setCameraList(list);
		CameraGroupBase channel = createGroupSession(groupInfo);
		DeviceWrapper deviceWrapper = new DeviceWrapper(channel, groupInfo);
		DeviceWrapper oldWrapper = deviceMap.put("temp_pre_view", deviceWrapper);
		if(oldWrapper != null && oldWrapper.getChannel() != null) oldWrapper.getChannel().release();
	}

	/**
	 * Not applied now; the action waits for the next updateDeviceList.
	 */
	public void addPendingAction(DeviceActionParam deviceActionParam) {
		pendingActions.add(deviceActionParam);
	}

	/**
	 * Upserts by service id: any entry with the same id is removed. The new one is added only if
	 * its bind status is 2 and its end time in seconds is still ahead, e.g. endTime 1700 becomes
	 * 1700000 ms for the comparison. An update failing either test just deletes the entry.
	 */
	public void updateServiceDetail(DMPDvasServiceDetail dmpDvasServiceDetail) {
		int index = CollectionUtils.indexOf(serviceDetails, dmpDvasServiceDetail, new CollectionUtils.Matcher<DMPDvasServiceDetail, DMPDvasServiceDetail>() {
			@Override
			public boolean matches(DMPDvasServiceDetail item1, DMPDvasServiceDetail item2) {
				return TextUtils.equals(item1.getServiceId(), item2.getServiceId());
			}
		});
		if(index >= 0) {
			serviceDetails.remove(index);
		}
		if(dmpDvasServiceDetail.getBindStatus() == 2 && dmpDvasServiceDetail.getEndTime() * 1000L > System.currentTimeMillis()) {
			serviceDetails.add(dmpDvasServiceDetail);
		}
	}

    /**
     * Returns a localized error message, or null when the name is acceptable. Blank or invalid
     * names fail first, then names exceeding length 32 as measured by TextLengthUtils.
     */
    public String validateGroupName(String name) {
        if(name == null || TextUtils.isEmpty(name.trim()) || NameUtils.isInvalidName(name)) {
            return AppContextProvider.getContext().getString(R.string.devicelist_group_names_empty_special);
        }
        if(TextLengthUtils.isTextLengthExceeded(name, 32)) {
            return AppContextProvider.getContext().getString(R.string.devicelist_group_name_sexceed_32);
        }
        return null;
    }

    /**
     * Clears the per-device preference keys and the preset cache even when no wrapper is mapped.
     * It then removes the wrapper from both collections and calls closeMqtt.
     */
    private void removeDeviceLocally(String deviceId) {
		PrefsUtils.remove("_enable_live_sound_" + deviceId);
		PrefsUtils.remove("_enable_event_sound_" + deviceId);
		PrefsUtils.remove("have_been_show_set_sdcard_pwd_" + deviceId);
		PrefsUtils.remove("have_been_show_verify_sdcard_pwd_" + deviceId);
		ModuleManager.getInstance().getDisplayModule().cleanPresetCache(deviceId);
        DeviceWrapper deviceWrapper = deviceMap.remove(deviceId);
        if(deviceWrapper != null){
			JaLog.infoLazy("DMP_DEVICE_LIST", () -> "removeDevice In Map step done...");
			boolean removed = deviceList.remove(deviceWrapper);
			if(removed){
				JaLog.infoLazy("DMP_DEVICE_LIST", () -> "removeDevice In List step done...");
			}
			deviceWrapper.closeMqtt();
		}else {
			JaLog.infoLazy("DMP_DEVICE_LIST", () -> "removeDeviceInMap empty!");
		}
	}

	/**
	 * Clears the shared list at once, so it stays empty until the asynchronous response arrives.
	 * Each returned service is then attached to its wrapper when known and passed through
	 * updateServiceDetail's filter.
	 */
	private void refreshCloudServiceList() {
		serviceDetails.clear();
		DMPDvasAgent.getCloudServiceApi().obtainUserCompatServiceList(new ResultDeliverer<DMPDvasServiceList>() {

			@Override
			public void deliver(ApiResult apiResult, DMPDvasServiceList dmpDvasServiceList) {
				if(!apiResult.isDone() || dmpDvasServiceList == null || CollectionUtils.isEmpty(dmpDvasServiceList.getList())) return;

				for(DMPDvasServiceDetail item: dmpDvasServiceList.getList()) {
					DeviceWrapper deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(item.getDeviceID());
					if(deviceWrapper != null) deviceWrapper.addServiceDetail(item);
					updateServiceDetail(item);
				}
			}
		});
	}

	/**
	 * Returns null for an unknown id; otherwise starts connecting channel 0 and returns the
	 * wrapper's state LiveData to observe the outcome.
	 */
	public LiveData<DeviceWrapper.DeviceConnectState> connectDevice(String deviceId) {
		DeviceWrapper deviceWrapper = deviceMap.get(deviceId);
		if(deviceWrapper == null) return null;
		deviceWrapper.connectChannel(0);
		JaLog.infoLazy("DMP_DEVICE_LIST", () -> "requesr connect " + deviceId);
		return deviceWrapper.getConnectState();
	}

	/**
	 * Unknown ids and groups return without calling the callback. Otherwise one of three server
	 * paths runs; on success each removes the device locally, calls removeServiceById and posts
	 * true on delete_device. The callback receives the server result whether or not it succeeded.
	 */
	public void deleteDevice(final String deviceId,  final ResultDeliverer<DMPSimpleResult> callback) {
		DeviceWrapper deviceWrapper = deviceMap.get(deviceId);
		if (deviceWrapper == null || deviceWrapper.isGroup()) {
			return;
		}

		// Devices with a cloud URL are removed through the share plugin, without a ResetDefault
		// command.
		if (deviceWrapper.hasCloudUrl()) {
			List<String> deviceIds = new ArrayList();
			deviceIds.add(deviceId);
			DMPDeviceListSDK.getSharePlugin().deleteShareDevice(deviceIds, new ResultDeliverer<DMPSimpleResult>() {
				@Override
				public void deliver(ApiResult apiResult, DMPSimpleResult result) {
					if (apiResult.isDone()) {
						removeDeviceLocally(deviceId);
						removeServiceById(deviceWrapper.getDefaultTimeZoneOffset());
						LiveDataBus.get().with("delete_device", Boolean.class).postValue(true);
					}
					if (callback != null) {
						callback.deliver(apiResult, result);
					}
				}
			});
		} else {

			// A device with an active service on any channel is unbound from the cloud first;
			// deletion continues in deleteDeviceAfterUnbind.
			if (DeviceUtils.hasActiveServiceOnAnyChannel(deviceWrapper)) {
				DMPDvasAgent.getCloudServiceApi().deviceUnBindCloud(deviceId, deviceWrapper.getChannelIndexes(), (apiResult, result) -> deleteDeviceAfterUnbind(callback,
						deviceId,
						deviceWrapper, apiResult, result));
			} else {
				DMPDeviceListSDK.getDeviceDelegatePlugin().deleteDevice(deviceId, new ResultDeliverer<DMPSimpleResult>() {
					@Override
					public void deliver(ApiResult apiResult, DMPSimpleResult result) {
						if (apiResult.isDone()) {
							// The ResetDefault command is sent before removeDeviceLocally calls
							// closeMqtt, and its result is only logged.
							deviceWrapper.executeOrFetch(new DMPInputParams("R.SystemOperation", 1, "{\"Operate\": \"ResetDefault\"}"), new IDMPActionCallback() {
								@Override
								public void onResult(DMPMessageError dmpMessageError, String s, DMPDeviceActionRespData dmpDeviceActionRespData) {
									JaLog.infoLazy("DMP_DEVICE_LIST", () -> "ResetDefault done...");
								}
							});
							removeDeviceLocally(deviceId);
							removeServiceById(deviceWrapper.getDefaultTimeZoneOffset());
							LiveDataBus.get().with("delete_device", Boolean.class).postValue(true);
						}
						if (callback != null) {
							callback.deliver(apiResult, result);
						}
					}
				});
			}
		}
	}

	/**
	 * A failed unbind goes to the callback and stops here. Otherwise the device is deleted and, on
	 * success, reset and removed locally like the direct path.
	 */
	private void deleteDeviceAfterUnbind(final ResultDeliverer<DMPSimpleResult> callback,
										 final String deviceId,
										 final DeviceWrapper deviceWrapper,
										 ApiResult apiResult,
										 final DMPSimpleResult result) {
		if (!apiResult.isDone()) {
			if(callback != null) callback.deliver(apiResult, result);
			return;
		}

		DMPDeviceListSDK.getDeviceDelegatePlugin().deleteDevice(deviceId, (deleteApiResult, deleteResult) -> {
			if(deleteApiResult.isDone()) {
				deviceWrapper.executeOrFetch(new DMPInputParams("R.SystemOperation", 1, "{\"Operate\": \"ResetDefault\"}"), new CloudResetDefaultCallback(this));
				removeDeviceLocally(deviceId);
				removeServiceById(deviceWrapper.getDefaultTimeZoneOffset());
				LiveDataBus.get().with("delete_device", Boolean.class).postValue(true);
			}
			if (callback != null) {
				callback.deliver(deleteApiResult, deleteResult);
			}
		});

	}

	/**
	 * A group leaves deviceMap at once, before the server answers, so it is gone locally even if
	 * the server deletion fails. A non-group id stays mapped, but the group deletion is still
	 * requested.
	 */
	public void deleteGroup(final String deviceId, final ResultDeliverer<DMPSimpleResult> callback) {
		DeviceWrapper deviceWrapper = deviceMap.get(deviceId);
		if (deviceWrapper == null) return;

		if (deviceWrapper.isGroup()) {
			deviceMap.remove(deviceId);
		}
		DMPDeviceListSDK.getGroupPlugin().deleteUserGroup(deviceId, new ResultDeliverer<DMPSimpleResult>() {
			@Override
			public void deliver(ApiResult apiResult, DMPSimpleResult result) {
				if (callback != null) {
					callback.deliver(apiResult, result);
				}
			}
		});
	}

    /**
     * Calls closeMqtt on each wrapper before clearing both collections; pending actions and
     * service details are kept.
     */
    public void clearAll() {
		for(DeviceWrapper deviceWrapper: deviceMap.values()) {
			if(deviceWrapper != null) {
				deviceWrapper.closeMqtt();
			}
		}
        deviceMap.clear();
		deviceList.clear();
    }

}
