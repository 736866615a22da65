/*
 * Pairs a captcha token with the OkHttp response it came from, both held as public mutable fields.
 */
package com.ralrevio.sdk.login.pojo;

import okhttp3.Response;

public class CaptchaInfo {

    public String captchaToken;
    public Response response;

    public CaptchaInfo(String captchaToken, Response response) {
        this.captchaToken = captchaToken;
        this.response = response;
    }
}
