/*
 * Configuration for one app service: the URL to request and an integer code that picks which
 * browser opens it.
 */
package com.ralrevio.sdk.appapi.api.model;

public class DMPServiceConfigInfo {

    /**
     * 请求url
     */
    private String reqUrl;

    /**
     * 打开url时使用的浏览器类型
     */
    private int browserType;

    public int getBrowserType() {
        return browserType;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public void setBrowserType(int browserType) {
        this.browserType = browserType;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }
}
