/*
 * Per-channel record of storage access details: a key id, a secret key and a session token, plus
 * the bucket, endpoint, region, prefix, platform name and number, user id and two int time fields.
 * It has only the default no-argument constructor, so every field starts as null or 0 until its
 * setter runs.
 */
package com.ralrevio.sdk.calrerio.internal.pojo;

public class DMPStsChannelInfo {
    /**
     * The three credential strings are returned exactly as stored, with no copying or masking in
     * this class.
     */
    private String accessKeyId;
    private String bucket;
    private int channel;
    private String endpoint;
    /**
     * expiration and expires are separate int fields with independent setters; nothing here
     * relates one to the other or fixes their units.
     */
    private int expiration;
    private int expires;
    private String platformName;
    private String prefix;
    private String region;
    private String secretAccessKey;
    private String sessionToken;
    /**
     * storagePlatform holds a number and platformName holds a string; nothing here keeps the two
     * consistent.
     */
    private int storagePlatform;
    private String userID;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getBucket() {
        return bucket;
    }

    public int getChannel() {
        return channel;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public int getExpiration() {
        return expiration;
    }

    public int getExpires() {
        return expires;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getRegion() {
        return region;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getStoragePlatform() {
        return storagePlatform;
    }

    public String getUserID() {
        return userID;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStoragePlatform(int storagePlatform) {
        this.storagePlatform = storagePlatform;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
