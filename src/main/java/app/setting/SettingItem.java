/*
 * Holds one setting name and value pair that Gson serialises under the keys settingName and
 * settingValue. Only setters are exposed.
 */
package app.setting;

import com.google.gson.annotations.SerializedName;

public class SettingItem {
    @SerializedName("settingName")
    String settingName;

    @SerializedName("settingValue")
    String settingValue;

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }
}
