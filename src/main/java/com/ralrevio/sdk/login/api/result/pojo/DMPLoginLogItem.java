/*
 * One login-history entry, holding the page, area, IP, login time and client type as returned by
 * the API.
 */
package com.ralrevio.sdk.login.api.result.pojo;

public class DMPLoginLogItem {

    //api返回字段
    private String area;
    private String clientType;
    private String ip;
    /**
     * Stored as an int, so it holds values up to 2147483647.
     */
    private int loginTime;
    private int pageId;

    /**
     * The argument order differs from the field order: pageId comes first and clientType last.
     * Swapping the String arguments area and ip still compiles. There is no no-argument
     * constructor, so code that builds an item must supply all five values.
     */
    public DMPLoginLogItem(int pageId, String area, String ip, int loginTime, String clientType) {
        this.pageId = pageId;
        this.area = area;
        this.ip = ip;
        this.loginTime = loginTime;
        this.clientType = clientType;
    }

    public String getArea() {
        return this.area;
    }

    public String getClientType() {
        return this.clientType;
    }

    public String getIp() {
        return this.ip;
    }

    public int getLoginTime() {
        return this.loginTime;
    }

    public int getPageId() {
        return this.pageId;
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
