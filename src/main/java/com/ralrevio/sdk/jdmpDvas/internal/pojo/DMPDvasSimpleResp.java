/*
 * Response envelope that binds its generic payload to DMPSimpleResult and adds nothing.
 */
package com.ralrevio.sdk.jdmpDvas.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;

public class DMPDvasSimpleResp extends BaseNewApiResp<DMPSimpleResult> {
}
