/*
 * Handler contract: supportHandle checks a message type, and handleOSS processes a
 * DMPAlarmMsgList.
 */
package com.ralrevio.sdk.jdmpmessage.api;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;

public interface IOSSHandler {

    public boolean supportHandle(String msgType);

    public boolean handleOSS(DMPAlarmMsgList msg);
}
