package com.ralrevio.sdk.setup.api.callback;

import com.ralrevio.sdk.setup.api.pojo.ScanInfo;

/**
 * For each scan, either scanResult or scanFailed reports the outcome.
 */
public interface OnScanCallback {

    /**
     * Scan device succeeded. If failed, scanFailed() is called instead.
     *
     * @param result Scan result.
     */
    void scanResult(ScanInfo result);

    /**
     * Scan device failed.
     *
     * @param errCode Error code.
     */
    void scanFailed(int errCode);
}
