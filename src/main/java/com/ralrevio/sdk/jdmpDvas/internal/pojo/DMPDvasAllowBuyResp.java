/*
 * Response envelope whose payload type is fixed to DMPDvasAllowBuyInfoList; it adds no members.
 */
package com.ralrevio.sdk.jdmpDvas.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasAllowBuyInfoList;

public class DMPDvasAllowBuyResp extends BaseNewApiResp<DMPDvasAllowBuyInfoList> {
}
