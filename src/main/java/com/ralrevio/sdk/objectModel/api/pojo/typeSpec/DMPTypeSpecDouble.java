/*
 * Typespec for a double-valued property: it only stores a nullable Double default, and leaves type
 * and accessMode to the base setters.
 */
package com.ralrevio.sdk.objectModel.api.pojo.typeSpec;

public class DMPTypeSpecDouble extends AbsDMPTypeSpec {
    Double defaultValue;

    public DMPTypeSpecDouble(Double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Double getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Double defaultValue) {
        this.defaultValue = defaultValue;
    }
}
