/*
 * Binds the generic API response base to an app-configuration payload.
 */
package com.ralrevio.sdk.appapi.api.model;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPAppConfigInfoResp extends BaseNewApiResp<DMPAppConfigInfo> {
}
