/*
 * Typespec for an integer property: it stores a default, a unit string and min, max, scale and
 * step as boxed Integers, so any of them may be null. The class only holds these values and checks
 * neither that min is at most max nor that the default lies between them.
 */
package com.ralrevio.sdk.objectModel.api.pojo.typeSpec;

public class DMPTypeSpecInt extends AbsDMPTypeSpec {
    Integer defaultValue;
    String unit;

    Integer min;
    Integer max;
    Integer scale;
    Integer step;

    /**
     * Values are stored as given; because min and max are both Integer, swapped arguments at a
     * call site still compile.
     */
    public DMPTypeSpecInt(Integer defaultValue, String unit, Integer min, Integer max, Integer scale, Integer step) {
        this.defaultValue = defaultValue;
        this.unit = unit;
        this.min = min;
        this.max = max;
        this.scale = scale;
        this.step = step;
    }

    public Integer getDefaultValue() {
        return defaultValue;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    public Integer getScale() {
        return scale;
    }

    public Integer getStep() {
        return step;
    }

    public String getUnit() {
        return unit;
    }

    public void setDefaultValue(Integer defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
