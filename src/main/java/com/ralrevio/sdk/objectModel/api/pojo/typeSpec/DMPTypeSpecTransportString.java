package com.ralrevio.sdk.objectModel.api.pojo.typeSpec;

/**
 * A string property passed through to the device as is (e.g. JSON of a schedule).
 */
public class DMPTypeSpecTransportString extends AbsDMPTypeSpec {
    String defaultValue;

    public DMPTypeSpecTransportString(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
