/*
 * Lists the cloud storage services known to DeviceListManager for one device and binds the device
 * to the service the user confirms. onCreate reads the device id and channel from the intent and
 * closes the screen if the extras or the device are missing. setupList sorts the services by
 * group, regroups them, tags each one with a view type for the adapter and marks where dividers
 * go. Confirm collects the selected ids from the adapter and sends a bind request for the first
 * one. On success it shows a toast, enables cloud storage on the channel and returns to the home
 * screen after a delay carried by the main-thread handler, which onDestroy empties.
 */
package com.module.device.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.route.Navigation;

import com.ralrevio.sdk.jdmpDvas.api.DMPDvasAgent;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceDetail;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.module.common.base.BaseActivity;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import app.toast.CustomToast;
import com.module.common.utils.CommonItemDecoration;
import com.module.device.settings.R;
import com.module.device.settings.adapter.CloudMigrationAdapter;
import com.module.device.settings.bean.CloudMigrationItemInfo;
import com.module.device.settings.databinding.ActivityCloudMigrationBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.response.ApiResult;

public class CloudMigrationActivity extends BaseActivity {

    /**
     * Colour and height resources passed to the item decoration built at the end of setupList.
     */
    private static final int colorRes = R.color.src_line_c9;
    private static final int dividerHeightRes = R.dimen.common_utils_divider_height;

    private ActivityCloudMigrationBinding binding;
    private CommonIncludeTitleActivityBinding titleBinding;

    /**
     * Rebuilt in setupList: first one entry per service detail, then cleared and refilled in
     * grouped order. That second list is what the adapter shows and what decorationPositions
     * indexes into.
     */
    private List<CloudMigrationItemInfo> items;
    private List<String> selectedIds;
    /**
     * Refilled in onConfirmClick with the single channel from the intent; enableCloudStorage sends
     * one command per entry.
     */
    private List<Integer> channels;
    private List<DMPDvasServiceDetail> serviceDetails;

    /**
     * Positions in the final items list after which the decoration draws a divider.
     */
    private List<Integer> decorationPositions = new ArrayList<>();

    private String deviceId;
    private DeviceWrapper device;
    private CloudMigrationAdapter adapter;
    private CustomToast toast;
    /**
     * Defaults to 0 when the intent has no channel extra.
     */
    private int channel;
    /**
     * Main-looper handler that runs the delayed home navigation; it is set to null in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCloudMigrationBinding.inflate(getLayoutInflater());
        // The title bar binding is bound to the same root view, so the title views come from the
        // layout inflated just above.
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        // Returning right after finish() keeps initView and setupList from running without a
        // device.
        if (bundle == null) {
            finish();
            return;
        }

        deviceId = bundle.getString("device_id");
        // A null result means the id from the extras is not in the manager's device list, and the
        // screen closes.
        device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (device == null) {
            finish();
            return;
        }
        channel = bundle.getInt("channel", 0);
        initView();
        setupList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toast = null;
        if (handler != null) {
            // Dropping pending callbacks keeps the delayed openHomeActivity from running after the
            // screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void initView() {
        titleBinding.titleTv.setText(getString(R.string.cloud_migrated_order_confirmation));
        titleBinding.titleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
        initStatusBar(R.color.src_c40, binding.getRoot());
        binding.tvConfirm.setText(getString(R.string.cloud_storage_migrated_confirm));
        titleBinding.titleBackFl.setOnClickListener(this::onBackClick);
        binding.tvConfirm.setOnClickListener(this::onConfirmClick);
    }

    private void setupList() {
        items = new ArrayList<>();
        selectedIds = new ArrayList<>();
        channels = new ArrayList<>();
        adapter = new CloudMigrationAdapter(this);
        binding.cloudRecyclerview.setAdapter(adapter);
        binding.cloudRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        serviceDetails = DeviceListManager.getInstance().getServiceDetails();
        // Sorts the list returned by getServiceDetails in place by service group. Groups compare
        // as strings, and a null group sorts after every non-null one, e.g. [null, "b", "a"]
        // becomes ["a", "b", null].
        Collections.sort(serviceDetails, new Comparator<DMPDvasServiceDetail>() {
            @Override
            public int compare(DMPDvasServiceDetail o1, DMPDvasServiceDetail o2) {
                String g1 = o1.getServiceGroup();
                String g2 = o2.getServiceGroup();
                if (g1 == null) {
                    return g2 == null ? 0 : 1;
                }
                if (g2 == null) {
                    return -1;
                }
                return g1.compareTo(g2);
            }
        });

        for (DMPDvasServiceDetail serviceDetail : serviceDetails) {
            CloudMigrationItemInfo item = new CloudMigrationItemInfo();
            item.setDvasServiceDetail(serviceDetail);
            item.setCheck(false);
            items.add(item);
        }

        // Buckets the items by group, and each bucket keeps the sorted order. Items whose group is
        // null are skipped here, so they do not reach the final list. The order of buckets on
        // screen follows this map's iteration order.
        Map<String, List<CloudMigrationItemInfo>> map = new ConcurrentHashMap<>();
        for (CloudMigrationItemInfo item : items) {
            if (item == null) continue;
            String groupId = item.getDvasServiceDetail().getServiceGroup();
            if (groupId == null) continue;
            if (!map.containsKey(groupId)) {
                map.put(groupId, new ArrayList<>());
            }
            List<CloudMigrationItemInfo> itemList = map.get(groupId);
            itemList.add(item);
        }
        items.clear();
        // View types: 0 single item, 1 first of group, 2 last of group, 3 middle of group
        Collection<List<CloudMigrationItemInfo>> values = map.values();
        // A group of three becomes types 1, 3, 2 in that order, and a group of one becomes type 0.
        // For example, a single-item group followed by a three-item group yields types 0, 1, 3, 2.
        for (List<CloudMigrationItemInfo> value : values) {
            int valueSize = value.size();
            if (valueSize == 1) {
                value.get(0).setViewType(0);
                items.add(value.get(0));
                continue;
            }
            value.get(0).setViewType(1);
            value.get(valueSize - 1).setViewType(2);
            items.add(value.get(0));
            for (int i = 1; i < valueSize - 1; i++) {
                value.get(i).setViewType(3);
                items.add(value.get(i));
            }
            items.add(value.get(valueSize - 1));
        }

        // Dividers go after the first and middle items of a group
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getViewType() == 1
                    || items.get(i).getViewType() == 3) {
                decorationPositions.add(i);
            }
        }

        // The first row on screen starts checked, so confirming without touching the list selects
        // it. An empty list leaves nothing checked.
        if (!items.isEmpty()) {
            items.get(0).setCheck(true);
        }
        CommonItemDecoration decoration = new CommonItemDecoration(this,
                colorRes, dividerHeightRes, R.dimen.dimen_65, R.dimen.padding_0, R.dimen.dimen_18, R.dimen.padding_0);
        decoration.setPositions(decorationPositions);
        binding.cloudRecyclerview.addItemDecoration(decoration);
        adapter.setItems(items, 1);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        selectedIds.clear();
        channels.clear();
        // selectedIds is replaced by the adapter's list, while channels is refilled with exactly
        // the one intent channel.
        selectedIds = adapter.collectSelectedServiceIds();
        channels.add(channel);
        bindSelectedDevices();
    }

    private void bindSelectedDevices() {
        // With nothing selected, no request is sent and showLoadingDialog() is not called.
        if (selectedIds.isEmpty()) {
            return;
        }
        // Paired with hideLoadingDialog() in onBindCloudResult.
        showLoadingDialog();
        // Only the first selected id is sent, together with the intent channel; the reply lands in
        // onBindCloudResult.
        DMPDvasAgent.getCloudServiceApi().deviceBindCloud(deviceId, channel, selectedIds.get(0), (apiResult, result) -> onBindCloudResult(apiResult, result));
    }

    private void openHomeActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_back_to_list_need_refresh", true);
        // FLAG_ACTIVITY_SINGLE_TOP lets an existing HomeActivity at the top of the stack take this
        // intent instead of a new instance being created. The extra asks it to refresh its list.
        Navigation.getPostcard("com.module.device.list.devicelist.activity.HomeActivity").withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigate(this);
    }

    private void onBindCloudResult(ApiResult apiResult, DMPSimpleResult result) {
        // The reply can arrive after the user has left. Returning here avoids touching the dialog,
        // the toast or the handler, which onDestroy sets to null.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideLoadingDialog();
        if (apiResult.isDone()) {
            showToast(getString(R.string.cloud_storage_migration_successful), R.mipmap.me_ic_circle_successfully);
            // The 2000 ms delay keeps the success toast on screen before going home, while the
            // enable commands below are sent at once.
            handler.postDelayed(this::openHomeActivity, 2000L);
            enableCloudStorage();
        } else {
            showToast(getString(R.string.cloud_storage_migration_failed), R.mipmap.me_ic_circle_error);
        }
    }

    private void showToast(String message, int icon) {
        // One CustomToast is created on first use and reused for every later message; onDestroy
        // drops it.
        if (toast == null) {
            toast = new CustomToast(CloudMigrationActivity.this);
        }
        toast.setIcon(icon);
        toast.setMessage(message);
        toast.setDuration(0);
        toast.show();
    }

    public void enableCloudStorage() {
        // Sends one Enable_cloud_storage action per channel collected at confirm time, which here
        // is the intent's channel.
        for (int currentChannel : channels) {
            DMPInputParams inputParams = new DMPInputParams("Enable_cloud_storage", 3, currentChannel);
            device.executeOrFetch(inputParams, (error, actionType, deviceActionRespData)
                    -> onEnableCloudStorageResult(error, actionType, deviceActionRespData));
        }
    }

    private static void onEnableCloudStorageResult(DMPMessageError error, String actionType, DMPDeviceActionRespData deviceActionRespData) {
    }
}
