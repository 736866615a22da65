/*
 * Binds the generic API response base to an upgrade-info payload.
 */
package com.ralrevio.sdk.appapi.api.model;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPUpgradeInfoResp extends BaseNewApiResp<DMPUpgradeInfo> {
}
