package com.ralrevio.sdk.smartapi.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.smartapi.api.bean.DMPThirdBririRelStatus;

/**
 * Fixes the payload of the reply to DMPThirdBririRelStatus.
 */
public class ThirdBririRelStatusResp extends BaseNewApiResp<DMPThirdBririRelStatus> {
}
