/*
 * Area record filled from an API response, where @SerializedName maps the JSON keys
 * isoCountryCode, countryNameEn, countryCode and countryNameCn onto differently named fields. The
 * remaining fields use their own names as keys. Continent codes are plain int constants from 1 to
 * 6, and the empty CONTINENT annotation marks getContinent as returning one of them. Each field
 * has a plain getter and setter that perform no checks.
 */
package com.ralrevio.sdk.login.api.result.pojo;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DMPAreaInfo {

    /**
     * CLASS retention keeps this marker in the class file but hides it from runtime reflection. It
     * has no members, so it never restricts which values are used.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface CONTINENT {
    }

    /**
     * Continent codes run from 1 to 6. An int field that is never set stays 0, which matches none
     * of them.
     */
    public static final int ASIA = 1;
    public static final int EUROPE = 2;
    public static final int AMERICA = 3;
    public static final int OCEANIA = 4;
    public static final int AFRICA = 5;
    public static final int ANTARCTIC = 6;

    //api返回字段
    private int id;
    private String ext;
    /**
     * Gson reads this field from the JSON key isoCountryCode. Renaming the field leaves parsing
     * unchanged, but changing the annotation value breaks it.
     */
    @SerializedName("isoCountryCode")
    private String isoAreaCode;
    @SerializedName("countryNameEn")
    private String areaNameEn;
    @SerializedName("countryCode")
    private String areaCode;
    @SerializedName("countryNameCn")
    private String areaNameCn;
    private String flag;
    private String sortNum;
    private String timeZone;
    private String appApiDomain;
    private int continent;
    private int showStatus;


    public String getAppApiDomain() {
        return appApiDomain;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaNameCn() {
        return areaNameCn;
    }

    public String getAreaNameEn() {
        return areaNameEn;
    }

    /**
     * Marks the result as a continent code. Nothing checks the value, so setContinent(9) is stored
     * and returned as it is.
     */
    @CONTINENT
    public int getContinent() {
        return continent;
    }

    public String getExt() {
        return ext;
    }

    public String getFlag() {
        return flag;
    }

    public int getId() {
        return id;
    }

    public String getIsoAreaCode() {
        return isoAreaCode;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public String getSortNum() {
        return sortNum;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setAppApiDomain(String appApiDomain) {
        this.appApiDomain = appApiDomain;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaNameCn(String areaNameCn) {
        this.areaNameCn = areaNameCn;
    }

    public void setAreaNameEn(String areaNameEn) {
        this.areaNameEn = areaNameEn;
    }

    public void setContinent(int continent) {
        this.continent = continent;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsoAreaCode(String isoAreaCode) {
        this.isoAreaCode = isoAreaCode;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
