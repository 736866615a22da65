/*
 * Typed response whose BaseNewApiResp payload is a DMPPushStatusInfo.
 */
package com.ralrevio.sdk.jdmppush.internal.po;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmppush.api.pojo.DMPPushStatusInfo;

public class DMPPushStatusResp extends BaseNewApiResp<DMPPushStatusInfo> {
}
