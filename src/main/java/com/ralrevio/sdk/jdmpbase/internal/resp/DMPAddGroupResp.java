package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAddGroupResult;

/**
 * 添加分组
 */
public class DMPAddGroupResp extends BaseNewApiResp<DMPAddGroupResult> {
}
