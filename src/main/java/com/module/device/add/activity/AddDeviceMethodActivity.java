/*
 * Lists the ways a device can be added, derived from the network types of the model selected in
 * DeviceTypeCache. initView registers a single view holder and attaches the adapter. initData then
 * builds the AddMethodInfo list once and hands it over. The intent is never read.
 */
package com.module.device.add.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cache.DeviceTypeCache;

import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.base.BaseViewModel;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityAddDeviceMethodBinding;
import com.module.device.add.pojo.AddMethodInfo;
import com.module.device.add.pojo.DeviceTypeItem;
import com.module.device.add.vh.AddMethodViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceMethodActivity extends AddDeviceCommonActivity<BaseViewModel, ActivityAddDeviceMethodBinding> {
    /**
     * Filled only in initData, then given to the adapter as is.
     */
    private List<AddMethodInfo> methodList = new ArrayList<>();
    private DmpMultiItemOneAdapter methodAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_method;
    }

    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected void parseIntent(Bundle bundle) {

    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.add_more_method));
        methodAdapter = new DmpMultiItemOneAdapter(contentBinding.rvAddDeviceMethod, new MetaData(this, this, this));
        // Only view type 0 is registered, so every row is drawn by AddMethodViewHolder.
        methodAdapter.registerViewHolder(0, AddMethodViewHolder.class, AddMethodViewHolder.LAYOUT_ID);
        contentBinding.rvAddDeviceMethod.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.rvAddDeviceMethod.setAdapter(methodAdapter);
    }

    @Override
    protected void initData() {
        boolean deviceIdAdded = false;
        DeviceTypeItem deviceTypeItem = DeviceTypeCache.get();
        if (deviceTypeItem != null && deviceTypeItem.getSelected() != null) {
            List<String> networkTypeList = deviceTypeItem.getSelected().getNetworkTypes();
            if (networkTypeList != null && !networkTypeList.isEmpty()) {
                for (String s : networkTypeList) {
                    // Each known network type adds one method code, and unknown types add nothing.
                    // Example: ["localAreaNetworking", "deviceIdAdd", "deviceIpAdd"] gives codes 3
                    // and 4, while a model listing only unknown types shows an empty list.
                    switch (s) {

                        case "wifiConfiguration":
                            methodList.add(new AddMethodInfo(1));
                            break;
                        case "localAreaNetworking":
                            methodList.add(new AddMethodInfo(3));
                            break;
                        case "deviceIdAdd":
                        case "deviceIpAdd":
                            // ID and IP adding share one entry
                            if (!deviceIdAdded) {
                                methodList.add(new AddMethodInfo(4));
                                deviceIdAdded = true;
                            }
                            break;
                    }
                }
            }
        } else {
            // With no cached type or no selection, all three methods are offered.
            methodList.add(new AddMethodInfo(1));
            methodList.add(new AddMethodInfo(3));
            methodList.add(new AddMethodInfo(4));
        }

        methodAdapter.setData(methodList);
    }

}
