/*
 * Names a response type whose payload is a DeviceListResult2.
 */
package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

import devicemodel.DeviceListResult2;

public class DMPIpDeviceListResp extends BaseNewApiResp<DeviceListResult2> {

}
