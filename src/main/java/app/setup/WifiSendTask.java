/*
 * Sends the QR code payload to a device over its access point and reports the outcome. parseArgs
 * builds a camera connector from the id, key, product and channel count in setupInfo. startTask
 * checks that the phone is on the device AP, then sends on a new thread: success is notified when
 * channel 0 returns 0, and any other result fails the task with -45. A timeout finishes the task
 * as successful with setupInfo.
 */
package app.setup;

import android.content.Context;

import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;

import device.camera.SessionBuilder;
import app.util.NetworkUtils2;
import camera.CameraGroupBase;
import task.DeviceTask;

import java.util.Arrays;

public class WifiSendTask extends DeviceTask{
	private CameraGroupBase connector;
	private DMPSetupInfo setupInfo;

	public WifiSendTask(Context context, int type, int flags) {
		super(context, type, flags);
	}

	private void sendWifiInfo(){
		// When the phone is not on the device's hotspot, the task fails with -30 and logs the
		// current Wi-Fi info.
		if (!NetworkUtils2.isConnectedToDeviceAp(context)) {
			log( "Current connect wifi is NOT Device's AP HOTSPOT --> " +
					Arrays.toString(NetworkUtils2.getWifiInfo(context)));
			fail(-30);
			return;
		}

		//send wifi info
		log("sendWifiInfoToDevice...running");
		// The send call runs on its own thread, so startTask returns before the result arrives.
		Thread thread = new Thread(){
			@Override
			public void run() {
				boolean sendResult = false;
				log("sendWifiInfoToDevice...begin..."+(setupInfo!=null ? setupInfo.getQrCode() : ""));
				int sendWifiResult = connector.getChannel(0).sendWifiInfo(setupInfo.getQrCode());
				if(sendWifiResult==0) {
					sendResult = true;
				}

				if(sendResult) {
					log("sendWifiInfoToDevice...done...success");
					notifyResult(setupInfo, true);
				}else{
					log("sendWifiInfoToDevice...done...failed");
					fail(-45);
				}
			}
		};
		thread.start();
	}

	@Override
	protected boolean parseArgs(Object... args) {
		try {
			setupInfo = (DMPSetupInfo) args[0];
			// Any exception from a missing argument or from the builder leaves connector null, so
			// parseArgs returns false.
			connector = new SessionBuilder()
					.setAddress(setupInfo.getDeviceId())
					.setAccessKey(setupInfo.getDeviceKey())
					.setProductId(setupInfo.getProductID())
					.setChannelCount(setupInfo.getChannelCount()).build();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return setupInfo != null && connector != null;
	}

	@Override
	protected void startTask() {
		sendWifiInfo();
	}

	@Override
	protected void cancelTask() {
	}

	@Override
	protected void onTimeout() {
		super.onTimeout();
		finish(setupInfo, true);
	}
}
