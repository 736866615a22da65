/*
 * Typed response whose BaseNewApiResp payload is a DMPPushSimpleResult.
 */
package com.ralrevio.sdk.jdmppush.internal.po;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmppush.api.pojo.DMPPushSimpleResult;

public class DMPPushSimpleResultResp extends BaseNewApiResp<DMPPushSimpleResult> {
}
