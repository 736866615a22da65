/*
 * Packs a status code, a parsed body and an exception into an ApiResult, and hands callbacks to
 * ThreadUtils2.post so they run from the posted task instead of inside the caller.
 */
package com.ralrevio.sdk.http.api;

import com.ralrevio.sdk.base.model.base.BaseInfo;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;

import app.response.ApiResult;

import app.thread.pool.ThreadUtils2;

public class DMPApiResultUtils {
    /**
     * Identity mapping, so a status of 1 stays 1 and -2 stays -2.
     */
    public static int apiResultToResult(int apiResult) {
        return apiResult;
    }

    public static <INFO> void callbackOnUIThread(ResultDeliverer<INFO> task, ApiResult apiResult, INFO baseInfo) {
        ThreadUtils2.post(() -> {
            // The null check runs inside the posted task, so a missing task is skipped when the
            // task runs.
            if (task != null) {
                task.deliver(apiResult, baseInfo);
            }
        });
    }

    public static <T extends BaseInfo> ApiResult makeResult(Integer resultCode, T bodyBean, Exception e) {
        ApiResult apiResult = new ApiResult();
        // A null resultCode throws NullPointerException when unboxed here.
        apiResult.setStatus(apiResultToResult(resultCode));
        apiResult.setError(e);
        apiResult.setResponse(bodyBean);
        return apiResult;
    }

    public static void callbackOnUIThread(Task2 task, ApiResult apiResult) {
        ThreadUtils2.post(() -> {
            if (task != null) {
                task.execute(apiResult);
            }
        });
    }
    
    public static void callbackOnUIThread(Runnable runnable) {
        ThreadUtils2.post(runnable);
    }
    

}
