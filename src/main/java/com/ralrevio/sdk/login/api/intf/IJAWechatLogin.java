/*
 * WeChat contract: login, binding WeChat to the current account, bind-status lookup and fetching
 * profile data from an authorisation code. Each of these operations returns a long; setAccessToken
 * returns the interface for chaining.
 */
package com.ralrevio.sdk.login.api.intf;

import android.content.Context;

import com.ralrevio.sdk.login.api.result.pojo.DMPWechatBindInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPWechatLoginInfo;
import com.ralrevio.sdk.login.pojo.WechatInfo;

import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;

public interface IJAWechatLogin {

	long login(Context context, ResultDeliverer<DMPWechatLoginInfo> deliverer);

	long bindWeChat(Context context, boolean isForceBind, ResultDeliverer<DMPWechatLoginInfo> deliverer);

	/**
	 * Takes no Context, unlike login and bindWeChat.
	 */
	long getWeChatBindStatus(ResultDeliverer<DMPWechatBindInfo> deliverer);

	/**
	 * 获取微信信息
	 */
	long getWeChatInfo(String code, ResultCallback<Integer, WechatInfo> callback);

	/**
	 * 设置当前用户token
	 */
	IJAWechatLogin setAccessToken(String access_token);

    /**
     * Install check; it returns a boolean directly rather than going through a deliverer.
     */
    boolean isWechatInstalled(Context context);
}
