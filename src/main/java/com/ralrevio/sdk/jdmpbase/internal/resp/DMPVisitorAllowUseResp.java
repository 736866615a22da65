package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPVisitorAllowUseResult;

/**
 * 获取访客允许访问开关
 */
public class DMPVisitorAllowUseResp extends BaseNewApiResp<DMPVisitorAllowUseResult> {
}
