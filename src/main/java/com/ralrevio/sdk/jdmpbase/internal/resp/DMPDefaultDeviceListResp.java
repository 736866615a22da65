/*
 * Names a response type whose payload is a DeviceListResult.
 */
package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

import devicemodel.DeviceListResult;

public class DMPDefaultDeviceListResp extends BaseNewApiResp<DeviceListResult> {
}
