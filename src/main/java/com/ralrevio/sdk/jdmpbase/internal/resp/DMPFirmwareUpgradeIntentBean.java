package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseInfo;

/**
 * Reply to an upgrade intent report: success is 1 when the cloud accepted it.
 */
public class DMPFirmwareUpgradeIntentBean extends BaseInfo {
    private int success;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
