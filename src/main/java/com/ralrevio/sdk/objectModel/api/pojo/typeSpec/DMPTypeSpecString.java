/*
 * Typespec for a text property with a nullable default and a nullable maxLen; the default is
 * neither truncated nor checked against maxLen.
 */
package com.ralrevio.sdk.objectModel.api.pojo.typeSpec;

public class DMPTypeSpecString extends AbsDMPTypeSpec {
    String defaultValue;
    Integer maxLen;

    public DMPTypeSpecString(String defaultValue, Integer maxLen) {
        this.defaultValue = defaultValue;
        this.maxLen = maxLen;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public Integer getMaxLen() {
        return maxLen;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setMaxLen(Integer maxLen) {
        this.maxLen = maxLen;
    }

}
