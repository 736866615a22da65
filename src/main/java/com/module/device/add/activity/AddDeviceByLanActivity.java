/*
 * Searches the LAN for devices, with LanSearchFragment in fl_container reporting a result that
 * swaps in either a device list or a failure fragment. A map posted on the "device_id" bus channel
 * opens ConfigureDeviceFragment. Type 5 is used when the phone's SSID starts with
 * AddDeviceByAPVm.ssidPrefix, otherwise type 4. The configure callback exits the flow, opens the
 * success page, or records the device id and shows the error fragment. Back from any of the three
 * search fragments finishes the activity, while back from other fragments goes to the parent
 * handler.
 */
package com.module.device.add.activity;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.module.common.adapter.TypedItem;
import com.module.device.add.R;
import com.module.device.add.fragment.ConfigureDeviceFragment;
import com.module.device.add.fragment.LanSearchFailureFragment;
import com.module.device.add.fragment.LanSearchFragment;
import com.module.device.add.fragment.LanSearchListFragment;
import com.module.device.add.vm.AddDeviceByAPVm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.devicesetup2.FragmentHelper;

import bus.LiveDataBus;

/**
 * @Description: Add Device by lan
 *
 */
public class AddDeviceByLanActivity extends AddDeviceByQrActivity {
    /**
     * Lan device search list fragment
     */
    LanSearchListFragment searchListFragment;
    /**
     * Lan search failure fragment
     */
    LanSearchFailureFragment searchFailureFragment;

    @Override
    protected void initData() {
        LiveDataBus.get().with("device_id", HashMap.class).observe(this, this::onDeviceFound);
    }


    @Override
    protected void initView() {
        setTitle("");
        startLanSearch();
        // Adds 29.34 of top padding to the content container, matching the Id screen's top inset.
        setTopPadding(commonBinding.contentContainer, 29.34f);
    }

    private void startLanSearch() {
        LanSearchFragment lanSearchFragment = new LanSearchFragment();
        // The lambda captures this search fragment so the failure screen can put it back later.
        lanSearchFragment.setCallback(result -> onSearchResult(lanSearchFragment, result));
        FragmentHelper.addFragment(this, lanSearchFragment, R.id.fl_container);
    }

    private void onDeviceFound(HashMap deviceInfo) {
        // Missing keys become empty strings. For example, a map holding only device_id 12 gives id
        // "12" and name "".
        showConfigureDevice(NetworkUtils.getSSID().startsWith(AddDeviceByAPVm.ssidPrefix) ? 5 : 4, deviceInfo.containsKey("device_id") ? String.valueOf(deviceInfo.get("device_id")) : "", deviceInfo.containsKey("device_name") ? String.valueOf(deviceInfo.get("device_name")) : "");
    }

    private void onSearchResult(LanSearchFragment fragment, LanSearchFragment.SearchResult result) {
        // A confirmed result acts as back, which finishes the activity while a search fragment is
        // showing.
        if (result.isConfirmed()) {
            onBackPressed();
            return;
        }

        int containerId = R.id.fl_container;
        Fragment curFt = FragmentHelper.findFragmentById(this, containerId);
        // Any fragment other than the search fragment is removed before the replace.
        if (!(curFt instanceof LanSearchFragment) && curFt != null) {
            FragmentHelper.removeFragment(this, curFt);
        }
        FragmentHelper.replaceFragment(this, result.isSuccess() ? getSearchListFragment(result.getDevices()) : getSearchFailureFragment(fragment), containerId);
    }

    private void onSearchFailureResult(Fragment parent, LanSearchFragment.SearchResult result) {
        // The failure callback restores the original search fragment, passed as parent, in the
        // container.
        FragmentHelper.replaceFragment(this, parent, R.id.fl_container);
    }

    private void onConfigureResult(String deviceId, ConfigureDeviceFragment.SetupEvent result) {
        if ("onBackPress".equals(result.getAction())) {
            exitFlow();
        } else if ("complete".equals(result.getAction())) {
            openSuccessPage(result.getDeviceId());
        } else if ("termination".equals(result.getAction())) {
            // An already recorded deviceId is kept; the callback's id fills it only when it is
            // empty.
            if (TextUtils.isEmpty(this.deviceId)) {
                this.deviceId = deviceId;
            }
            showErrorFragment();
        }
    }

    private Fragment getSearchFailureFragment(Fragment parent) {
        // When the field is null, a new failure fragment is built whose callback returns to the
        // given search fragment.
        LanSearchFailureFragment failureFragment = searchFailureFragment;
        if (failureFragment == null) {
            failureFragment = new LanSearchFailureFragment().setCallback((result) -> onSearchFailureResult(parent, result));
        }
        return failureFragment;
    }

    private Fragment getSearchListFragment(List<TypedItem> list) {
        if (searchListFragment == null) {
            // When the field is null, a new list fragment is returned each time, filled with the
            // found devices.
            return new LanSearchListFragment().setDevices(list);
        }
        return searchListFragment.setDevices(list);
    }

    protected void showConfigureDevice(int type, String deviceId, String deviceName) {
        ConfigureDeviceFragment connectDeviceFragment = ConfigureDeviceFragment.newInstanceWithDevice(type, deviceId, deviceName);
        // The tip is hidden only for type 4, the case where the SSID lacks the prefix.
        connectDeviceFragment.setHideTip((type == 4));
        connectDeviceFragment.setCallback((result) -> onConfigureResult(deviceId, result));
        setTitleById(R.string.add_Configure_device);
        replaceFragment(connectDeviceFragment);
    }

    @Override
    public void onBackPressed() {
        Fragment fragmentById = FragmentHelper.findFragmentById(this, R.id.fl_container);
        // These three fragments end the activity on back instead of popping. Any other fragment,
        // such as the configure step, falls through to super.
        List<Class> stopBackFragmentList = Arrays.asList(LanSearchFragment.class, LanSearchListFragment.class, LanSearchFailureFragment.class);
        if (fragmentById != null) {
            for (Class c : stopBackFragmentList) {
                if (c.equals(fragmentById.getClass())) {
                    finish();
                    return;
                }
            }
        }

        super.onBackPressed();
    }
}
