/*
 * Deprecated response envelope whose payload type is DMPDvasStatusModifyResult; it declares no
 * members of its own.
 */
package com.ralrevio.sdk.jdmpDvas.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasStatusModifyResult;

@Deprecated
public class DMPDvasStatusOpenResultResp extends BaseNewApiResp<DMPDvasStatusModifyResult> {
}
