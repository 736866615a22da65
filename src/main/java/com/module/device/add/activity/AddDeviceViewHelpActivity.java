/*
 * Shows a vertical list of add-device help tips whose content and title come from TipsProvider,
 * keyed by a page number read from the launch extras. parseIntent sets that number and forces it
 * to 3 when the cached selected device type is NVR. initView builds the list adapter, and initData
 * fills it, so initData depends on both having run first. The complete button just goes back.
 */
package com.module.device.add.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.TypedItem;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityAddDeviceViewHelperBinding;
import com.module.device.add.pojo.DeviceTypeItem;
import com.module.device.add.vh.AddDeviceViewHelpViewHolder;
import com.module.device.add.vm.BaseAddDeviceVm;

import cache.DeviceTypeCache;

import app.device.add.TipsProvider;

public class AddDeviceViewHelpActivity extends AddDeviceCommonActivity<BaseAddDeviceVm, ActivityAddDeviceViewHelperBinding> {


    /**
     * Used both as the field's start value and as the getInt fallback when the extra is absent.
     */
    private final int defaultPageFrom = -1;

    private int pageFrom = defaultPageFrom;
    private DmpMultiItemOneAdapter<TypedItem> adapter;


    @Override
    protected BaseAddDeviceVm createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_view_helper;
    }

    @Override
    protected void initData() {
        // adapter is assigned only in initView, so initView must have run before this; the tips
        // title set below then replaces the generic help title set there.
        TipsProvider tipsProvider = new TipsProvider();
        adapter.setData(tipsProvider.getTips(pageFrom));

        setTitle(tipsProvider.getTitle(pageFrom));
    }

    @Override
    protected void parseIntent(Bundle bundle) {
        // With a null bundle this block is skipped, so pageFrom stays -1 and the NVR rule is not
        // applied.
        if (bundle != null) {
            pageFrom = bundle.getInt("live_key_page_from", defaultPageFrom);
            applyNvrPageFrom();
        }
    }

    // NVR devices always show the tips of page 3
    private void applyNvrPageFrom() {

        DeviceTypeItem item = DeviceTypeCache.getSelectedType();
        // No selected type in the cache leaves the page number from the extras unchanged.
        if (item != null) {
            boolean isNVR = DeviceTypeItem.DeviceTypeCode.NVR.equals(item.getDeviceType());

            if (isNVR) {
                pageFrom = 3;
            }
        }
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.add_View_help));

        adapter = new DmpMultiItemOneAdapter<TypedItem>(
                contentBinding.contentRecycler,
                new MetaData(this, this, this)
        );

        contentBinding.contentRecycler.setLayoutManager(new LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
        ));

        // Registers AddDeviceViewHelpViewHolder and its layout under the key 105.
        adapter.registerViewHolder(
                105,
                AddDeviceViewHelpViewHolder.class,
                AddDeviceViewHelpViewHolder.LAYOUT_ID
        );

        bindClickListeners();
    }

    private void bindClickListeners() {
        contentBinding.completeLayout.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
