package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceStatusList;

/**
 * 批量查询设备状态
 */
public class DMPDeviceStatusListResp extends BaseNewApiResp<DMPDeviceStatusList> {
}
