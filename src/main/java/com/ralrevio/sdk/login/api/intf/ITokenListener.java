package com.ralrevio.sdk.login.api.intf;

/**
 * token 接口
 */

public interface ITokenListener {

    /**
     * token 过期回调
     */
    void onTokenInvalid();

}
