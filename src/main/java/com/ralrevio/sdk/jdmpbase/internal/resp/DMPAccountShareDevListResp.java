/*
 * Names a response type whose payload is a per-account share device list.
 */
package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAccountShareDeviceList;

public class DMPAccountShareDevListResp extends BaseNewApiResp<DMPAccountShareDeviceList> {
}
