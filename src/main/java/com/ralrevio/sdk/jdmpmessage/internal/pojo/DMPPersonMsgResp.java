package com.ralrevio.sdk.jdmpmessage.internal.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPPersonMessageList;

/**
 * @Description：通知消息列表返回响应
 */
public class DMPPersonMsgResp extends BaseNewApiResp<DMPPersonMessageList> {

}
