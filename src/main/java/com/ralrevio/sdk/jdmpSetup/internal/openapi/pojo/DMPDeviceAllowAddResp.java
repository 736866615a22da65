/*
 * BaseNewApiResp specialised to carry the allow-add check data.
 */
package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPDeviceAllowAddResp extends BaseNewApiResp<DMPDeviceAllowAddInfo> {
}
