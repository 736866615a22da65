/*
 * Callback contract for a Bluetooth LE scan: one method receives a scanned device's info, the
 * other an integer error code when the scan fails.
 */
package com.ralrevio.sdk.jdmpSetup.api.callback;

import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPBLEScanInfo;

public interface IDMPBLEScanCallback {


    /**
     * 搜索到设备回调
     * @param bleScanInfo
     */
    void scanResult(DMPBLEScanInfo bleScanInfo);

    /**
     * 搜索失败回调
     * @param errorCode
     */
    void scanFailed(int errorCode);
}
