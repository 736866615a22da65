/*
 * BaseNewApiResp whose payload is a DMPFileUploadBean.
 */
package com.ralrevio.sdk.http.api.model;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPFileUploadResp extends BaseNewApiResp<DMPFileUploadBean> {
}
