package com.ralrevio.sdk.jdmpmessage.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

/**
 * Description：检查是否存在指定时间段的告警消息/告警列表返回响应
 *
 */
public class DMPAlarmMsgExistResp extends BaseNewApiResp<Boolean> {
}
