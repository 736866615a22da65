/*
 * Names a response type whose payload is a received share device list.
 */
package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPReceivedShareDeviceList;

public class DMPReceivedShareDevListResp extends BaseNewApiResp<DMPReceivedShareDeviceList> {
}
