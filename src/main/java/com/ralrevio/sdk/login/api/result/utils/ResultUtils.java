/*
 * Builds API results for the login module by passing a result code through an identity mapping
 * into DMPApiResultUtils.makeResult.
 */
package com.ralrevio.sdk.login.api.result.utils;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;

import app.response.ApiResult;

public class ResultUtils {
    /**
     * Returns the code unchanged, so login codes and API codes are the same numbers.
     */
    public static int apiResultToLoginResult(int resultCode) {
        return resultCode;
    }

    /**
     * The Integer argument is unboxed into apiResultToLoginResult's int parameter, so a null
     * resultCode throws NullPointerException before any result is built.
     */
    public static <T extends BaseInfo> ApiResult makeResult(Integer resultCode, T info, Exception exception) {
        return DMPApiResultUtils.makeResult(apiResultToLoginResult(resultCode), info, exception);
    }
}
