/*
 * Typed response whose payload is a single DMPDeviceNetworkingGuides object.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPDeviceNetworkingGuidesResp extends BaseNewApiResp<DMPDeviceNetworkingGuides> {
}
