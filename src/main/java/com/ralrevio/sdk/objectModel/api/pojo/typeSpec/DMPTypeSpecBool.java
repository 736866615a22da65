package com.ralrevio.sdk.objectModel.api.pojo.typeSpec;

/**
 * The default is a boxed Boolean and may be null, so check it before unboxing.
 */
public class DMPTypeSpecBool extends AbsDMPTypeSpec {
    Boolean defaultValue;

    public DMPTypeSpecBool(Boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Boolean getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
