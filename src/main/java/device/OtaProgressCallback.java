/*
 * Wraps a firmware-upgrade callback, forwarding every event to it while keeping the last reported
 * progress so callers can ask whether a download seems to be under way.
 */
package device;

import com.ralrevio.sdk.device.support.DevicePrinter;
import com.ralrevio.sdk.jdmpbase.api.intf.fwupgrade.IDMPFirmwareUpgradeCallback;

/**
 * 升级进度回调代理
 * 
 */
public class OtaProgressCallback implements IDMPFirmwareUpgradeCallback {

	/**
	 * Stays at -1 until the first onProgress call, so isDownloading is false before any report; a
	 * reported 0 also counts as not downloading.
	 */
	private int                           progress = -1;
	private final IDMPFirmwareUpgradeCallback delegate;
	
	public OtaProgressCallback(IDMPFirmwareUpgradeCallback delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * 当前是否正在下载（进度大于0则认为正在下载很可能在下载中，否则可能接收固件之前）
	 */
	public boolean isDownloading() {
		DevicePrinter.d("OTAProgres", "isDownloading..." + progress);
		return progress > 0;
	}

	@Override
	public void onFinish(boolean success) {
		if (delegate != null) {
			delegate.onFinish(success);
		}
	}

	@Override
	public void onProgress(int state, int error, String msg, int progress) {
		this.progress = progress;
		if (delegate != null) {
			delegate.onProgress(state, error, msg, progress);
		}
	}

}
