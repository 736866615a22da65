/*
 * Plain holder for a token record: a nullable Long _id, a key, an int channel, the token string
 * and an int expiration, set through the constructor or the setters. It holds the same data as
 * CloudVideoTokenEntity, except that the key field is named key instead of k and an _id is added.
 */
package com.ralrevio.sdk.calrerio.internal.db.oldentity;

public class OldCloudVideoTokenEntity {

    private Long _id;
    private String key;
    private int channel;
    private String tokenData;
    private int expiration;




    public OldCloudVideoTokenEntity(Long _id, String key, int channel, String tokenData, int expiration) {
        this._id = _id;
        this.key = key;
        this.channel = channel;
        this.tokenData = tokenData;
        this.expiration = expiration;
    }

    public Long get_id() {
        return _id;
    }

    public String getKey() {
        return key;
    }

    public int getChannel() {
        return channel;
    }

    public String getTokenData() {
        return tokenData;
    }

    public int getExpiration() {
        return expiration;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setTokenData(String tokenData) {
        this.tokenData = tokenData;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }
}
