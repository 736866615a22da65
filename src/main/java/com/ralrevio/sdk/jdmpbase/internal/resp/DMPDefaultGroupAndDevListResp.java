package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDefaultGroupAndDevList;

/**
 * 获取用户分组设备列表接口
 */
public class DMPDefaultGroupAndDevListResp extends BaseNewApiResp<DMPDefaultGroupAndDevList> {
}
