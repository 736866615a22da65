package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

/**
 * The device a scanned QR code or printed device code stands for.
 */
public class DMPGetDeviceByCodeBean extends BaseInfo {
	private String deviceId;

	public String getDeviceId() {
		return this.deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
