package com.ralrevio.sdk.login.api.intf;

import android.app.Activity;

import com.ralrevio.sdk.login.api.result.pojo.DMPLoginInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPRefreshTokenInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPTokenVaildInfo;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;

/**
 * 登录模块
 */

public interface IDMPLogin {

    /**
     * 登录接口
     */
    void login(String name, String pwd, ResultDeliverer<DMPLoginInfo> deliverer);

    /**
     * 获取 验证码
     */
    void sendRegisterCode(Activity activity, String account, String countryCode, Task2 task2);

		/**
		 * 获取 手机 验证码登录
		 */
		void sendLoginCodeWithMobileNum(Activity activity, String account, Task2 task2);

    /**
     * 注册帐号
     */
    void registerAccountByCode(String account, String pwd, String countryCode, String code, ResultDeliverer<DMPLoginInfo> deliverer);

    /**
     * 手机验证码登录
     */
    void loginByMobileSms(String mobile, String code, ResultDeliverer<DMPLoginInfo> deliverer);

    /**
     * token是否有效
     */
    void checkUserAccessToken(ResultDeliverer<DMPTokenVaildInfo> deliverer);

    /**
     * 游客登录
     */
    void visitorLogin(ResultDeliverer<DMPLoginInfo> deliverer);

    /**
     * 刷新当前用户token
     */
    void refreshLoginToken(ResultDeliverer<DMPRefreshTokenInfo> deliverer);

    /**
     * 退出登录
     */
    void logout();

    /**
     * 设置当前用户token
     */
    IDMPLogin setAccessToken(String access_token);
}
