/*
 * Holds a storage access token entry: endpoint, bucket, prefix, key id and key secret, security
 * token, expiration, policy, channel, user id, type and area. It extends BaseInfo, so it also
 * carries the error code, message and result fields. toString is inherited and returns only
 * result, so printing the object shows none of the token fields. Every accessor is a plain get or
 * set with no checks.
 */
package com.module.device.display.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

/**
 * token信息实体
 */

public class StsChannelInfo extends BaseInfo {

    /**
     * usr_id, type_area and the capitalized fields keep their spelling in accessor names such as
     * getUsr_id and getType_area.
     */
    private int usr_id;
    private int type;
    private String type_area;
    private String Endpoint;
    private String Bucket;
    private int Prefix;
    private String SecurityToken;
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Held as an int. Nothing here compares it with the clock, so callers decide when the token is
     * stale.
     */
    private int Expiration;
    private String policy;
    private int Channel;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getBucket() {
        return Bucket;
    }

    public int getChannel() {
        return Channel;
    }

    public String getEndpoint() {
        return Endpoint;
    }

    public int getExpiration() {
        return Expiration;
    }

    public String getPolicy() {
        return policy;
    }

    public int getPrefix() {
        return Prefix;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public int getType() {
        return type;
    }

    public String getType_area() {
        return type_area;
    }

    public int getUsr_id() {
        return usr_id;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public void setBucket(String bucket) {
        Bucket = bucket;
    }

    public void setChannel(int channel) {
        Channel = channel;
    }

    public void setEndpoint(String endpoint) {
        Endpoint = endpoint;
    }

    public void setExpiration(int expiration) {
        Expiration = expiration;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setPrefix(int prefix) {
        Prefix = prefix;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_area(String type_area) {
        this.type_area = type_area;
    }

    public void setUsr_id(int usr_id) {
        this.usr_id = usr_id;
    }
}
