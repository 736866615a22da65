/*
 * Typed response whose payload is a DMPNetworkTypeList object.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPNetworkTypeResp extends BaseNewApiResp<DMPNetworkTypeList> {

}
