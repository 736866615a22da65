package com.ralrevio.sdk.login.api.result.pojo;

/**
 * What the one-click login SDK hands back (pre-login and phone binding). The app sets no
 * one-click login factory, so nothing fills it here.
 */
public class DMPOneClickSDKResp {
}
