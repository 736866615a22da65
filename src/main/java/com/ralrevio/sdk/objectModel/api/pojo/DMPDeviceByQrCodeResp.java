/*
 * Typed response that binds the generic base response's payload to DMPGetDeviceByCodeBean.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPDeviceByQrCodeResp extends BaseNewApiResp<DMPGetDeviceByCodeBean> {
}
