/*
 * Typed response whose payload is a single DMPSettingPanelInfo object.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPSettingPanelResp extends BaseNewApiResp<DMPSettingPanelInfo> {
}
