/*
 * Holds one captcha option, a public flag that starts out true.
 */
package com.ralrevio.sdk.login.api.result.pojo;

public class CaptchaConfiguration {
    /*
    * 是否拦截验证码SDK抛出的error
    * 默认拦截
    */
    public boolean interceptCaptchaError = true;
}
