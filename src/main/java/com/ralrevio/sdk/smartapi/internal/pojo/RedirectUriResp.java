package com.ralrevio.sdk.smartapi.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.smartapi.api.bean.DMPRedirectUriBean;

/**
 * Fixes the payload of the reply to DMPRedirectUriBean.
 */
public class RedirectUriResp extends BaseNewApiResp<DMPRedirectUriBean> {
}
