/*
 * Plain holder, without Room annotations, pairing a device id with a setting-panel data string and
 * a boxed _id. The same two values form a SettingPanelEntity as deviceK and data.
 */
package com.ralrevio.sdk.objectModel.internal.db.oldentity;

public class OldSettingPanelEntity {
    /**
     * Boxed Long, so null is allowed.
     */
    private Long _id;
    private String deviceID;
    private String data;

    public OldSettingPanelEntity(Long _id, String deviceID, String data) {
        this._id = _id;
        this.deviceID = deviceID;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public Long get_id() {
        return _id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
