package com.ralrevio.sdk.objectModel.api.pojo.typeSpec;

/**
 * An enum property: its default value and the values it may take, both as the model's strings.
 */
public class DMPTypeSpecEnum extends AbsDMPTypeSpec {
    String defaultValue;
    String[] range;

    public DMPTypeSpecEnum(String defaultValue, String[] range) {
        this.defaultValue = defaultValue;
        this.range = range;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String[] getRange() {
        return range;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setRange(String[] range) {
        this.range = range;
    }
}
