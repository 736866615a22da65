/*
 * Lists devices found by the LAN search under a title showing their count. Devices arrive one at a
 * time as AddDeviceCommonItem events on the LiveDataBus channel named by searchResultKey. Each new
 * device is appended to the adapter and the title is rebuilt on the main thread, while repeats are
 * logged and dropped. A starting list can be passed through setDevices.
 */
package com.module.device.add.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.TypedItem;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.log.JaLog;
import com.module.device.add.R;
import com.module.device.add.databinding.FragmentAddDeviceSearchListBinding;
import com.module.device.add.pojo.AddDeviceCommonItem;
import com.module.device.add.vh.fragment.LanSearchListViewHolder;
import com.module.device.add.vm.BaseAddDeviceVm;

import java.util.ArrayList;
import java.util.List;

import bus.LiveDataBus;

/**
 * 配网-Lan搜索-列表展示设备列表
 */
public class LanSearchListFragment
        extends BaseDataBindingFragment<BaseAddDeviceVm,
        FragmentAddDeviceSearchListBinding> {

    /**
     * Producers post each found device under this key, which is the class name followed by
     * searchResult.
     */
    public static String searchResultKey = LanSearchListFragment.class.getName() + "searchResult";
    private List<TypedItem> devices;

    private DmpMultiItemOneAdapter<TypedItem> adapter;

    /**
     * Colours the first occurrence of the count in the formatted title. For example, if the count
     * 3 first appears at index 11, the span covers 11 to 12. An index of 0, or -1 when the count
     * is absent, leaves the text uncoloured.
     */
    private SpannableStringBuilder buildTitleText() {
        int total = 0;
        if (devices != null) {
            total = devices.size();
        }
        String fixText = getString(R.string.add_siscovered_devices, String.valueOf(total));
        int startIndex = fixText.indexOf(String.valueOf(total));
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(fixText);

        if (startIndex > 0) {
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)), startIndex, startIndex + String.valueOf(total).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static String getDuplicateLogMessage() {
        return "UPDATE_SEARCH_RESULT item exist!";
    }

    private void onDeviceFound(AddDeviceCommonItem event) {
        if (event != null) {
            // Repeats are found with contains, so item equality decides what counts as a
            // duplicate.
            if (devices != null && devices.contains(event)) {
                JaLog.warnLazy("LanSearchListFragment", LanSearchListFragment::getDuplicateLogMessage);
                return;
            }
            List<TypedItem> list = new ArrayList<>();
            list.add(event);
            adapter.addData(list);
            refreshTitle();
        }
    }

    private void updateTitle() {
        binding.discoverDevicesText.setText(buildTitleText());
    }

    /**
     * Posts to the main thread so onDeviceFound can call it from any thread.
     */
    private void refreshTitle() {
        ThreadUtils.runOnUiThread(
                this::updateTitle
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_search_list;
    }

    /**
     * Uses the adapter that initView creates. The given list, or a new empty one, becomes the
     * adapter's data before bus events are observed.
     */
    @Override
    protected void initData() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        adapter.setData(devices);
        LiveDataBus
                .get()
                .with(searchResultKey, AddDeviceCommonItem.class)
                .observe(this, this::onDeviceFound);
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {
        // The adapter has to exist before initData and onDeviceFound run, since both use it.
        adapter = new DmpMultiItemOneAdapter<>(binding.recyclerView, new MetaData(getContext(), this, this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.registerViewHolder(102, LanSearchListViewHolder.class, LanSearchListViewHolder.LAYOUT_ID);
        refreshTitle();
    }

    @Override
    protected BaseAddDeviceVm createViewModel() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the list and adapter references with the fragment.
        devices = null;
        adapter = null;
    }

    /**
     * A list set before initData becomes the adapter's data. Returns this for chaining.
     */
    public LanSearchListFragment setDevices(List<TypedItem> devices) {
        this.devices = devices;
        return this;
    }
}
