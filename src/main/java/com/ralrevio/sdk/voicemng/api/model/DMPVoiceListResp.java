package com.ralrevio.sdk.voicemng.api.model;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

/**
 * Fixes the payload of the reply to DMPVoiceListBean.
 */
public class DMPVoiceListResp extends BaseNewApiResp<DMPVoiceListBean> {
}
