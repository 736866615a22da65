/*
 * BaseNewApiResp whose payload is a DMPFileSignatureUrlBean.
 */
package com.ralrevio.sdk.http.api.model;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPFileSignatureUrlResp extends BaseNewApiResp<DMPFileSignatureUrlBean> {
}
