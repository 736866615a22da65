package com.ralrevio.sdk.login.pojo.jdmp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

/**
 * 用户账号信息返回结果
 */
public class DMPPROTAccountInfoResp extends BaseNewApiResp<DMPPROTAccountInfo> {
}
