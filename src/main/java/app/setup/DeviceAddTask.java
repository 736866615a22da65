/*
 * Binds a device through the visitor-add API and then registers it in the local device list.
 * startTask calls addVisitorDevice; on a completed reply with data, the returned secret, UUID,
 * product and domains overwrite setupInfo, and addLocalDevice passes them to DMPDevListPipe before
 * notifying success with setupInfo. Known failures map to fixed negative codes, while missing data
 * and unrecognised replies go to retry together with timeoutMillis.
 */
package app.setup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.base.pipe.DMPPipeCallback;
import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceByVisitorInfo;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;
import com.ralrevio.sdk.jdmpbase.pipe.DMPDevListPipe;

import app.callback2.ResultDeliverer;
import app.device.DeviceApi;
import app.response.ApiResult;
import logging.TaskLog;
import task.DeviceTask;

import java.util.HashMap;

public class DeviceAddTask extends DeviceTask {
	private static final String TAG = "TaskVisitorAddDevice";
	/**
	 * Passed with every retry call; parseArgs replaces it when args[1] holds a Long.
	 */
	private long timeoutMillis = 5000;
	private DMPSetupInfo setupInfo;

	public DeviceAddTask(@NonNull Context context, int type, int flags) {
		super(context, type, flags);
	}

	/**
	 * 本地添加设备
	 */
	private void addLocalDevice(DMPSetupInfo setupInfo){
		// With no usable device id there is nothing to register, so the stored setupInfo is handed
		// to retry instead.
		if (setupInfo == null || TextUtils.isEmpty(setupInfo.getDeviceId())) {
			retry(this.setupInfo, timeoutMillis);
			return;
		}

		HashMap<String,Object> values = new HashMap<>();
		values.put("deviceID", setupInfo.getDeviceId());
		values.put("deviceName", setupInfo.getDeviceNick());
		values.put("deviceUser", setupInfo.getDeviceUser());
		// The device id also fills deviceUUID, because the visitor reply's UUID was copied into
		// the device id.
		values.put("deviceUUID", setupInfo.getDeviceId());
		values.put("deviceSecret", setupInfo.getDeviceSecret());
		values.put("channelCount", setupInfo.getChannelCount());
		values.put("ngwDomain", setupInfo.getNgwDomain());
		values.put("productID", setupInfo.getProductID());
		values.put("pushDomain", setupInfo.getPushDomain());

		DMPPipeManager.get(DMPDevListPipe.class)
				.addLocalDevice(values,new DMPPipeCallback<Boolean>() {
					@Override
					protected void onResponse(Boolean result) {
						// A null or false pipe result counts as failure, with the same code as a
						// pipe error.
						if (result != null && result) {
							notifyResult(DeviceAddTask.this.setupInfo, true);
						} else {
							fail(-42);
						}
					}

					@Override
					public void onError(Throwable e) {
						fail(-42);
					}
				});
	}

	private void addVisitorDevice() {
		if (setupInfo == null || TextUtils.isEmpty(setupInfo.getDeviceId())) {
			fail(-41);
			return;
		}

		final String deviceID = setupInfo.getDeviceId();
		DeviceApi.getInstance().addDeviceByVisitor(deviceID, new ResultDeliverer<DMPAddDeviceByVisitorInfo>() {
			@Override
			public void deliver(ApiResult result, DMPAddDeviceByVisitorInfo data) {
				// Replies after the task stops being running are dropped.
				if (!isRunning()) return;
				if (result.isDone()) {
					if (data == null) {
						retry(setupInfo, timeoutMillis);
					}else {
						//绑定成功. 保存设备密钥等信息, 同时, 添加本地设备 并返回给调用方
						if (setupInfo != null) {
							setupInfo.setDeviceSecret(data.getDeviceSecret());
							setupInfo.setDeviceId(data.getDeviceUUID());
							setupInfo.setProductID(data.getProductID());
							setupInfo.setNgwDomain(data.getNgwDomain());
							setupInfo.setPushDomain(data.getPushDomain());
						}
						// If setupInfo was null, addLocalDevice receives null and falls through to
						// retry.
						addLocalDevice(setupInfo);
					}
					return;
				}

				if (result.isAborted()) {
					String ack = result.getAck();
					TaskLog.debug(TAG, "api callback result: "+ack+", "+result.getMsg()+", "+result.getDesc());
					// Abort acks "519", "520" and "521" end the task with -43, -42 and -44; any
					// other ack is passed to retry.
					if ("519".equals(ack)) {
						fail(-43);
					}else if ("520".equals(ack)) {
						fail(-42);
					}else if ("521".equals(ack)) {
						fail(-44);
					} else {
						retry(ack, timeoutMillis);
					}
				}else {
					// A reply that is neither done nor aborted is retried with the current
					// setupInfo.
					retry(setupInfo, timeoutMillis);
				}
			}
		});
	}

	@Override
	protected boolean parseArgs(Object... args) {
		try {
			if (args != null) {
				// An empty args array throws here and is caught, leaving setupInfo null so the
				// method returns false; a non-Long args[1] throws after setupInfo is set, so the
				// method returns true and the 5000 default stays.
				setupInfo = (DMPSetupInfo) args[0];
				if (args.length > 1) {
					timeoutMillis = (long) args[1];
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return setupInfo != null;
	}

	@Override
	protected void startTask() {
		addVisitorDevice();
	}

	@Override
	protected void cancelTask() {
		running = false;
	}
}
