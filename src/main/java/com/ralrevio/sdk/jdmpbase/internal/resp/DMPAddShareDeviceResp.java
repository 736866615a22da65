/*
 * Names a response type whose payload is an add-share-device result.
 */
package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAddShareDeviceResult;

public class DMPAddShareDeviceResp extends BaseNewApiResp<DMPAddShareDeviceResult> {
}
