/*
 * Typed response whose payload is a list of login log items, built on BaseNewApiResp.
 */
package com.ralrevio.sdk.login.pojo.jdmp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

import java.util.List;

public class DMPPROTLoginLogListResp extends BaseNewApiResp<List<DMPPROTOLoginLogItem>> {
}
