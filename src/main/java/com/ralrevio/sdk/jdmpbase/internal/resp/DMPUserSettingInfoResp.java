/*
 * Names a response type whose payload is a DeviceListResponse.
 */
package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

import devicemodel.DeviceListResponse;

public class DMPUserSettingInfoResp extends BaseNewApiResp<DeviceListResponse> {

}
