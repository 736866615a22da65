package com.ralrevio.sdk.jdmpmessage.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmStsInfo;

/**
 * Description：告警状态返回响应
 *
 */
public class DMPAlarmStsResp extends BaseNewApiResp<DMPAlarmStsInfo> {
}
