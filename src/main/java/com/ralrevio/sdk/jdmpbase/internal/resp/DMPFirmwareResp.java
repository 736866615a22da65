package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceFirmwareInfo;

//获取设备固件信息返回
public class DMPFirmwareResp extends BaseNewApiResp<DMPDeviceFirmwareInfo> {
}
