/*
 * LINE sign-in contract: Activity-based login reporting through a deliverer, plus a check for
 * whether LINE is installed.
 */
package com.ralrevio.sdk.login.api.intf;

import android.app.Activity;
import android.content.Context;

import com.ralrevio.sdk.login.api.result.pojo.DMPLineLoginInfo;

import app.callback2.ResultDeliverer;

public interface IJALineLogin {

	long login(Activity activity, ResultDeliverer<DMPLineLoginInfo> deliverer);

	/**
	 * 设置当前用户token
	 */
	IJALineLogin setAccessToken(String access_token);

	/**
	 * Needs only a Context, unlike login, which needs an Activity.
	 */
	boolean isLineInstalled(Context context);
}
