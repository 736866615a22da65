/*
 * Reports LAN scan results: each found device arrives through receivedDevice, and failures arrive
 * as an error code with a message.
 */
package com.ralrevio.sdk.setup.api.callback;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPLANScanInfo;

public interface ILANScanCallback {

    /**
     * @param device Lan device info.
     */
    void receivedDevice(@NonNull DMPLANScanInfo device);

    void receivedErrMsg(int errorCode, String errMsg);
}
