package com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_list_entity")
public class LocalListEntity {
    /**
     * The key is a boxed Long, so a new instance holds null, and Room assigns the next rowid on
     * insert. A non-null value set through set_id makes the insert use that exact key instead.
     */
    @PrimaryKey(autoGenerate = true)
    private Long _id;
    /**
     * 用户ID
     */
    private String userID ;
    /**
     * 设备列表
     */
    private String deviceList ;
    /**
     * 设备分组列表MAP
     */
    private String groupList ;
    /**
     * 用户私有数据
     */
    private String privateStore ;

    public String getDeviceList() {
        return deviceList;
    }

    public String getGroupList() {
        return groupList;
    }

    public String getPrivateStore() {
        return privateStore;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * This returns null for an instance that has not yet been inserted or loaded from the table.
     */
    public Long get_id() {
        return _id;
    }

    public void setDeviceList(String deviceList) {
        this.deviceList = deviceList;
    }

    public void setGroupList(String groupList) {
        this.groupList = groupList;
    }

    public void setPrivateStore(String privateStore) {
        this.privateStore = privateStore;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

}
