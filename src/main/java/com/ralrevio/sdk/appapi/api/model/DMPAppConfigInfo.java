/*
 * Data model for the app configuration: an app name, integer flags for supported services and
 * storage options, and a list of special app services, each with its own service config.
 */
package com.ralrevio.sdk.appapi.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DMPAppConfigInfo {

    private String appName;                    //	app名称
    private int googleHome;                    //	是否支持google home
    private int alexa;                         //	是否支持Alexa
    private int cloudStorage;                 //	是否支持云存储
    /**
     * Gson reads and writes this field under the JSON key "4GStorage", because a Java identifier
     * cannot begin with a digit.
     */
    @SerializedName(value = "4GStorage")
    private int m4GStorage;                    //	是否支持4G存储
    /**
     * When Gson parses JSON that has no appService key, this list stays null, so callers should
     * check it before iterating.
     */
    private List<DMPAppServiceInfo> appService;//	APP特殊服务

    /**
     * The getter keeps the JSON key's name instead of the field's "m" prefix.
     */
    public int get4GStorage() {
        return m4GStorage;
    }

    public int getAlexa() {
        return alexa;
    }

    public String getAppName() {
        return appName;
    }

    public List<DMPAppServiceInfo> getAppService() {
        return appService;
    }

    public int getCloudStorage() {
        return cloudStorage;
    }

    public int getGoogleHome() {
        return googleHome;
    }

    public void set4GStorage(int m4GStorage) {
        this.m4GStorage = m4GStorage;
    }

    public void setAlexa(int alexa) {
        this.alexa = alexa;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppService(List<DMPAppServiceInfo> appService) {
        this.appService = appService;
    }

    public void setCloudStorage(int cloudStorage) {
        this.cloudStorage = cloudStorage;
    }

    public void setGoogleHome(int googleHome) {
        this.googleHome = googleHome;
    }
}
