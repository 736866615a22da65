/*
 * Typespec for a float-valued property: it stores only a nullable Float default and does not set a
 * type code or check a range.
 */
package com.ralrevio.sdk.objectModel.api.pojo.typeSpec;

public class DMPTypeSpecFloat extends AbsDMPTypeSpec {
    Float defaultValue;

    public DMPTypeSpecFloat(Float defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Float getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Float defaultValue) {
        this.defaultValue = defaultValue;
    }
}
