package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareDeviceList;

/**
 * 获取我分享的设备列表
 */
public class DMPShareDeviceListResp extends BaseNewApiResp<DMPShareDeviceList> {
}
