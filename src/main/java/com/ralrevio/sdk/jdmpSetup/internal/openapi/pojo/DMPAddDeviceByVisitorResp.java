/*
 * BaseNewApiResp specialised to carry the add-by-visitor device data.
 */
package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPAddDeviceByVisitorResp extends BaseNewApiResp<DMPAddDeviceByVisitorInfo> {
}
