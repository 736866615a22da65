/*
 * Searches the local network for a device through DMPConnectorV2 and fills the task's setupInfo
 * from the first device reported. startTask refuses to search while Wi-Fi is off. On the first
 * report the listener unregisters itself, copies the id, product, channel count and key, notifies
 * success and stops the native search. cleanup also stops the search, and a timeout finishes the
 * task with no data.
 */
package app.setup;

import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.core.connect.DMPConnectorV2;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;

import player.event.EventReporter;
import task.DeviceTask;

public class DeviceSearchTask extends DeviceTask {
	private DMPSetupInfo setupInfo;
	private final WifiManager wifiManager;

	public DeviceSearchTask(@NonNull Context context, int type, int flags) {
		super(context, type, flags);
		wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	private void stopSearch(){
		DMPConnectorV2.removeOnSearchDeviceListener(searchListener);
		DMPConnectorV2.nativeSearchDeviceStop();
	}

	private void startSearch() {
		if (!wifiManager.isWifiEnabled()) {
			fail(-22);
			return;
		}
		//start search devices.
		DMPConnectorV2.nativeSearchDeviceStart();
		DMPConnectorV2.addOnSearchDeviceListener(searchListener);
	}

	@Override
	protected boolean parseArgs(Object... args) {
		try {
			if (args != null && args.length > 0) {
				setupInfo = (DMPSetupInfo) args[0];
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return setupInfo != null;
	}

	@Override
	protected void startTask() {
		startSearch();
	}

	@Override
	protected void cancelTask() {
	}

	private EventReporter searchListener = new EventReporter() {
		@Override
		public void reportEvent(String deviceId, String productId, String key, int keyTag, int channelCount, String encryptStr) {
			DMPConnectorV2.removeOnSearchDeviceListener(searchListener);
			setupInfo.setDeviceId(deviceId);
			setupInfo.setProductID(productId);
			setupInfo.setChannelCount(channelCount);
			// Key and tag are joined with a colon; for example, key "a1" with tag 2 gives "a1:2".
			setupInfo.setDeviceKey(key+":"+keyTag);
			setupInfo.setChannelCount(channelCount);

			notifyResult(setupInfo, true);
			stopSearch();
		}
	};

	@Override
	protected void onTimeout() {
		super.onTimeout();
		if (setupInfo == null) {
			log("onTaskTimeout: search timeout.");
			// setupInfo is null only when parseArgs failed, which gives a failed finish; otherwise
			// the task finishes as successful with null data.
			finish(null, false);
		} else {
			log("onTaskTimeout: search empty, exit!");
			finish(null, true);
		}
	}

	@Override
	public void cleanup() {
		// Stopping here also unregisters the listener, so a late report cannot change setupInfo
		// after cleanup.
		stopSearch();
		super.cleanup();
	}
}
