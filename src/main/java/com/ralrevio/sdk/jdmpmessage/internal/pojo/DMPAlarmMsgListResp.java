package com.ralrevio.sdk.jdmpmessage.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;

/**
 * Description：告警消息列表返回响应
 *
 */

public class DMPAlarmMsgListResp extends BaseNewApiResp<DMPAlarmMsgList> {
}
