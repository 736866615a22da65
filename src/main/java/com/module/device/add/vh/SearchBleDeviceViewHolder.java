/*
 * Displays one Bluetooth scan result with its ID and name, plus a check mark shown only while the
 * item is selected.
 */
package com.module.device.add.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.add.R;
import com.module.device.add.databinding.ItemScanBleDeviceInfoBinding;
import com.module.device.add.pojo.SearchBleDeviceItem;

public class SearchBleDeviceViewHolder
        extends DmpItemViewHolder<SearchBleDeviceItem> {

    public static final int LAYOUT_ID = R.layout.item_scan_ble_device_info;
    private ItemScanBleDeviceInfoBinding mBinding;

    public SearchBleDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    public void onUnBind() {

    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    @Override
    public void onBindItemData(SearchBleDeviceItem value) {
        // The ID gets an "ID:" prefix, so a device ID of 12AB is shown as "ID:12AB"; a null ID is
        // printed as the text null by String.format.
        mBinding.deviceIdTv.setText(String.format("ID:%1$s",value.getDeviceId()));
        mBinding.deviceNameTv.setText(value.getDeviceName());

        // GONE rather than INVISIBLE lets the row give up the check mark's space when it is
        // unselected.
        mBinding.ivDeviceSelected.setVisibility(value.isChecked() ? View.VISIBLE :View.GONE);
    }

}
