/*
 * Typed response carrying token-validity info through BaseNewApiResp.
 */
package com.ralrevio.sdk.login.pojo.jdmp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPPROTTokenVaildResp extends BaseNewApiResp<DMPPROTOTokenVaildInfo> {
}
