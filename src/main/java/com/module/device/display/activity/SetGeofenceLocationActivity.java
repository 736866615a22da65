/*
 * Lets the user place a geofence by moving the map under a fixed circle or square marker; the
 * marker's size on screen sets the radius. onMapReady sets this activity as camera listener, then
 * asks the presenter for the fence centre, and showFence moves and zooms the map to it. Each
 * camera move turns the marker's pixel half width into metres, clamps it to 30 m to 1000 km and
 * sends centre and radius to the presenter. If the zoom has left that range, it schedules a
 * correction. Saving is done by the presenter, which answers through onFenceSaved.
 */
package com.module.device.display.activity;

import app.player.ui.LocationPresenter;
import app.player.ui.LocationView;

import callback.MapCameraListener;
import mapcallback.MapReadyCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.map.MapController;

import geo.CoordinateConverter;
import geo.MapZoomUtil;

import app.core.AppContextProvider;

import app.route.Navigation;

import com.google.android.gms.maps.model.LatLng;
import com.module.common.log.JaLog;
import com.module.common.mvpbase.BaseMVPActivity;
import com.module.display.R;
import com.module.display.databinding.ActivitySetGeofenceLocationBinding;
import com.module.map.GoogleMapFragment;

import app.util.StatusBarUtils;

import app.device.presenter.GeofencePresenter;

import java.util.Locale;

public class SetGeofenceLocationActivity extends BaseMVPActivity<ActivitySetGeofenceLocationBinding> implements LocationView,
        MapReadyCallback, MapCameraListener {
    private final LocationPresenter presenter = new GeofencePresenter();
    private GoogleMapFragment mapFragment;
    private MapController mapController;
    /**
     * Created on the first camera move that has a controller, reused to hold at most one pending
     * zoom correction, and released in onDestroy.
     */
    private Handler handler;

    @Override
    public void onFenceSaved(final boolean success, final boolean edit) {
        // A failed save leaves the page open. An edit only closes this page. A new fence also
        // closes the add page if it is open and returns to the geofence list with clear-top.
        if (!success) {
            return;
        }
        if (!edit) {
            // 关闭添加地理围栏页面
            final Activity top = AppContextProvider.getInstance()
                    .getActivity("com.module.device.display.activity.AddGeofenceActivity");
            if (null != top) {
                top.finish();
            }
            // 返回地理围栏活动
            Navigation.navigateForResult("com.module.device.display.activity.GeofenceActivity",
                    presenter.getDeviceArgs(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // 设置地理围栏完成
        finish();
    }

    @Override
    public void onMapReady(@NonNull final MapController controller) {
        // The camera listener is set before loadFenceCenter.
        this.mapController = controller;
        // 设置地图监听器
        controller.setListener(this);
        presenter.loadFenceCenter();
    }

    @Override
    public void showFence(@NonNull final LatLng latLng, final int radius, final boolean circle) {
        if (null != mapController) {
            // 获取国标位置
            final LatLng gcjLatLng = CoordinateConverter.toGcjIfInChina(latLng);
            // 瞬间更新为数据
            mapController.panCameraAnimated(gcjLatLng, 0F, 0F, false, false);

            // The posted zoom runs after this method returns, so the marker visibility set below
            // is already applied when updateZoomForRadius reads the image width.
            binding.getRoot()
                    .post(() -> updateZoomForRadius(circle, gcjLatLng, radius));
        }
        // 显示圆形或正方形
        if (circle) {
            // 需要圆形地理围栏地图标记
            binding.geofenceMarkerCircleLayout.setVisibility(View.VISIBLE);
            binding.geofenceMarkerSquareLayout.setVisibility(View.GONE);
        } else {
            // 需要正方形地理围栏地图标记
            binding.geofenceMarkerCircleLayout.setVisibility(View.GONE);
            binding.geofenceMarkerSquareLayout.setVisibility(View.VISIBLE);
        }
        // 更新半径数据
        String text;
        // Example: 1500 gives "1.5 km" and 800 gives "800 m"; Locale.US keeps the dot as decimal
        // separator.
        if (radius * 1D >= 1000) {
            text = String.format(Locale.US, "%.1f km", radius * 1D / 1000);
        } else {
            text = String.format(Locale.US, "%d m", radius);
        }
        if (circle) {
            binding.geofenceCircleDistanceText.setText(text);
        } else {
            binding.geofenceSquareDistanceText.setText(text);
        }
    }

    @Override
    public void onCameraMoved(@NonNull final LatLng latLng, final float zoom) {
        // 获取类型
        final boolean circle = binding.geofenceMarkerCircleLayout.getVisibility() == View.VISIBLE;
        // 计算工作
        double width;
        if (circle) {
            // A circle uses half the image width; a square uses half its diagonal, so its corners
            // touch the radius. Example: a 100 px wide square gives 50 px, then sqrt(50²+50²) ≈
            // 70.7 px.
            width = binding.geofenceCircleImage.getWidth() / 2D;
        } else {
            // 计算正方形图标距中心点的距离
            final double square = binding.geofenceSquareImage.getWidth() / 2D;
            width = Math.sqrt(square * square + square * square);
        }
        // 根据直径计算半径
        double radius = MapZoomUtil.metersToPixels(this, latLng, zoom, width);
        // 检查值，不能小于30米
        if (radius < 30D) {
            radius = 30D;
        } else if (radius > 1000000D) {
            // 大于1000KM
            radius = 1000000D;
        }
        final double finalRadius = radius;
        // 格式化数据
        JaLog.infoLazy(SetGeofenceLocationActivity.class.getSimpleName(), () -> "modifyGeofence: "
                + latLng
                + " / " + finalRadius);
        // 更新当前位置
        presenter.updateFence(CoordinateConverter.toWgs84IfInChina(latLng), (int) radius);
        // 更新距离显示
        String text;
        if (radius >= 1000D) {
            text = String.format(Locale.US, "%.1f km", radius / 1000D);
        } else {
            text = String.format(Locale.US, "%d m", (int) radius);
        }
        if (circle) {
            binding.geofenceCircleDistanceText.setText(text);
        } else {
            binding.geofenceSquareDistanceText.setText(text);
        }
        // 半径限制在30米到1000公里之间
        if (null != mapController) {
            // 只有当地图控制器不为空时，我们才会检查缩放级别
            if (null == handler) {
                // 如果是空的，则创建处理程序
                handler = new Handler(Looper.getMainLooper());
            } else {
                // 移除所有之前未消费的操作
                handler.removeCallbacksAndMessages(null);
            }
            // 根据宽度计算30米的缩放级别
            final float maxZoom = MapZoomUtil.getZoomLevel(this, latLng, 30D, width);
            // 根据宽度计算1000km的缩放级别
            final float minZoom = MapZoomUtil.getZoomLevel(this, latLng, 1000000D, width);
            // 检查范围
            if (zoom >= minZoom && zoom <= maxZoom) {
                return;
            }
            // A zero zoom level from getZoomLevel is never applied; otherwise the camera is
            // snapped back to the crossed bound after 15 ms.
            if (0F != minZoom && zoom < minZoom) {
                handler.postDelayed(() -> this.applyMinZoom(minZoom), 15L);
            } else if (0F != maxZoom && zoom > maxZoom) {
                handler.postDelayed(() -> this.applyMaxZoom(maxZoom), 15L);
            }
        }
    }

    /**
     * Moves to the bound at once without animation, keeping the current orientation.
     */
    private void applyMinZoom(final float minZoom) {
        // 瞬间更新为数据
        mapController.moveCameraToLocationKeepOrientation(null, minZoom,
                false, false);
    }

    private void applyMaxZoom(final float maxZoom) {
        // 瞬间更新为数据
        mapController.moveCameraToLocationKeepOrientation(null, maxZoom, false, false);
    }

    /**
     * Uses the same half-width rule as onCameraMoved, so the radius read back from the first
     * camera move matches the radius shown. It runs only when showFence posts it with a non-null
     * controller.
     */
    private void updateZoomForRadius(final boolean circle, final LatLng coordinate, final int radius) {
        double width;
        if (circle) {
            width = binding.geofenceCircleImage.getWidth() / 2D;
        } else {
            // 计算正方形图标距中心点的距离
            final double square = binding.geofenceSquareImage.getWidth() / 2D;
            width = Math.sqrt(square * square + square * square);
        }
        final float zoomLevel = MapZoomUtil.getZoomLevel(this, coordinate, radius, width);
        mapController.moveCameraToLocation(null, zoomLevel, true);
    }

    @Override
    protected void initData() {
        this.addLifecycleComponent(presenter);
    }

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
    protected void onDestroy() {
        // Pending zoom corrections are dropped, so none can reach the controller after the page is
        // gone.
        super.onDestroy();
        if (null != handler) {
            // 移除所有回调
            handler.removeCallbacksAndMessages(null);
            // 设置为空值
            handler = null;
        }
    }

    @Override
    protected ActivitySetGeofenceLocationBinding inflateBinding() {
        return ActivitySetGeofenceLocationBinding.inflate(getLayoutInflater());
    }

    /**
     * 初始显示布局
     */
    private void initView() {
        binding.titleText.setText(R.string.geofence_set_location);
        // 获取Fragment做检测
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(GoogleMapFragment.class.getSimpleName());
        // Any map fragment already under this tag is removed before the new one is added, so the
        // container holds one map with this activity's ready listener.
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
        // 获取Intent参数
        if (null != getIntent() && null != getIntent().getExtras()) {
            presenter.loadExtras(getIntent().getExtras());
        }
    }

    /**
     * 绑定单击监听器
     */
    private void bindListeners() {
        // Only the ready callback is set here; camera events are hooked up later through the
        // controller in onMapReady.
        if (null != mapFragment) {
            mapFragment.setMapReadyListener(this);
        }
        binding.backIcon.setOnClickListener(this::onBackClick);
        binding.continueText.setOnClickListener(this::onSaveClick);
    }

    /**
     * 设置状态栏
     */
    private void setupStatusBar() {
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

    /**
     * 发生保存点击
     *
     * @param view 视图
     */
    private void onSaveClick(final View view) {
        // The outcome arrives later through onFenceSaved.
        presenter.saveFence();
    }
}
