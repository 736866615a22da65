package com.ralrevio.sdk.mqtt.api.constants;

/**
 * Enum for data types.
 */
public enum DataType {
    STRING(1),
    JSON(2),
    INT(3),
    BOOLEAN(4),
    FLOAT(5),
    DOUBLE(6);

    private int value;

    /**
     * Constructor for the DataType enum.
     *
     * @param value the integer value of the data type.
     */
    DataType(int value) {
        this.value = value;
    }

    /**
     * Returns the DataType enum value that corresponds to the specified int value.
     *
     * @param value the int value to convert to a DataType enum value.
     * @return the corresponding DataType enum value, or null if no match is found.
     */
    public static DataType getDataType(int value) {
        // Linear scan over the six constants. An unknown value such as 0 or 7 returns null rather
        // than throwing, so callers must check for null before using the result.
        for (DataType dataType : DataType.values()) {
            if (dataType.getValue() == value) {
                return dataType;
            }
        }
        return null;
    }

    /**
     * Returns the int value for this DataType enum value.
     *
     * @return the int value for this DataType enum value.
     */
    public int getValue() {
        return value;
    }
}
