/*
 * Typed response carrying DMPPROTLoginInfo through BaseNewApiResp.
 */
package com.ralrevio.sdk.login.pojo.jdmp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPPROTLoginInfoResp extends BaseNewApiResp<DMPPROTLoginInfo> {
}
