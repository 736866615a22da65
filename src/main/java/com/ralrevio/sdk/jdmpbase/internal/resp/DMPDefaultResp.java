/*
 * Names a response type whose payload is an internal simple result.
 */
package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.internal.model.DMPSimpleResultInternal;

public class DMPDefaultResp extends BaseNewApiResp<DMPSimpleResultInternal> {
}
