/*
 * Response envelope that binds its generic payload to DMPDvasGoodsList and adds nothing.
 */
package com.ralrevio.sdk.jdmpDvas.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasGoodsList;

public class DMPDvasGoodListResp extends BaseNewApiResp<DMPDvasGoodsList> {
}
