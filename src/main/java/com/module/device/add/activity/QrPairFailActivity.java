/*
 * Shows a list of camera tips after a failed QR pairing, using the same help view holder as the
 * add-device help screen, with an empty title and a confirm button that goes back. initView
 * creates the adapter and registers the holder, and initData then fills it from
 * CameraTipsProvider, so initView must run first.
 */
package com.module.device.add.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.TypedItem;
import com.module.common.base.BaseViewModel;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityQrPairFailBinding;
import com.module.device.add.vh.AddDeviceViewHelpViewHolder;

import app.device.add.CameraTipsProvider;

public class QrPairFailActivity extends AddDeviceCommonActivity<BaseViewModel, ActivityQrPairFailBinding> {
    private DmpMultiItemOneAdapter<TypedItem> adapter;

    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_pair_fail;
    }

    @Override
    protected void initData() {
        CameraTipsProvider tipsProvider = new CameraTipsProvider();
        adapter.setData(tipsProvider.getCameraTips());
    }

    @Override
    protected void parseIntent(Bundle bundle) {

    }

    @Override
    protected void initView() {
        setTitle("");

        contentBinding.confirmLayout.setOnClickListener(this::onBackClick);

        adapter = new DmpMultiItemOneAdapter<>(contentBinding.contentRecycler, new MetaData(this, this, this));

        contentBinding.contentRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Registered under 105, the same key the add-device help screen uses for this holder.
        adapter.registerViewHolder(105, AddDeviceViewHelpViewHolder.class, AddDeviceViewHelpViewHolder.LAYOUT_ID);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
