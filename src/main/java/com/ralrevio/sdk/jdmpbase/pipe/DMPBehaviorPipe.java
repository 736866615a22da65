/*
 * Declares one pipe call that takes a user id, device id and event name, and answers through a
 * String callback.
 */
package com.ralrevio.sdk.jdmpbase.pipe;

import com.ralrevio.sdk.base.pipe.DMPPipe;
import com.ralrevio.sdk.base.pipe.DMPPipeCallback;

public interface DMPBehaviorPipe extends DMPPipe {
    void uploadUserBehaviorLogs(String userId, String deviceId, String eventName, DMPPipeCallback<String> callback);
}
