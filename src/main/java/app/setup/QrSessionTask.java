/*
 * Polls the networking result for a QR session until the server reports a device id. queryQrDevice
 * sends the session from setupInfo. A reply with code 1, ack "200" and a device id stores that id
 * in setupInfo and notifies success; every other reply goes to retry with timeoutMillis.
 * cancelTask clears running, the flag the callback checks before acting.
 */
package app.setup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPDeviceNetworkingResultResp;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;

import app.device.DeviceApi;
import app.callback2.ResultCallback;
import logging.TaskLog;
import task.DeviceTask;

import java.io.IOException;

public class QrSessionTask extends DeviceTask {
	private static final String TAG = "TaskQuerySession";
	private long timeoutMillis = 5000;
	private DMPSetupInfo setupInfo;

	public QrSessionTask(@NonNull Context context, int type, int flags) {
		super(context, type, flags);
	}

	private void queryQrDevice() {
		// Relies on parseArgs having set setupInfo; an empty session ends the task with -41 and
		// sends no request.
		if (TextUtils.isEmpty(setupInfo.getQrSession())) {
			fail(-41);
			return;
		}
		DeviceApi.getInstance().getDeviceNetworkingResult(setupInfo.getQrSession(), new ResultCallback<Integer, DMPDeviceNetworkingResultResp>() {
			@Override
			public void onResultBack(Integer respCode, DMPDeviceNetworkingResultResp result, IOException cause) {
				// Drops replies that arrive after cancelTask has cleared running.
				if (!running) return;
				TaskLog.debug(TAG, "queryQrDevice: integer = [" + respCode + "]");
				// Any response code other than 1, or a missing body, is retried with the IO cause
				// as the argument.
				if (respCode.intValue() != 1 || result == null) {
					retry(cause, timeoutMillis);
					return;
				}
				TaskLog.debug(TAG, "queryQrDevice: ack = [" + result.getAck() + "]");
				if ("200".equals(result.getAck())) {
					// Ack "200" without data or a device id is retried with setupInfo, the same as
					// any other ack.
					if (result.getData() == null || TextUtils.isEmpty(result.getData().getDeviceId())) {
						TaskLog.warn(TAG, "queryQrDevice: data or deviceID is empty! try again!");
						retry(setupInfo, timeoutMillis);
						return;
					}

					TaskLog.debug(TAG, "queryQrDevice: deviceID = [" + result.getData().getDeviceId() + "]");
					setupInfo.setDeviceId(result.getData().getDeviceId());
					notifyResult(setupInfo, true);
				}else {
					retry(setupInfo, timeoutMillis);
				}
			}
		});
	}

	@Override
	protected boolean parseArgs(Object... args) {
		try {
			if (args != null) {
				// args[1], if present, must be a Long; any other type throws, is caught, and keeps
				// the 5000 default.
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
		queryQrDevice();
	}

	@Override
	protected void cancelTask() {
		running = false;
	}
}
