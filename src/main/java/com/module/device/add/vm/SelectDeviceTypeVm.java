/*
 * Loads the supported device types into the shared list state and, once the user has picked one,
 * opens the add-method screen that fits its network types. onInit wires the type loader into the
 * mediator LiveData, and each load result either replaces the item list or records a failure.
 * navigateToAddMethod reads the selection from DeviceTypeCache rather than from this view model's
 * items, so the cache must hold a selected type with a non-empty network type list before it is
 * called.
 */
package com.module.device.add.vm;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.route.Navigation;

import com.module.common.base.CommonState;
import com.module.device.add.R;

import java.util.Arrays;
import java.util.List;

import app.toast.CustomToast;

import app.device.add.SupportTypeViewModel;

import cache.DeviceTypeCache;

public class SelectDeviceTypeVm extends BaseAddDeviceVm {

    SupportTypeViewModel typeRepository;

    @Override
    protected void onInit() {
        typeRepository = new SupportTypeViewModel();
        // Setting the empty state first gives observers a value before any load result arrives.
        liveData.setValue(state);
        // As a MediatorLiveData source, the loader's results are forwarded only while this
        // LiveData has an active observer.
        liveData.addSource(typeRepository.loadSupportTypes(), result -> {
            SelectDeviceTypeVm.this.onTypesLoaded(result);
        });
    }

    private void addTypes(CommonState<SupportTypeViewModel.LoadSession> result) {
        if (result != null) {
            items.addAll(result.getData().getDeviceTypes());
        }
    }

    /**
     * Results in any state other than fail or success are ignored.
     */
    private void onTypesLoaded(CommonState result) {
        if (result.getState() == CommonState.STATE.STATE_FAIL) {
            state.setFail(result.getCode(), result.getMessage());
            liveData.setValue(state);
        } else if (result.getState() == CommonState.STATE.STATE_SUCCESS) {
            // Clearing before adding keeps a repeated success result from appending the same types
            // twice.
            items.clear();
            addTypes(result);
            state.setSuccess(items);
            liveData.setValue(state);
        }
    }

    public void navigateDefault() {
        navigateToAddMethod(null);
    }

    public void navigateToAddMethod(@Nullable Bundle bundle) {
        if (DeviceTypeCache.getCached() == null ||
                DeviceTypeCache.getCached().getSelected() == null ||
                DeviceTypeCache.getCached().getSelected().getNetworkTypes() == null ||
                DeviceTypeCache.getCached().getSelected().getNetworkTypes().isEmpty()) {
            CustomToast.makeTextFromString(getAppContext(), getStringValue(R.string.login_unknown_error)).enqueue();
            return;
        }

        // List order sets priority: with network types [deviceIdAdd, wifiConfiguration],
        // wifiConfiguration comes earlier here, so AddDeviceByApActivity opens.
        List<ActivityEntry> entryList = Arrays.asList(
                new ActivityEntry("qrCodeNetworkingGuide", "com.module.device.add.activity.AddDeviceByQrActivity"),
                new ActivityEntry("wifiConfiguration", "com.module.device.add.activity.AddDeviceByApActivity"),
                new ActivityEntry("scanDeviceSerialNumber", "com.module.device.add.activity.AddDeviceByScanDeviceCodeActivity"),
                new ActivityEntry("deviceIdAdd", "com.module.device.add.activity.AddDeviceByIdActivity"),
                new ActivityEntry("deviceIpAdd", "com.module.device.add.activity.AddDeviceByIpActivity"),
                new ActivityEntry("localAreaNetworking", "com.module.device.add.activity.AddDeviceByLanActivity")
        );

        // The first entry supported by the selected device type wins
        List<String> networkTypes = DeviceTypeCache.getCached().getSelected().getNetworkTypes();
        for (ActivityEntry entry : entryList) {
            if (networkTypes.contains(entry.key)) {
                if (bundle == null) {
                    Navigation.navigate(entry.activityName);
                } else {
                    Navigation.navigate(entry.activityName, bundle);
                }
                return;
            }
        }
        // Reached when none of the selected type's network types has an entry in the table.
        CustomToast.makeTextFromString(getAppContext(), getStringValue(R.string.adddevice_add_method_configuration_error)).enqueue();
    }

    private class ActivityEntry {
        String key;
        String activityName;

        public ActivityEntry(String key, String activityName) {
            this.key = key;
            this.activityName = activityName;
        }
    }
}
