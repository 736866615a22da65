/*
 * Forwards user behavior log uploads to AppApi, but only while SdkContext.debugEnabled is set;
 * otherwise the call returns without uploading.
 */
package com.ralrevio.sdk.appapi.internal;

import com.ralrevio.sdk.base.pipe.DMPPipeCallback;
import com.ralrevio.sdk.jdmpbase.pipe.DMPBehaviorPipe;

import app.api.AppApi;
import sdk.context.SdkContext;

public class DMPBehaviorPipeImpl implements DMPBehaviorPipe {

    @Override
    public void uploadUserBehaviorLogs(String logType, String deviceId, String logFile, DMPPipeCallback<String> callback) {
        if(!SdkContext.debugEnabled){
            return;
        }
        // The SDK's own device id goes first and the caller's deviceId second; null goes in place
        // of the callback, so the given callback is not called.
        AppApi.getInstance().uploadUserBehaviorLogs(logType, SdkContext.getDeviceId(), deviceId, logFile, null);
    }
}
