/*
 * Single-method callback that receives a LAN scan's device info.
 */
package com.ralrevio.sdk.jdmpSetup.api.callback;

import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPLANScanInfo;

public interface IDMPLANScanCallback {

    void receivedDevice(DMPLANScanInfo info);
}
