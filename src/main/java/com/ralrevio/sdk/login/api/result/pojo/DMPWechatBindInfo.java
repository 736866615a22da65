package com.ralrevio.sdk.login.api.result.pojo;

/**
 * The account's WeChat binding status. The app sets no WeChat login factory, so nothing fills it
 * here.
 */
public class DMPWechatBindInfo {
}
