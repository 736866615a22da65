/*
 * Keeps a single CommonState instance inside a LiveData. Each update mutates that instance and
 * re-emits it to observers. setSuccess always wins. A failure is recorded only if the state is not
 * already SUCCESS, unless force is set. Both paths emit with setValue on the main looper and with
 * postValue from other threads.
 */
package com.module.common.base;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.module.common.log.JaLog;

public class BaseStateViewModel<UIStateData> extends BaseViewModel {
    //status
    protected final MutableLiveData<CommonState<UIStateData>> state = new MutableLiveData<>(new CommonState<>());

    public LiveData<CommonState<UIStateData>> getStateLiveData() {
        return state;
    }

    @MainThread
    protected void postFailure(int failCode, String failMessage) {
        // Never forces, so an earlier success is kept.
        setFailure(failCode, failMessage, false);
    }

    /**
     * Example: after setSuccess(d), calling setFailure(500, "x", false) only logs and the state
     * stays SUCCESS with d. setFailure(500, "x", true) switches it to FAIL with code 500. In both
     * cases the value is emitted again.
     */
    protected void setFailure(int failCode, String failMessage, boolean force) {
        CommonState<UIStateData> stateValue = state.getValue();
        if (force) {
            stateValue.setFail(failCode, failMessage);
        } else {
            if (stateValue.getState() != CommonState.STATE.STATE_SUCCESS) {
                stateValue.setFail(failCode, failMessage);
            } else {
                JaLog.infoLazy("DMP_PAGE", BaseStateViewModel::getSuccessLog);
            }
        }
        // setValue may only be called on the main thread. postValue hands the value to the main
        // thread from any other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            state.setValue(state.getValue());
        } else {
            state.postValue(state.getValue());
        }
    }

    protected void setSuccess(UIStateData data) {
        // The new data replaces any earlier failure. The old code and message stay on the object,
        // because setSuccess does not clear them.
        CommonState<UIStateData> value = state.getValue();
        value.setSuccess(data);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            state.setValue(state.getValue());
        } else {
            state.postValue(state.getValue());
        }
    }

    private static String getSuccessLog() {
        return "the state is load success";
    }
}
