package com.ralrevio.sdk.smartapi.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.smartapi.api.bean.DMPOauthCodeBean;

/**
 * Fixes the payload of the reply to DMPOauthCodeBean.
 */
public class OauthCodeResp extends BaseNewApiResp<DMPOauthCodeBean> {
}
