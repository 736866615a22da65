/*
 * Google sign-in contract: login starts from an Activity and reports through a ResultDeliverer.
 * setAccessToken returns the interface for chaining.
 */
package com.ralrevio.sdk.login.api.intf;

import android.app.Activity;

import com.ralrevio.sdk.login.api.result.pojo.DMPGoogleLoginResp;

import app.callback2.ResultDeliverer;

public interface IJAGoogleLogin {

    long login(Activity activity, ResultDeliverer<DMPGoogleLoginResp> deliverer);

    /**
     * 设置当前用户token
     */
    IJAGoogleLogin setAccessToken(String access_token);
}
