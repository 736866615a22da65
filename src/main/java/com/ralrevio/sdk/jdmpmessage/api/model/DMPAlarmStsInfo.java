/*
 * Gson-mapped set of temporary access credentials and their region and platform, delivered inside
 * an alarm message list under the readToken key. Each field is a string copied straight from the
 * JSON key of the same name, and no validation or expiry handling happens here.
 */
package com.ralrevio.sdk.jdmpmessage.api.model;

import com.google.gson.annotations.SerializedName;

public class DMPAlarmStsInfo {

    /**
     * Each key absent from the JSON leaves its field null, so callers must check every value
     * before using it.
     */
    @SerializedName("appAccessKeyId") private String  appAccessKeyId;
    @SerializedName("appAccessKeySecret") private String  appAccessKeySecret;
    /**
     * Left as an unparsed string; nothing in this class compares it with the current time.
     */
    @SerializedName("appExpiration") private String  appExpiration;
    @SerializedName("appSecurityToken") private String  appSecurityToken;
    @SerializedName("platformName") private String  platformName;
    @SerializedName("region") private String  region;

    public String getAppAccessKeyId() { return this.appAccessKeyId; }

    public String getAppAccessKeySecret() { return this.appAccessKeySecret; }

    public String getAppExpiration() { return this.appExpiration; }

    public String getAppSecurityToken() { return this.appSecurityToken; }

    public String getPlatformName() { return this.platformName; }

    public String getRegion() { return this.region; }


    public void setAppAccessKeyId(String appAccessKeyId) { this.appAccessKeyId = appAccessKeyId; }

    public void setAppAccessKeySecret(String appAccessKeySecret) { this.appAccessKeySecret = appAccessKeySecret; }

    public void setAppExpiration(String appExpiration) { this.appExpiration = appExpiration; }

    public void setAppSecurityToken(String appSecurityToken) { this.appSecurityToken = appSecurityToken; }

    public void setPlatformName(String platformName) { this.platformName = platformName; }

    public void setRegion(String region) { this.region = region; }

}
