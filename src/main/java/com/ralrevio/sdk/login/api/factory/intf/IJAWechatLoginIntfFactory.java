package com.ralrevio.sdk.login.api.factory.intf;

import com.ralrevio.sdk.login.api.intf.IJAWechatLogin;

/**
 * @description: Wechat 登录接口 工厂
 */
public interface IJAWechatLoginIntfFactory {
	IJAWechatLogin makeIntf();
}
