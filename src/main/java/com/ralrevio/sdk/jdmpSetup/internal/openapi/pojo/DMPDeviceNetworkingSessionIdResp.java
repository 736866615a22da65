package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

/**
 * Networking session id response; data parses as DMPDeviceNetworkingSessionId.
 */
public class DMPDeviceNetworkingSessionIdResp extends BaseNewApiResp<DMPDeviceNetworkingSessionId> {
}
