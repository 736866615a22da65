/*
 * Typespec for a time property; it stores only a nullable Long default, with no range or unit.
 */
package com.ralrevio.sdk.objectModel.api.pojo.typeSpec;

public class DMPTypeSpecTime extends AbsDMPTypeSpec {
    Long defaultValue;

    public DMPTypeSpecTime(Long defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Long getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Long defaultValue) {
        this.defaultValue = defaultValue;
    }
}
