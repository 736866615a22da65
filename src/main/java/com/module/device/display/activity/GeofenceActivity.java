/*
 * Fetches the device's geofence list as a single remote property over MQTT, behind a loading
 * dialog, and shows it in a list. An empty result opens the add editor and closes this page, and
 * an error closes it with no message. The add button is hidden once five or more fences exist.
 * Both the add button and a tapped row open AddGeofenceActivity with the whole current list, and
 * an edit also carries the row position.
 */
package com.module.device.display.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrevio.sdk.mqtt.api.callback.IDMPSinglePropertyCallBack;
import com.module.common.base.BaseActivity;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceMqttHelper;
import com.module.common.business.DeviceWrapper;
import com.module.common.device.model.cardvr.CarDvrFence;
import com.module.common.device.model.cardvr.constants.CarDveFunctionNameDefine;
import com.module.common.log.JaLog;
import com.module.device.display.adapter.GeofenceAdapter;
import com.module.display.R;
import com.module.display.databinding.ActivityGeofenceBinding;

import app.route.Navigation;
import app.util.StatusBarUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 地理围栏管理 Activity
 * <p>
 * 以列表形式显示设备已配置的地理围栏，
 * 并提供新增和编辑地理围栏的入口（最多 5 个）。
 */
public class GeofenceActivity extends BaseActivity {
    private ActivityGeofenceBinding binding;

    private DeviceWrapper device;

    private GeofenceAdapter adapter;

    /**
     * 初始化 Activity
     * <p>
     * 设置界面，并从设备加载地理围栏数据。
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGeofenceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The adapter must exist before the fetch starts, because the success callback writes the
        // fences into it.
        initView();
        readDeviceFromIntent();
    }

    private void initView() {
        StatusBarUtils.setLightMode(GeofenceActivity.this, true);
        StatusBarUtils.setStatusBarColor(GeofenceActivity.this,
                getResources().getColor(R.color.src_c40));

        binding.backIcon.setOnClickListener(this::onCloseClick);
        adapter = new GeofenceAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.addIcon.setOnClickListener(this::onAddClick);

        // The listener hands over the tapped row index, which becomes the edit position.
        adapter.setOnItemClickListener(this::openEditGeofence);
    }

    /**
     * 从设备加载地理围栏列表
     * <p>
     * 如果没有地理围栏，跳转到新增页面并关闭当前页面；
     * 加载失败时关闭当前页面。
     */
    private void loadGeofences() {
        showLoadingDialog();
        DeviceMqttHelper.getSinglePropertyFromRemote(device.getDeviceId(),
                CarDveFunctionNameDefine.GEO_FENCE.getFunctionName(), new IDMPSinglePropertyCallBack<List<CarDvrFence>>() {

                    @Override
                    public void onSuccess(@NonNull List<CarDvrFence> carDvrFences) {
                        JaLog.infoLazy("GeofenceActivity", () -> "[getGeoFenceList] onSuccess: " + carDvrFences);
                        // If the page is already finishing, the result is dropped and the loading
                        // dialog is left as it is.
                        if (isFinishing())
                            return;
                        hideLoadingDialog();
                        // With no fences the add editor opens and this list page closes, so the
                        // user lands directly in the editor.
                        if (carDvrFences.size() == 0) {
                            openAddGeofence();
                            finish();
                        } else {
                            binding.recyclerView.setVisibility(View.VISIBLE);
                            // Five is the cap: four fences keep the add button visible, five or
                            // more hide it.
                            binding.addIcon.setVisibility(carDvrFences.size() >= 5 ? View.GONE : View.VISIBLE);
                            adapter.setFences(carDvrFences);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        JaLog.infoLazy("GeofenceActivity", () -> "[getGeoFenceList] onError: " + i + " / " + s);
                        if (isFinishing())
                            return;
                        hideLoadingDialog();
                        // Any error closes the page after hiding the dialog, with no message to
                        // the user.
                        finish();
                    }
                });


    }

    /**
     * 打开用于创建新地理围栏的编辑器
     * <p>
     * 导航到 AddGeofenceActivity，传递
     * 设备 ID 和现有围栏列表。
     */

    private void openAddGeofence() {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device.getDeviceId());
        // The list from the adapter is cast to Serializable for the bundle, so it must be a
        // Serializable list at runtime or the cast throws.
        bundle.putSerializable("extra_data", (Serializable) adapter.getFences());
        Navigation.navigate("com.module.device.display.activity.AddGeofenceActivity",
                bundle);
    }

    /**
     * 打开地理围栏编辑器以修改现有围栏
     * <p>
     * 导航到 AddGeofenceActivity，传递设备 ID、
     * 现有围栏列表和所选围栏的位置。
     *
     * @param position 要编辑的地理围栏的索引
     */
    private void openEditGeofence(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device.getDeviceId());
        bundle.putSerializable("extra_data", (Serializable) adapter.getFences());
        // The position indexes into the same list sent as extra_data, so the editor can find the
        // fence to change.
        bundle.putInt("extra_data_position", position);
        Navigation.navigate("com.module.device.display.activity.AddGeofenceActivity",
                bundle);
    }

    /**
     * 从 Intent extras 读取设备 ID 并初始化设备状态
     * <p>
     * 找到设备后加载现有的地理围栏。
     */
    private void readDeviceFromIntent() {
        if (getIntent() != null) {
            String deviceId = getIntent().getStringExtra("device_id");
            // For an unknown device the method returns before loading, leaving an empty list and
            // no loading dialog.
            device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
            if (device == null)
                return;
            device.getObjectModelData();
        }

        loadGeofences();
    }

    // ========== 用户交互处理器 ==========

    /**
     * 处理关闭按钮点击以退出 Activity
     *
     * @param view 关闭按钮视图
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * 处理添加按钮点击以打开围栏编辑器
     * <p>
     * 打开用于创建新地理围栏的 AddGeofenceActivity。
     *
     * @param view 加号按钮视图
     */
    private void onAddClick(View view) {
        // Calls the same path as the empty-list redirect, passing the fences currently held by the
        // adapter.
        openAddGeofence();
    }
}
