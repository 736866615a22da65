/*
 * Lets the user send a Wi-Fi network name and password to a device. initObservers first loads the
 * intent into the view model. It then routes view-model LiveData to the loading dialog, the SSID
 * field and the network list, and finally requests network sync and access-point info. Picking a
 * list row, or receiving a non-empty SSID from the view model, fills the SSID field. Confirm
 * checks both fields and calls switchStation, and the outcome comes back on switchResultLiveData.
 * updateList writes into the adapter built in initView, so the list must not deliver data before
 * initView has run.
 */
package com.module.device.settings.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.toast.CustomToast;

import com.blankj.utilcode.util.ThreadUtils;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.DataItem;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingCommonActivity;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;
import com.module.device.settings.databinding.DevSettingActivityDeviceWifiInfoBinding;
import com.module.device.settings.viewholder.ItemCheckVH;
import com.module.device.settings.viewmodel.DevWifiInfoVM;

import java.util.List;

/**
 * DeviceWifiInfoActivity
 * <p>
 * 设备Wifi信息页面
 *
 */
public class DeviceWifiInfoActivity extends DevSettingCommonActivity<DevWifiInfoVM, DevSettingActivityDeviceWifiInfoBinding> {

    /**
     * Created in initView; updateList replaces its contents each time the view model emits a list.
     */
    private DmpMultiItemOneAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.dev_setting_activity_device_wifi_info;
    }

    /**
     * Nothing is parsed here; the intent is read by viewModel.loadIntent in initObservers.
     */
    @Override
    protected void parseExtras(Bundle extras) {
    }

    @Override
    protected void initObservers() {
        // Loading the intent comes before the two requests at the end of this method.
        viewModel.loadIntent(getIntent());
        // An info message opens the loading dialog with that text, and an empty-data event closes
        // it.
        viewModel.getInfoMessage().observe(this, this::showTitle);
        viewModel.getEmptyData().observe(this, this::hideLoading);
        viewModel.ssidLiveData.observe(this, this::onDeviceNameChanged);
        viewModel.getListData().observe(this, this::updateList);
        viewModel.switchResultLiveData.observe(this, new Observer<Boolean>() {
            private void closeActivity() {
                finish();
            }

            @Override
            public void onChanged(Boolean aBoolean) {
                // hideLoadingDialog() runs on both outcomes, pairing the showLoadingDialog() in onRightButtonClick.
                hideLoadingDialog();
                // On success a toast is shown and the screen closes 2000 ms later. On failure a
                // toast is shown and the screen stays open so the user can retry.
                if (aBoolean) {
                    CustomToast.makeTextFromString(DeviceWifiInfoActivity.this, getString(R.string.login_setup_successful)).enqueue();
                    ThreadUtils.runOnUiThreadDelayed(() -> closeActivity(), 2000L);
                } else {
                    CustomToast.makeTextFromString(DeviceWifiInfoActivity.this, "Set Error").enqueue();
                }
            }
        });
        viewModel.requestNetworkSync();
        viewModel.requestApInfo();
    }

    private void showTitle(String infoMessage) {
        showLoadingDialog(infoMessage);
    }

    private void hideLoading(Object o) {
        hideLoadingDialog();
    }

    private void onDeviceNameChanged(String text) {
        // Empty values are ignored, so they never clear what the user typed. A non-empty value
        // also asks the view model to mark the matching row as checked.
        if (!TextUtils.isEmpty(text)) {
            contentBinding.ssidEdt.setText(text);
            viewModel.updateCheckedState(text);
        }
    }

    private void updateList(List<DataItem> list) {
        adapter.setData(list);
    }

    @Override
    protected void initView() {
        setTitleAndRightText(getString(R.string.deviceSetting_WiFi_set), getString(R.string.confirm));
        contentBinding.tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh asks for the access-point list again and shows the loading dialog
                // while it is fetched.
                showLoadingDialog();
                viewModel.requestApInfo();
            }
        });
        adapter = new DmpMultiItemOneAdapter<>(contentBinding.ssidListRv, new MetaData(this, this, this));
        // Only TYPE_CHECK rows are registered, so the list can render only check items.
        adapter.registerViewHolder(ItemViewType.TYPE_CHECK.ordinal(), ItemCheckVH.class, ItemCheckVH.LAYOUT_ID);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                // selectItem returns null when there is nothing to select; in that case the SSID
                // field keeps its text.
                DevSettingItem item = viewModel.selectItem(position);
                if (item != null) {
                    contentBinding.ssidEdt.setText(item.getTitle());
                }
            }
        });
        contentBinding.ssidListRv.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.ssidListRv.setAdapter(adapter);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        String ssidText = contentBinding.ssidEdt.getText().toString();
        String pwdText = contentBinding.passwordEdt.getText().toString();
        // The SSID is checked before the password. An empty field shows its own hint as a toast
        // and stops, so switchStation is called only when both fields are filled.
        if (TextUtils.isEmpty(ssidText)) {
            CustomToast.makeTextFromString(this, contentBinding.ssidEdt.getHint().toString()).enqueue();
            return;
        }
        if (TextUtils.isEmpty(pwdText)) {
            String hint = contentBinding.passwordEdt.getHint().toString();
            CustomToast.makeTextFromString(this, hint).enqueue();
            return;
        }
        // The result arrives in switchResultLiveData, whose observer calls hideLoadingDialog().
        showLoadingDialog();
        viewModel.switchStation(ssidText, pwdText);
    }

    @Override
    protected DevWifiInfoVM createViewModel() {
        return new ViewModelProvider(this).get(DevWifiInfoVM.class);
    }
}
