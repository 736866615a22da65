/*
 * Maps one row of the "preset" table, identified by a device key together with a preset position,
 * and holds an integer value, an optional name and a double magnification. The DAO implementation
 * reads rows back through the no-argument constructor and the setters; the five-argument
 * constructor is for callers building new presets.
 */
package preset.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * With this composite key, the DAO's REPLACE insert overwrites a row sharing both devicePresetKey
 * and presetPosition. Rows with the same key but different positions coexist.
 */
@Entity(
        primaryKeys = {"devicePresetKey", "presetPosition"},
        tableName = "preset"
)
public class PresetEntity {
    @NonNull
    public String devicePresetKey;
    @NonNull
    private int presetPosition;
    @ColumnInfo(name = "presetValue")
    private int presetValue;
    @ColumnInfo(name = "presetName")
    private String presetName;
    @ColumnInfo(name = "presetMagnification")
    private double presetMagnification;

    public PresetEntity() {
    }

    // @Ignore keeps Room from using this constructor, so it only serves code that creates presets
    // directly.
    @Ignore
    public PresetEntity(@NonNull String devicePresetKey, int presetPosition, int presetValue, String presetName, double presetMagnification) {
        this.devicePresetKey = devicePresetKey;
        this.presetPosition = presetPosition;
        this.presetValue = presetValue;
        this.presetName = presetName;
        this.presetMagnification = presetMagnification;
    }

    public double getPresetMagnification() {
        return presetMagnification;
    }

    public String getPresetName() {
        return presetName;
    }

    public int getPresetPosition() {
        return presetPosition;
    }

    public int getPresetValue() {
        return presetValue;
    }

    public void setPresetMagnification(double presetMagnification) {
        this.presetMagnification = presetMagnification;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public void setPresetPosition(int presetPosition) {
        this.presetPosition = presetPosition;
    }

    public void setPresetValue(int presetValue) {
        this.presetValue = presetValue;
    }

    @Override
    public String toString() {
        // Every field is included. The magnification is wrapped in quotes like the string fields,
        // for example presetMagnification='1.5'.
        return "PresetEntity{" +
                "devicePresetKey='" + devicePresetKey + '\'' +
                ", presetPosition=" + presetPosition +
                ", presetValue=" + presetValue +
                ", presetName='" + presetName + '\'' +
                ", presetMagnification='" + presetMagnification + '\'' +
                '}';
    }
}
