/*
 * BaseNewApiResp specialised to carry the added device's data.
 */
package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPAddDeviceResp extends BaseNewApiResp<DMPAddDeviceInfo> {
}
