package com.ralrevio.sdk.jdmpSetup.api.callback;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPSetupResult;

/**
 * Listener for one device setup run: progress, step changes, errors and the end.
 */
public interface IDMPSetupCallback {

    /**
     * 进度条的值
     * @param value 进度条的值
     */
    void progressValueChange(@IntRange(from = 0, to = 100) int value);

    /**
     * 中断，结束的回调
     *
     * @param isSuccess 是否成功
     * @param result    success成功后返回的SetupResult
     *                  ，错误信息使用{@link #receivedErrMsg(int, int, String)}其中一个
     */
    void onFinish(boolean isSuccess, @Nullable DMPSetupResult result);


    /**
     * 进入哪一步
     */
    void onStepChange(int type, String nextInfo);

    /**
     * Error detail for a failure, since onFinish carries only the success flag and the result.
     */
    void receivedErrMsg(int steep, int action, String errMsg);



}
