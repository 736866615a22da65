/*
 * Binds the generic base response to DMPCheckAccountBean and adds no members.
 */
package com.ralrevio.sdk.login.api.result.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPCheckAccountResp extends BaseNewApiResp<DMPCheckAccountBean> {
}
