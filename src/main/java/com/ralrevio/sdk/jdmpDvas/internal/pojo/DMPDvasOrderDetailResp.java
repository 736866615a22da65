/*
 * Response envelope that binds its generic payload to DMPDvasOrderDetail and adds nothing.
 */
package com.ralrevio.sdk.jdmpDvas.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasOrderDetail;

public class DMPDvasOrderDetailResp extends BaseNewApiResp<DMPDvasOrderDetail> {
}
