package com.ralrevio.sdk.voicemng.api.model;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

/**
 * Fixes the payload of the reply to DMPVoiceIdBean.
 */
public class DMPVoiceIdResp extends BaseNewApiResp<DMPVoiceIdBean> {
}
