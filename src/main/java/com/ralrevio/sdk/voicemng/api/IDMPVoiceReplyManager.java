package com.ralrevio.sdk.voicemng.api;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.voicemng.api.model.DMPVoiceFileBean;
import com.ralrevio.sdk.voicemng.api.model.DMPVoiceIdBean;
import com.ralrevio.sdk.voicemng.api.model.DMPVoiceListBean;

import app.callback2.ResultDeliverer;

/**
 * The quick voice replies a user keeps for a device (doorbell answers): add from a recorded file,
 * delete, rename and list.
 */
public interface IDMPVoiceReplyManager {

    void addUserDeviceVoiceReply(String deviceId, String voiceTitle, String filePath, ResultDeliverer<DMPVoiceIdBean> callback);

    void deleteUserDeviceVoiceReply(String deviceId, String voiceId, ResultDeliverer<BaseInfo> callback);

    void editUserDeviceVoiceReply(String deviceId, DMPVoiceFileBean dmpVoiceFileBean, String voiceTitle, ResultDeliverer<BaseInfo> callback);

    void getUserDeviceVoiceReplyList(String deviceId, String productId, String appLanguage, ResultDeliverer<DMPVoiceListBean> callback);
}
