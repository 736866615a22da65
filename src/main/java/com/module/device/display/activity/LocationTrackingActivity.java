/*
 * Shows a device's current location, last parking spot or a recorded route on a map fragment, with
 * a presenter supplying the data. init passes the intent extras to the presenter, sets the title
 * from data_type, installs a fresh map fragment and wires the listeners. When the map reports
 * ready, the controller is stored and presenter.updateMap runs. The presenter then calls back one
 * of the show methods, and each one switches between the tracking panel, the place panel and its
 * error or detail part. The tag on the error text tells a retry click what to do. The locate
 * button picks a trace playback mode, sometimes through a Wi-Fi helper whose listener shares the
 * loading UI.
 */
package com.module.device.display.activity;

import app.player.ui.MapPresenter;
import app.player.ui.MapView;

import mapcallback.MapReadyCallback;
import mapcallback.PlayServicesCallback;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.map.MapController;

import app.dialog.PlayErrorHelpDialog;
import app.dialog.TfCardPlaybackModeDialog;

import com.google.android.gms.maps.model.LatLng;
import com.module.common.business.DeviceUtils;
import com.module.common.mvpbase.BaseMVPActivity;
import com.module.display.R;
import com.module.display.databinding.ActivityLocationTrackingBinding;
import com.module.map.GoogleMapFragment;

import app.util.StatusBarUtils;

import app.device.presenter.LocationTrackingPresenter;

import app.playback.WifiPlaybackHelper;

import java.util.List;

public class LocationTrackingActivity extends BaseMVPActivity<ActivityLocationTrackingBinding> implements MapView,
        PlayServicesCallback, MapReadyCallback {
    /**
     * Registered as a lifecycle component in initData; loadExtras, updateMap, openTracePlayback,
     * canMap and getMapDevice all go through this one instance.
     */
    private final MapPresenter presenter = new LocationTrackingPresenter();
    /**
     * Assigned in initView and read in bindListeners, so init must run initView first or the map
     * callbacks are never attached.
     */
    private GoogleMapFragment mapFragment;
    // 地图控制类
    private MapController mapController;

    @Override
    public void showLocationError(final boolean offline) {
        // Shows the error panel. offline true gives the offline text and tag 2; false gives the
        // retry text and tag 1. handleActionClick reads the tag.
        binding.trackingLayout.setVisibility(View.GONE);
        binding.placeLayout.setVisibility(View.VISIBLE);
        binding.placeErrorLayout.setVisibility(View.VISIBLE);
        binding.placeDetailLayout.setVisibility(View.GONE);
        binding.placeTitleText.setText(R.string.map_current_location);
        // 设置标签
        binding.placeErrorText.setTag(offline ? 2 : 1);
        String summary;
        if (offline) {
            summary = String.format("%1$s\n%2$s", getString(R.string.preview_device_offline),
                    getString(R.string.devicelist_troubleshoot));
        } else {
            summary = String.format("%1$s\n%2$s",
                    getString(R.string.map_location_acquisition_failed),
                    getString(R.string.map_reacquire));
        }
        // The tint runs from the newline to the end, so only the second line of text is coloured;
        // for example, if the first string has 10 characters, the span covers index 10 up to
        // summary.length().
        final int index = summary.indexOf("\n");
        if (index >= 0) {
            // 更改颜色
            final int end = summary.length();
            final ForegroundColorSpan what = new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.src_c1, null));
            final SpannableString spannable = new SpannableString(summary);
            spannable.setSpan(what, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.placeErrorText.setText(spannable);
        } else {
            binding.placeErrorText.setText(summary);
        }
    }

    /**
     * Uses the same panel layout as showLocationError with the parking title. Tag 3 makes a click
     * retry in the same way as tag 1, and the text is always the failure and reacquire pair.
     */
    @Override
    public void showParkingError() {
        // 隐藏跟踪布局
        binding.trackingLayout.setVisibility(View.GONE);
        binding.placeLayout.setVisibility(View.VISIBLE);
        binding.placeErrorLayout.setVisibility(View.VISIBLE);
        binding.placeDetailLayout.setVisibility(View.GONE);
        binding.placeTitleText.setText(R.string.map_last_parking_location);
        binding.placeErrorText.setTag(3);
        // 获取摘要
        final String summary = String.format("%1$s\n%2$s",
                getString(R.string.map_location_acquisition_failed),
                getString(R.string.map_reacquire));
        final int index = summary.indexOf("\n");
        if (index >= 0) {
            // 更改颜色
            final int end = summary.length();
            final ForegroundColorSpan what = new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.src_c1, null));
            final SpannableString spannable = new SpannableString(summary);
            spannable.setSpan(what, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.placeErrorText.setText(spannable);
        } else {
            binding.placeErrorText.setText(summary);
        }
    }

    @Override
    public void showCurrentLocation(@NonNull final LatLng latLng, final String address) {
        // Reads the field once so that the null check and the camera calls use the same
        // controller. If the presenter reports before onMapReady, only the panel below changes.
        final MapController mapController = this.mapController;
        if (null != mapController) {
            // 更新当前点位置
            mapController.updateCurrentPoint(latLng, 50);
            // 设置视角
            mapController.panCamera(latLng, 0, 125F, false);
            // 更新摄影机
            mapController.moveCameraToLocation(null, 17F, true);
        }
        binding.trackingLayout.setVisibility(View.GONE);
        binding.placeLayout.setVisibility(View.VISIBLE);
        binding.placeErrorLayout.setVisibility(View.GONE);
        binding.placeDetailLayout.setVisibility(View.VISIBLE);
        binding.placeTitleText.setText(R.string.map_current_location);
        // 当前位置不显示停车时间
        binding.parkingTimeText.setVisibility(View.GONE);
        binding.placeInfoText.setText(address);
    }

    @Override
    public void showParkingLocation(@NonNull final LatLng latLng, final String parkingTime, final String address) {
        // Same camera steps as showCurrentLocation. This panel also shows the parking time.
        final MapController mapController = this.mapController;
        if (null != mapController) {
            // 更新当前点位置
            mapController.updateCurrentPoint(latLng, 50);
            // 设置视角
            mapController.panCamera(latLng, 0, 125F, false);
            // 更新摄影机
            mapController.moveCameraToLocation(null, 17F, true);
        }
        binding.trackingLayout.setVisibility(View.GONE);
        binding.placeLayout.setVisibility(View.VISIBLE);
        binding.placeErrorLayout.setVisibility(View.GONE);
        binding.placeDetailLayout.setVisibility(View.VISIBLE);
        binding.placeTitleText.setText(R.string.map_last_parking_location);
        binding.parkingTimeText.setVisibility(View.VISIBLE);
        // 设置数据
        binding.parkingTimeText.setText(String.format("%1$s: %2$s", getString(R.string.map_time_date), parkingTime));
        binding.placeInfoText.setText(address);
    }

    @Override
    public void showRoute(@NonNull final List<LatLng> list) {
        final MapController mapController = this.mapController;
        if (null != mapController) {
            // 更新历史路由
            mapController.updateHistoryRoute(list, false);
            // An empty list still goes to updateHistoryRoute, but the camera moves only when there
            // is a first point to centre on. It uses zoom 15, wider than the 17 used for single
            // points.
            if (!list.isEmpty()) {
                // 设置视角
                mapController.panCamera(list.get(0), 0, 200F, false);
                // 更新摄影机
                mapController.moveCameraToLocation(null, 15F, true);
            }
        }
    }

    @Override
    public void showTraceSummary(@NonNull final String date, @NonNull final String time, @NonNull final String start,
                          @NonNull final String end, final int speed, @NonNull final String duration) {
        // The trace summary replaces the place panel completely; speed is shown as a bare integer
        // with no unit added here.
        binding.trackingLayout.setVisibility(View.VISIBLE);
        binding.placeLayout.setVisibility(View.GONE);
        // 设置数据
        binding.trackingDateText.setText(date);
        binding.trackingTimeText.setText(time);
        binding.trackingStartText.setText(start);
        binding.trackingEndText.setText(end);
        binding.trackingSpeedText.setText(String.valueOf(speed));
        binding.trackingDurationText.setText(duration);
    }

    @Override
    public boolean handlePlayServicesResult(final boolean state, final int code) {
        // Returns false for every state and code, whatever the map fragment reports.
        return false;
    }

    @Override
    public void onMapReady(@NonNull final MapController mapController) {
        // 设置地图地图控制器
        this.mapController = mapController;
        // 更新地图数据
        presenter.updateMap();
    }

    @Override
    protected void initData() {
        this.addLifecycleComponent(presenter);
    }

    /**
     * Order matters: the extras reach the presenter before anything can ask it for data, and
     * bindListeners needs the fragment that initView creates.
     */
    @Override
    protected void init() {
        // 设置状态栏
        setupStatusBar();
        // 加载意图数据
        loadIntentExtras();
        // 初始显示
        initView();
        // 绑定监听器
        bindListeners();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including a return from Wi-Fi settings or from playback, so a
        // pending device connection can be picked up again.
        super.onResume();
        // 注册监听器
        registerListener();
    }

    @Override
    protected ActivityLocationTrackingBinding inflateBinding() {
        return ActivityLocationTrackingBinding.inflate(getLayoutInflater());
    }

    /**
     * 初始显示布局
     */
    private void initView() {
        // A missing data_type reads as 0; any value other than 0, 1 or 2 leaves the layout's
        // default title unchanged.
        int type = getIntent().getIntExtra("data_type", 0);
        switch (type) {
        case 0:
            // 跟踪设备。显示页面标题：当前
            binding.titleText.setText(R.string.map_current_location);
            break;
        case 1:
            // 最后停车位置。显示页面标题：历史
            binding.titleText.setText(R.string.map_last_parking_location);
            break;
        case 2:
            // 显示页面标题：跟踪详细信息
            binding.titleText.setText(R.string.preview_tracking_details);
            break;
        default:
            break;
        }
        // 获取Fragment做检测
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(GoogleMapFragment.class.getSimpleName());
        if (fragment instanceof GoogleMapFragment) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
        }
        // 添加到地图布局
        mapFragment = new GoogleMapFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.map_container, mapFragment, GoogleMapFragment.class.getSimpleName())
                .commit();
    }

    /**
     * 加载意图额外数据
     */
    private void loadIntentExtras() {
        // Without extras the presenter gets nothing to load and keeps its own defaults.
        if (null != getIntent() && null != getIntent().getExtras()) {
            presenter.loadExtras(getIntent().getExtras());
        }
    }

    /**
     * 绑定单击监听器
     */
    private void bindListeners() {
        binding.backIcon.setOnClickListener(this::onBackClick);
        // Both callbacks go to this activity: play services results to handlePlayServicesResult
        // and readiness to onMapReady.
        if (null != mapFragment) {
            mapFragment.setMapCallback(this);
            mapFragment.setMapReadyListener(this);
        }
        binding.placeErrorText.setOnClickListener(this::handleActionClick);
        binding.locateButton.setOnClickListener(this::handleLocateClick);
    }

    /**
     * 设置状态栏
     */
    private void setupStatusBar() {
        // On unsupported systems the status bar keeps its default look and none of the calls below
        // are made.
        if (!StatusBarUtils.isSupported(this)) {
            return;
        }
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.src_white));
        StatusBarUtils.setLightNavigationBar(this, true);
    }

    /**
     * 在后点击
     *
     * @param view 视图
     */
    private void onBackClick(final View view) {
        finish();
    }

    private void handleActionClick(final View view) {
        // The tag is set only by the two error methods; a click before any error has no Integer
        // tag and returns here.
        final Object tag = view.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        // 获取标签类型
        final int type = (int) tag;
        // Tag 1 falls through into tag 3: both clear the panels and ask the presenter to load
        // again. Tag 2 opens help for an offline device.
        switch (type) {
        case 1:
            // 当前位置获取失败
        case 3:
            // 停车位置获取失败
            // 隐藏视图
            hideStatusViews();
            // 重新获取数据
            presenter.updateMap();
            break;
        case 2:
            // 设备离线，显示故障排除对话框
            final PlayErrorHelpDialog dialog = new PlayErrorHelpDialog(this);
            dialog.setDevice(presenter.getMapDevice());
            dialog.show();
            break;
        default:
            break;
        }
    }

    private void handleLocateClick(final View view) {
        // When canMap(2) returns true, the user sees the no-permission message and no playback
        // starts.
        if (presenter.canMap(2)) {
            showShortMessage(R.string.devicelist_no_permission_perform);
            return;
        }
        // Devices without Wi-Fi playback go straight to playback mode 0.
        if (!WifiPlaybackHelper.canUseWifiPlayback(presenter.getMapDevice())) {
            // Opens the trace playback
            presenter.openTracePlayback(0);
            return;
        }
        // Mode 1 only when the phone is connected to the device itself. With no cloud service on
        // any channel, the user picks a mode; otherwise mode 0.
        if (WifiPlaybackHelper.isConnectedToDevice(this, presenter.getMapDevice().getDeviceId())) {
            // Opens the trace playback
            presenter.openTracePlayback(1);
        } else if (!DeviceUtils.hasActiveServiceOnAnyChannel(presenter.getMapDevice())) {
            // 显示位置对话框
            showLocationDialog();
        } else {
            // Opens the trace playback
            presenter.openTracePlayback(0);
        }
    }

    // 显示位置对话框
    private void showLocationDialog() {
        final TfCardPlaybackModeDialog dialog = new TfCardPlaybackModeDialog(this);
        dialog.setListener(new TfCardPlaybackModeDialog.PlaybackModeListener() {
            @Override
            public void onFirstModeSelected() {
                // The first mode starts a Wi-Fi connection to the device. The second opens playback mode 0.
                startLocationRequest();
            }

            @Override
            public void onSecondModeSelected() {
                presenter.openTracePlayback(0);
            }
        });
        dialog.show();
    }

    private void startLocationRequest() {
        // Each request builds a new helper. All of them report through the one listener field, so
        // the loading UI and the playback start are handled in one place.
        final WifiPlaybackHelper playback = new WifiPlaybackHelper(this, presenter.getMapDevice(), listener);
        playback.start();
    }

    // Wi-Fi播放帮助侦听器
    private WifiPlaybackHelper.Listener listener = new WifiPlaybackHelper.Listener() {

        // The same listener instance is also given to resumeIfConnected in onResume, so a
        // connection finished while the activity was paused reports here too.
        @Override
        public void onShow() {
            if (isFinishing()) {
                // 如果活动无效，则不要更新UI界面
                return;
            }
            // 显示转子
            showLoading();
        }

        @Override
        public void onDismiss() {
            if (isFinishing()) {
                // 如果活动无效，则不要更新UI界面
                return;
            }
            // 隐藏转子
            hideLoading();
        }

        @Override
        public void onCheckResult(final boolean connect) {
            if (isFinishing()) {
                // 如果活动无效，则不要更新UI界面
                return;
            }
            // Only a successful connection opens playback mode 0. A failed one does nothing here.
            if (connect) {
                // Opens the trace playback
                presenter.openTracePlayback(0);
            }
        }

        @Override
        public void onToast(final String message) {
            if (isFinishing()) {
                // 如果活动无效，则不要更新UI界面
                return;
            }
            // 显示吐司消息
            showShortMessage(message);
        }
    };

    // 注册监听器
    private void registerListener() {
        // The resume check runs first and the forced connection is cleared after it, so a pending
        // connection can still be found before the flag is reset.
        WifiPlaybackHelper.resumeIfConnected(this, listener);
        // 清除当前强制连接
        WifiPlaybackHelper.clearForcedConnection();
    }

    /**
     * Hides both panels while a retry is loading; they stay hidden until the presenter calls one
     * of the show methods again.
     */
    private void hideStatusViews() {
        // 隐藏轨迹布局和位置布局
        binding.trackingLayout.setVisibility(View.GONE);
        binding.placeLayout.setVisibility(View.GONE);
        binding.placeErrorLayout.setVisibility(View.GONE);
        binding.placeDetailLayout.setVisibility(View.GONE);
    }
}
