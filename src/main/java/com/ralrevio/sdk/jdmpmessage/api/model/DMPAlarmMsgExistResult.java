package com.ralrevio.sdk.jdmpmessage.api.model;

/**
 * Whether alarm messages exist in the asked time range.
 */
public class DMPAlarmMsgExistResult {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
