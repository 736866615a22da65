/*
 * Room row for one device added by network address, keyed by a caller-chosen uniqueKey rather than
 * by deviceID. It keeps the device's name, address, port, token, account and channel count as
 * plain columns, with no link to the other tables.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_ip_device_entity")
public class LocalIPDeviceEntity {

    /**
     * autoGenerate is false and the key is non-null, so uniqueKey must be set before insert. A key
     * already stored collides with the existing row.
     */
    @PrimaryKey(autoGenerate = false)
    @NonNull
    private String uniqueKey;

    /**
     * This is not the key and has no unique index, so several rows may carry the same deviceID.
     */
    private String deviceID;

    private String nick;

    private String ip;

    /**
     * The port is kept as text, so nothing here checks that it is numeric or in range.
     */
    private String port;

    private String p;

    private String token;

    private String account;


    /**
     * This is a primitive that reads 0 until set.
     */
    private int channelCount;


    public String getAccount() {
        return account;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getIp() {
        return ip;
    }

    public String getNick() {
        return nick;
    }

    public String getP() {
        return p;
    }

    public String getPort() {
        return port;
    }

    public String getToken() {
        return token;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }
}
