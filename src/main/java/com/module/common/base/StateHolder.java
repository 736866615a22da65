/*
 * Wraps one CommonState in a MutableLiveData and updates it in place, then re-emits it, using
 * setValue on the main looper and postValue elsewhere. Once the state is SUCCESS, setFailure
 * changes nothing and emits nothing. setSuccess always overwrites and emits.
 */
package com.module.common.base;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * Assist class to make it easier to handle states.
 */
public class StateHolder<D> {

    protected MutableLiveData<CommonState<D>> stateData = new MutableLiveData<>(new CommonState<>());

    protected void setFailure(int failCode, String failMessage) {
        CommonState<D> stateValue = stateData.getValue();
        // The success check protects a loaded result from being replaced by a later failure.
        if (stateValue.getState() != CommonState.STATE.STATE_SUCCESS) {
            stateValue.setFail(failCode, failMessage);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                stateData.setValue(stateValue);
            } else {
                stateData.postValue(stateValue);
            }
        }
    }

    protected void setSuccess(D data) {
        CommonState<D> stateValue = stateData.getValue();
        stateValue.setSuccess(data);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stateData.setValue(stateValue);
        } else {
            stateData.postValue(stateValue);
        }
    }
}
