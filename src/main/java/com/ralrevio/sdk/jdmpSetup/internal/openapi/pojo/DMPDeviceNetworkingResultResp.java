package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

/**
 * Networking result response; data parses as DMPDeviceNetworkingResult.
 */
public class DMPDeviceNetworkingResultResp extends BaseNewApiResp<DMPDeviceNetworkingResult> {
}
