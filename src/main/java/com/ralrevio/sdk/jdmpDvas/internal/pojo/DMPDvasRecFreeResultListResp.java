/*
 * Response envelope whose payload type is fixed to DMPDvasRecFreeResultList, with no extra
 * members.
 */
package com.ralrevio.sdk.jdmpDvas.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasRecFreeResultList;

public class DMPDvasRecFreeResultListResp extends BaseNewApiResp<DMPDvasRecFreeResultList> {

}
