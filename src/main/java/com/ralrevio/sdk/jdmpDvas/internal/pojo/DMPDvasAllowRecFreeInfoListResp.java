/*
 * Response envelope whose payload type is fixed to DMPDvasAllowRecFreeInfoList; it declares
 * nothing of its own.
 */
package com.ralrevio.sdk.jdmpDvas.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasAllowRecFreeInfoList;

public class DMPDvasAllowRecFreeInfoListResp extends BaseNewApiResp<DMPDvasAllowRecFreeInfoList> {
}
