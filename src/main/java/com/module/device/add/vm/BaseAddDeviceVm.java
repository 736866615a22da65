/*
 * Holds the result state, item list and LiveData shared by the add-device view models, each of
 * which sets itself up in onInit.
 */
package com.module.device.add.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.module.common.adapter.TypedItem;
import com.module.common.base.BaseViewModel;
import com.module.common.base.CommonState;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAddDeviceVm extends BaseViewModel {

    protected CommonState<List<TypedItem>> state = new CommonState<>();
    protected List<TypedItem> items = new ArrayList<>();
    protected MediatorLiveData<CommonState<List<TypedItem>>> liveData = new MediatorLiveData<>();

    public BaseAddDeviceVm() {
        // onInit runs after these fields are initialized but before any subclass field
        // initializers, so a subclass field given an initializer would overwrite what onInit
        // stored in it.
        this.onInit();
    }

    public LiveData<CommonState<List<TypedItem>>> getResultLiveData() {
        return liveData;
    }

    protected abstract void onInit();
}
