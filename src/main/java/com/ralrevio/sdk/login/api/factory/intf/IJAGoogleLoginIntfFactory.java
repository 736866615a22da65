/*
 * Factory that produces an IJAGoogleLogin implementation through makeIntf.
 */
package com.ralrevio.sdk.login.api.factory.intf;

import com.ralrevio.sdk.login.api.intf.IJAGoogleLogin;

/**
 * @description: Google 登录接口 工厂
 */
public interface IJAGoogleLoginIntfFactory {

    IJAGoogleLogin makeIntf();
}
