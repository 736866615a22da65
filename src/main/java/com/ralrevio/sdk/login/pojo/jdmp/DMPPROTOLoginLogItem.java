/*
 * Holds one login record (area, client type, IP, login time and page id) with plain getters and
 * setters; the numeric fields are ints that read as zero until set.
 */
package com.ralrevio.sdk.login.pojo.jdmp;

/**
 * 一项账号登录IP信息
 */
public class DMPPROTOLoginLogItem {
    //区域
    private String area;
    //设备类型
    private String clientType;
    //IP地址
    private String ip;
    //登录时间
    private int loginTime;
    //页面ID
    private int pageId;

    public String getArea() {
        return area;
    }

    public String getClientType() {
        return clientType;
    }

    public String getIp() {
        return ip;
    }

    public int getLoginTime() {
        return loginTime;
    }

    public int getPageId() {
        return pageId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLoginTime(int loginTime) {
        this.loginTime = loginTime;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
}
