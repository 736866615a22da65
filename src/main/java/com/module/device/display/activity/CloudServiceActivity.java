package com.module.device.display.activity;

import app.player.ui.PlayerPresenter;
import app.player.ui.PlayerView;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.module.common.mvpbase.BaseMVPActivity;
import com.module.display.R;
import com.module.display.databinding.MainActivityCloudServiceLayoutBinding;

import app.route.Navigation;
import app.util.StatusBarUtils;

import app.device.presenter.CloudServicePresenter;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 云服务信息 Activity
 * <p>
 * 显示设备云存储服务的详细信息，包括：
 * - 事件类型
 * - 录像保存天数
 * - 已用天数和总天数
 * - 到期日期
 * <p>
 * 并提供服务条款和说明页面的入口。
 */
public class CloudServiceActivity extends BaseMVPActivity<MainActivityCloudServiceLayoutBinding>
        implements PlayerView {

    // ========== 数据管理 ==========

    /** 云服务页面的演示者 */
    private PlayerPresenter presenter;

    // ========== Activity 生命周期方法 ==========

    @Override
    protected void init() {
        initPresenter();
        initView();
    }

    @Override
    protected MainActivityCloudServiceLayoutBinding inflateBinding() {
        return MainActivityCloudServiceLayoutBinding.inflate(getLayoutInflater());
    }

    // ========== 初始化方法 ==========

    /**
     * 初始化视图状态和按钮监听器
     * <p>
     * 设置状态栏外观，并将按钮连接到导航操作。
     */
    private void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils.setLightMode(this, true);

        binding.commonTitleBackIv.setOnClickListener(this::onBackClick);
        // 点击查看服务条款
        binding.cloudOrderLl.setOnClickListener(this::onTermsClick);
        // 点击查看更多说明
        binding.cloudServiceMoredesLl.setOnClickListener(this::onHelpClick);
    }

    /**
     * 初始化演示者
     * <p>
     * 从 Intent 中获取设备 ID 和通道，并通过 Bundle 传给演示者。
     */
    private void initPresenter() {
        // 从 Intent 中获取设备 ID 和通道
        String deviceId = getIntent().getStringExtra("device_id");
        // channel defaults to 0 when the extra is missing. deviceId is passed on even if it is
        // null.
        int channel = getIntent().getIntExtra("channel", 0);

        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        bundle.putInt("channel", channel);

        // 创建演示者并传入参数
        presenter = new CloudServicePresenter();
        // readArguments is how the device ID and channel reach the presenter.
        presenter.readArguments(bundle);
    }

    @Override
    protected void initData() {
        addLifecycleComponent(presenter);
    }

    @Override
    protected void onPostInit() {
        // The service info is loaded as soon as setup is done. setServiceOpen below ignores the open
        // state.
        presenter.loadServiceInfo();

    }

    // ========== PlayerView 接口实现 ==========

    @Override
    public void setServiceOpen(boolean open) {
        // 此页面无需处理
    }

    /**
     * 显示云服务信息到 UI
     *
     * @param saveMode             事件类型文本
     * @param saveDuration         录像保存天数
     * @param rentt                已用天数
     * @param period               总天数
     * @param periodRemaindSeconds 到期时间（毫秒时间戳）
     */
    @Override
    public void showServiceInfo(
            String saveMode,
            int saveDuration,
            int rentt,
            int period,
            long periodRemaindSeconds) {

        // 显示事件类型
        binding.cloudServiceEventCardTv.setText(saveMode);

        // 显示录像保存天数
        binding.cloudServiceDay.setText(String.format(getString(R.string.cloud_video_save_days), saveDuration + ""));

        // 显示总天数
        binding.cloudServiceTotalDay.setText(period + "");

        // 显示已用天数
        binding.cloudServiceHasdayDay.setText(rentt + "");

        // 格式化并显示到期日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
        // SimpleDateFormat.format reads a Long as milliseconds since the epoch in the default time
        // zone.
        long time = periodRemaindSeconds;
        // Locale.ENGLISH keeps the zero-padded yyyy.MM.dd digits Latin whatever the device
        // language.
        binding.cloudTimeDetailTv.setText(String.format(getString(R.string.cloud_will_expire), sdf.format(time)));
    }

    // ========== 按钮点击处理 ==========

    /**
     * 处理后退按钮点击
     *
     * @param v 返回按钮视图
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * 处理后退导航
     * <p>
     * 在关闭 Activity 之前设置结果状态。
     */
    @Override
    public void onBackPressed() {
        // RESULT_OK with no data is returned on every back press, including the title bar back
        // button.
        setResult(RESULT_OK, null);
        super.onBackPressed();
    }

    /**
     * 处理说明按钮点击，打开 H5 页面
     *
     * @param v 说明按钮视图
     */
    void onHelpClick(View v) {
        // Both links open the same H5 activity. Only the bundle taken from the presenter differs.
        Navigation.navigate("com.module.common.h5.CommonH5Activity", presenter.getServiceDetailArgs());
    }

    /**
     * 处理条款按钮点击，打开 H5 页面
     *
     * @param v 条款按钮视图
     */
    void onTermsClick(View v) {
        // The terms page receives getServicePageArgs() instead of getServiceDetailArgs().
        Navigation.navigate("com.module.common.h5.CommonH5Activity", presenter.getServicePageArgs());
    }
}
