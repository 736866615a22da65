/*
 * BaseNewApiResp specialised to carry a DeviceListResult as its payload.
 */
package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

import devicemodel.DeviceListResult;

public class DMPDefaultDeviceListResp extends BaseNewApiResp<DeviceListResult> {
}
