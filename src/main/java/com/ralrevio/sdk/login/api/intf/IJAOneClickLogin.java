package com.ralrevio.sdk.login.api.intf;

import android.content.Context;

import com.ralrevio.sdk.login.api.result.pojo.DMPOneClickLoginInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPOneClickSDKResp;

import app.callback2.ResultDeliverer;

/**
 * @description: 一键登录
 */
public interface IJAOneClickLogin {

    /**
     * 预先登录，拉图，计时器
     */
    long preLogin(Context context, ResultDeliverer<DMPOneClickSDKResp> deliverer);

    /**
     * 一键登录
     */
    long login(Context context, ResultDeliverer<DMPOneClickLoginInfo> deliverer);

    /**
     * 一键登录 绑定手机号
     */
    long bindPhone(Context context, ResultDeliverer<DMPOneClickSDKResp> deliverer);

    /**
     * 设置当前用户token
     */
    IJAOneClickLogin setAccessToken(String access_token);

}
