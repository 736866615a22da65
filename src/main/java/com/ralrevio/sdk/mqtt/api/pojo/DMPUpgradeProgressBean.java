/*
 * An OTA progress report with status, error code and message, and progress. With no setters, its
 * fields are set only reflectively, and numbers missing from the report read as 0.
 */
package com.ralrevio.sdk.mqtt.api.pojo;

/**
 * The data of an OTA progress report (Ota/reportUpgradeProgress).
 */
public class DMPUpgradeProgressBean {
    private int status;
    private int errorCode;
    private String errorMsg;
    private int progress;

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getProgress() {
        return progress;
    }
}
