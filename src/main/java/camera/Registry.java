package camera;

import com.module.common.business.DeviceListManager;

/**
 * The devices known by id: the sessions of the account's device list.
 */
public class Registry {
	private static final Registry DEFAULT = new Registry();

	public static Registry getDefault() {
		return DEFAULT;
	}

	/** The device's session, null when the device list does not hold the id. */
	public CameraGroupBase getDevice(String deviceId) {
		return DeviceListManager.getInstance().getDeviceSession(deviceId);
	}
}
