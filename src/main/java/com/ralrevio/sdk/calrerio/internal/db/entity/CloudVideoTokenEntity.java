/*
 * Room entity for the table cloud_video_token, storing a token string and an int expiration for
 * each pair of k and channel.
 */
package com.ralrevio.sdk.calrerio.internal.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * The key is composite, so one k can have a separate row for each channel, and writing the same k
 * and channel again targets the same row.
 */
@Entity(tableName = "cloud_video_token", primaryKeys = {"k","channel"})
public class CloudVideoTokenEntity {



    @NonNull
    private String k;

    @NonNull
    private int channel;


    private String tokenData;


    private int expiration;

    public CloudVideoTokenEntity(String k, @NonNull int channel, String tokenData, int expiration) {
        this.k = k;
        this.channel = channel;
        this.tokenData = tokenData;
        this.expiration = expiration;
    }

    public int getChannel() {
        return channel;
    }

    public int getExpiration() {
        return expiration;
    }

    public String getK() {
        return k;
    }

    public String getTokenData() {
        return tokenData;
    }

    public void setChannel(@NonNull int channel) {
        this.channel = channel;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setTokenData(String tokenData) {
        this.tokenData = tokenData;
    }
}
