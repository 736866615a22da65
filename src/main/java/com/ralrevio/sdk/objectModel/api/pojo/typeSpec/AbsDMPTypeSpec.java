/*
 * Describes one device-model property's value type: an int type code and an int access mode, which
 * subclasses extend with a default value and, for some, limits. Both codes are plain ints; the
 * IntDef annotations only let lint check them, and nothing checks them at run time.
 */
package com.ralrevio.sdk.objectModel.api.pojo.typeSpec;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设备模型属性typeSpec的基类
 */
public abstract class AbsDMPTypeSpec implements Serializable {

    public static final int DMP_TYPESPEC_TEXT_STRING = 1;
    public static final int DMP_TYPESPEC_ENUM = 2;
    public static final int DMP_TYPESPEC_INT = 3;

    public static final int DMP_TYPESPEC_BOOL = 4;
    public static final int DMP_TYPESPEC_FLOAT = 5;
    public static final int DMP_TYPESPEC_DOUBLE = 6;
    public static final int DMP_TYPESPEC_TIME = 7;

    public static final int DMP_TYPESPEC_TRANSPORT_STRING = 8;

    /**
     * Read-only is 3 and read-write is 1, so the numbers don't run in R, W, RW order.
     */
    public static final int DMP_ACCESS_MODE_R = 3;
    public static final int DMP_ACCESS_MODE_W = 2;
    public static final int DMP_ACCESS_MODE_RW = 1;

    @IntDef({DMP_TYPESPEC_TEXT_STRING, DMP_TYPESPEC_ENUM, DMP_TYPESPEC_INT, DMP_TYPESPEC_BOOL, DMP_TYPESPEC_FLOAT, DMP_TYPESPEC_DOUBLE, DMP_TYPESPEC_TIME, DMP_TYPESPEC_TRANSPORT_STRING})
    @Retention(RetentionPolicy.CLASS)
    public @interface DMP_TYPESPEC {
    }

    @IntDef({DMP_ACCESS_MODE_R, DMP_ACCESS_MODE_W, DMP_ACCESS_MODE_RW})
    @Retention(RetentionPolicy.CLASS)
    public @interface DMP_ACCESS_MODE {
    }

    /**
     * None of the Double, Float, Int, String or Time constructors set these fields, so both read
     * 0, which is outside both IntDef sets, until the setters are called.
     */
    @DMP_ACCESS_MODE
    int accessMode;
    @DMP_TYPESPEC
    int type;

    public int getAccessMode() {
        return accessMode;
    }

    public int getType() {
        return type;
    }

    public void setAccessMode(int accessMode) {
        this.accessMode = accessMode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
