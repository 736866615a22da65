/*
 * Runs the password-change request and exposes its outcome as two LiveData streams that survive
 * activity recreation: success posts true and failure posts the server's ack string. logout hands
 * off to the personal module.
 */
package com.module.personal.activity.modifypassword;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralrevio.sdk.login.api.DMPLoginSDK;

import app.callback2.Task2;

import app.response.ApiResult;

import modules.ModuleManager;

public class ModifyPasswordViewModel extends ViewModel {
    private final MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private long lastRequestTime = 0L;

    private void postError(String error) {
        // postValue may be called from any thread and delivers on the main thread; if several
        // posts happen before delivery, only the last is seen.
        errorLiveData.postValue(error);
    }

    private void postSuccess() {
        // Only true is ever posted, so observers see either no value or true.
        successLiveData.postValue(true);
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<Boolean> getSuccessLiveData() {
        return successLiveData;
    }

    public void logout() {
        ModuleManager.getInstance().getPersonalModule().logOut();
    }

    public void changePassword(String oldPwd, String newPwd) {
        DMPLoginSDK.getInstance().userInfoIntf().modifyPasswordByOld(oldPwd, newPwd, new Task2() {
            @Override
            public void execute(ApiResult result) {
                // Anything but isDone is forwarded as getAck, which the activity compares with
                // "302".
                if (result.isDone()) {
                    postSuccess();
                } else {
                    postError(result.getAck());
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
