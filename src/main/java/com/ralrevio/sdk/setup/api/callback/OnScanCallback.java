package com.ralrevio.sdk.setup.api.callback;

import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPBLEScanCallback;

import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPBLEScanInfo;

/**
 * For each scan, either scanResult or scanFailed reports the outcome.
 */
public interface OnScanCallback extends IDMPBLEScanCallback {

    /**
     * Scan device succeeded. If failed, scanFailed() is called instead.
     *
     * @param result Scan result.
     */
    void scanResult(DMPBLEScanInfo result);

    /**
     * Scan device failed.
     *
     * @param errCode Error code.
     */
    void scanFailed(int errCode);
}
