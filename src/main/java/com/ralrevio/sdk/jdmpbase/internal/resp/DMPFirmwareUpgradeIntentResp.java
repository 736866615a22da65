/*
 * Names a response type whose payload is DMPFirmwareUpgradeIntentBean.
 */
package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPFirmwareUpgradeIntentResp extends BaseNewApiResp<DMPFirmwareUpgradeIntentBean> {
}
