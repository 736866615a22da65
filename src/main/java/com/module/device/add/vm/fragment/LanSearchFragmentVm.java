/*
 * Runs LAN device discovery and feeds its results into the inherited liveData. Each startSearch
 * replaces the discovery task and switches the mediator over to the new task's state stream.
 * onSearchState skips loading states, turns a failure into a fail state, and on success replaces
 * items with the session's devices.
 */
package com.module.device.add.vm.fragment;

import com.module.common.base.CommonState;
import com.module.device.add.vm.BaseAddDeviceVm;

import androidx.lifecycle.LiveData;

import app.device.add.LanDiscoveryViewModel;

public class LanSearchFragmentVm extends BaseAddDeviceVm {
    @Override
    protected void onInit() {

    }

    /**
     * Calls pauseDiscovery on the current task, and does nothing if no search has started.
     */
    public void stopSearch() {
        if (null != searchTask) {
            searchTask.pauseDiscovery();
        }
    }

    /**
     * Null until the first startSearch. It is replaced on each restart.
     */
    LanDiscoveryViewModel searchTask;
    private LiveData<CommonState<LanDiscoveryViewModel.LanDiscoverySession>> searchSource;

    /**
     * The old task is stopped and its source removed before the new one is attached, so updates
     * from the old session never reach liveData.
     */
    public void startSearch() {
        if (null != searchTask) {
            searchTask.stopDiscovery();
            liveData.removeSource(searchSource);
        }
        searchTask = new LanDiscoveryViewModel();
        searchSource = searchTask.startDiscovery();
        liveData.addSource(searchSource, this::onSearchState);
        searchTask.startScan();
    }

    /**
     * Calls stopDiscovery but keeps the task and its source attached, unlike startSearch.
     */
    public void pauseSearch(){
        if (null != searchTask) {
            searchTask.stopDiscovery();
        }
    }
    private void onSearchState(CommonState<LanDiscoveryViewModel.LanDiscoverySession> commonState) {
        // Loading updates are ignored, so observers see only fail or success.
        if (commonState.getState() == CommonState.STATE.STATE_LOADING) {
            return;
        }
        if (commonState.getState() == CommonState.STATE.STATE_FAIL) {
            state.setFail(commonState.getCode(), commonState.getMessage());
            liveData.setValue(state);
        } else if (commonState.getState() == CommonState.STATE.STATE_SUCCESS) {
            // Each success replaces the whole list rather than adding to it.
            items.clear();
            items.addAll(commonState.getData().getDevices());
            state.setSuccess(items);
            liveData.setValue(state);
        }
    }
}
