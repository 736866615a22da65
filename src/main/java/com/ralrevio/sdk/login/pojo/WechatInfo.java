package com.ralrevio.sdk.login.pojo;

/**
 * The WeChat user data fetched with an auth code. The app sets no WeChat login factory, so
 * nothing fills it here.
 */
public class WechatInfo {
}
