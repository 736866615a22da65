package com.ralrevio.sdk.jdmppush.internal.helper;

/**
 * One push platform entry of the DMPPushConfig.json asset: the platform type name (e.g. "FCM"),
 * whether push through it is on, and the platform's app id and key.
 */
public class PushConfigBean {
    private String type;
    private boolean pushEnable;
    private String id;
    private String key;

    public String getType() {
        return type;
    }

    public boolean isPushEnable() {
        return pushEnable;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
    }
}
