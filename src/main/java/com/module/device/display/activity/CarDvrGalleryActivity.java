/*
 * Hosts a car recorder gallery with two tabs, one showing the device-side video list (SD card, or
 * cloud when the is_cloud extra is set) and one showing local files. Checking a tab lazily creates
 * that tab's fragment, adds it on first use and afterwards only hides and shows fragments, with
 * currentFragment always pointing at the visible one. Title-bar buttons, back presses and
 * forwarded results are routed to whichever fragment is current, decided by instanceof checks.
 * Clear mode hides the edit and filter icons, shows the right-hand button and locks both tabs;
 * fragments drive the title bar through the public setters. Unless the page was opened from
 * playback, the device's playback.mode property is set to sdcard on create and to idle on destroy,
 * and a screen-off broadcast navigates to the home route.
 */
package com.module.device.display.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.common.base.BaseActivity;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.log.JaLog;
import com.module.device.display.fragment.CarDvrCloudVideoFragment;
import com.module.device.display.fragment.CarDvrLocalGalleryFragment;
import com.module.device.display.fragment.CarDvrSDCardVideoFragment;
import com.module.display.R;
import com.module.display.databinding.ActivityCarDvrGalleryBinding;

import app.devmodel.ProductFunctions;
import app.toast.CustomToast;
import app.route.Navigation;
import app.util.StatusBarUtils;

import device.camera.DeviceSession;

/**
 * 行车记录仪相册 Activity
 * <p>
 * 管理行车记录仪相册页面，包括：
 * - SD 卡视频列表显示（CarDvrSDCardVideoFragment）
 * - 本地文件列表显示（CarDvrLocalGalleryFragment）
 * - 云端视频查看（CarDvrCloudVideoFragment）
 * - 文件清理和删除功能
 * - 权限检查和回放模式设置
 * <p>
 * 如果用户没有 SD 卡文件管理权限，会自动使用本地相册。
 */
public class CarDvrGalleryActivity extends BaseActivity {

    // ========== 状态标志 ==========

    /** 是否应该使用本地相册模式 */
    private boolean isLocal = false;

    /** 是否显示云端视频 */
    private boolean isCloud = false;

    /** 是否来自回放模式 */
    private boolean isPlayBack = false;

    /** 用户是否有 SD 卡访问权限 */
    private boolean hasPermission = true;

    // ========== UI 绑定 ==========

    /** 视图绑定对象，包含相册页面的 UI 组件引用 */
    private ActivityCarDvrGalleryBinding binding;


    // ========== 数据管理 ==========

    /** DMP 框架的设备对象 */
    private DeviceWrapper device;

    /** 用于接收屏幕关闭事件的广播接收器 */
    private GalleryScreenOffReceiver screenOffReceiver;

    /** 当前显示的片段（SD 卡或本地相册） */
    private Fragment currentFragment;

    /** SD 卡视频列表片段 */
    private CarDvrSDCardVideoFragment sdCardFragment;

    /** 本地文件列表片段 */
    private CarDvrLocalGalleryFragment localFragment;

    // ========== Activity 生命周期方法 ==========

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCarDvrGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupStatusBar();

        // 从 Intent extra 中查找设备
        String deviceId = getIntent().getStringExtra("device_id");
        // Without a matching device the page finishes before the tabs, fragments and receiver are
        // set up, so screenOffReceiver stays null and onDestroy skips unregistering it.
        device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (device == null) {
            finish();
            return;
        }

        // readIntentExtras dereferences device, so it must follow the null check above, and it
        // must run before initView because initView reads isCloud and isLocal to label the first
        // tab and pick the tab checked at start.
        readIntentExtras();
        initView();

        // 注册屏幕关闭广播接收器
        screenOffReceiver = new GalleryScreenOffReceiver();
        // Registered only after the views and fragments exist; onDestroy unregisters it when the
        // field is non-null.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);
    }

    /**
     * 初始化视图并设置标签页和按钮的点击监听器
     * <p>
     * 设置：
     * - 显示名称和图标的标签页（SD 卡和本地相册）
     * - 清理和取消清理按钮
     * - 返回按钮导航
     */
    private void initView() {
        // The filter icon is wired to onRefreshClick, which opens the calendar on the device tab
        // and the filter dialog on the local tab.
        binding.ivTitleBack.setOnClickListener(this::onBackClick);
        binding.tvTitle.setText(getString(R.string.me_photo_album));
        binding.icFilter.setOnClickListener(this::onRefreshClick);
        binding.icEdit.setOnClickListener(this::onClearButtonClick);
        binding.tvTitleRight.setOnClickListener(this::onCancelClearClick);
        binding.cancelPromptIv.setOnClickListener(this::onTipCloseClick);

        // 根据模式显示正确的图标
        if (isCloud) {
            binding.tabSdCard.setText(getString(R.string.playback_cloud));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.selector_gallery_cloud_check);
            binding.tabSdCard.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        } else {
            binding.tabSdCard.setText(getString(R.string.playback_SD_card));
        }
        binding.tabLocal.setText(getString(R.string.gallery_local));

        // A page recreated from saved state gets its fragments back from the fragment manager;
        // they are reused, so the tab handlers do not add a second set to the container.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarDvrSDCardVideoFragment) {
                sdCardFragment = (CarDvrSDCardVideoFragment) fragment;
            } else if (fragment instanceof CarDvrLocalGalleryFragment) {
                localFragment = (CarDvrLocalGalleryFragment) fragment;
            }
            // If several restored fragments are visible, the last one in the fragment manager's
            // list becomes currentFragment, and switchFragment then returns early when asked to
            // show it again.
            if (!fragment.isHidden()) {
                currentFragment = fragment;
            }
        }

        // Listeners are attached before the setChecked calls below, so checking the first tab
        // fires its handler, which creates (or reuses) and shows the first fragment.
        binding.tabSdCard.setOnCheckedChangeListener(this::onSdCardTabChecked);
        binding.tabLocal.setOnCheckedChangeListener(this::onLocalTabChecked);

        // Example with isLocal false: checking the SD tab runs onSdCardTabChecked, which shows the
        // device fragment, and unchecking the local tab runs onLocalTabChecked with false, which
        // returns. With isLocal true, unchecking an already unchecked SD tab fires no listener,
        // and checking the local tab shows the local fragment.
        binding.tabSdCard.setChecked(!isLocal);
        binding.tabLocal.setChecked(isLocal);
    }

    /**
     * 更改设备回放功能的模式
     *
     * @param mode 新的模式值（例如 "sdcard"、"idle"）
     */
    private void setPlaybackMode(String mode) {
        // Returns silently when the device or its channel is missing, such as in onDestroy after
        // onCreate finished early.
        if (device == null || device.getChannel() == null) {
            return;
        }

        // 查找回放模式属性配置
        DMPProductConfig fgConfig = ProductFunctions.findProductFun(
                ((DeviceSession) device.getChannel()).getObjectModel(),
                "playback.mode");
        if (fgConfig == null) {
            return;
        }

        // 通知设备切换回放模式
        DMPProductMessageAgent.setProperty(this.device.getDeviceId(), fgConfig, mode,
                (error, result) -> {
                    // 记录回放模式更改结果
                    JaLog.traceLazy("CarDvrGalleryActivity",
                            () -> "changePlaybackModeProperty: " +
                                    mode +
                                    ", result code = " +
                                    result);
                });
    }

    /**
     * 从 Intent extra 和权限检查读取路由逻辑
     * <p>
     * 确定是使用本地相册模式还是 SD 卡文件管理器模式。
     * 如果权限不足，强制使用本地相册模式。
     */
    private void readIntentExtras() {
        // 从 Intent extra 中检查本地文件
        isLocal = getIntent().getBooleanExtra("INTENT_FILE_IS_LOCAL", false);
        // Both flags default to false when the extras are absent.
        isCloud = getIntent().getBooleanExtra("is_cloud", false);
        isPlayBack = getIntent().getBooleanExtra("is_play_back", false);

        // 检查权限：用户是否有权访问 SD 卡文件？
        if (device.hasCloudUrl() && !device.getCacheInfo().supports(2)) {
            hasPermission = false;
        }

        // 如果用户没有权限，自动使用本地相册模式
        if (!hasPermission) {
            // Without permission the local tab is forced at start, and onSdCardTabChecked also
            // refuses any later switch to the device tab.
            isLocal = true;
        }

        // Paired with the idle reset in onDestroy under the same isPlayBack condition, so a page
        // opened from playback leaves the device mode untouched at both ends.
        if(!isPlayBack){
            setPlaybackMode("sdcard");
        }

    }

    /**
     * 配置状态栏外观以匹配相册设计
     */
    private void setupStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c40));
        StatusBarUtils.setLightMode(this, true);
    }

    /**
     * 用户点击后退按钮时的处理
     *
     * @param view 后退按钮视图
     */
    private void onBackClick(View view) {
        // Routing the title-bar back icon through onBackPressed makes it behave exactly like the
        // system back key, which is delegated to the current fragment.
        onBackPressed();
    }

    /**
     * 用户点击筛选按钮时的处理
     * <p>
     * 根据当前片段转发到对应的操作。
     *
     * @param view 筛选按钮视图
     */
    private void onRefreshClick(View view) {
        // 根据当前活动片段路由到正确的操作
        if (currentFragment instanceof CarDvrSDCardVideoFragment) {
            sdCardFragment.showCalendar();
        } else if (currentFragment instanceof CarDvrLocalGalleryFragment) {
            localFragment.showFilterDialog();
        }
    }

    /**
     * 进入清理/选择模式
     * <p>
     * 通知当前片段进入选择模式，隐藏编辑控件，显示右侧按钮，并禁用标签页。
     *
     * @param view 编辑按钮视图（用户点击的按钮）
     */
    private void onClearButtonClick(View view) {
        // 对于 SD 卡视频，启动选择模式
        if (currentFragment instanceof CarDvrSDCardVideoFragment) {
            // When the fragment refuses select mode, the method returns before touching the title
            // bar, so the page stays out of clear mode.
            if (!sdCardFragment.setSelectMode(true)) {
                return;
            }

            setClearButtonText(getString(R.string.devicesetting_clear));
        } else if (currentFragment instanceof CarDvrLocalGalleryFragment) {
            // The local branch has no success check, so the title bar always switches to clear
            // mode for the local tab.
            localFragment.clearSelection(view);
        }

        // 隐藏编辑控件并显示右侧按钮
        binding.icEdit.setVisibility(View.GONE);
        binding.icFilter.setVisibility(View.GONE);
        binding.tvTitleRight.setVisibility(View.VISIBLE);

        // 在清理模式期间禁用标签页切换
        binding.tabSdCard.setEnabled(false);
        binding.tabLocal.setEnabled(false);
    }

    /**
     * 退出清理/选择模式
     * <p>
     * 在 SD 卡模式下恢复导航标签页和控件按钮；
     * 在本地模式下交给本地相册片段处理。
     *
     * @param view 右侧按钮视图
     */
    private void onCancelClearClick(View view) {
        // 通知活动片段退出选择/清理模式
        if (currentFragment instanceof CarDvrSDCardVideoFragment) {
            // A false result leaves the page in clear mode with the tabs still locked.
            if (!sdCardFragment.setSelectMode(false)) {
                return;
            }

            binding.icEdit.setVisibility(View.VISIBLE);
            binding.icFilter.setVisibility(View.VISIBLE);
            binding.tvTitleRight.setVisibility(View.GONE);
            binding.tabSdCard.setEnabled(true);
            binding.tabLocal.setEnabled(true);
        } else if (currentFragment instanceof CarDvrLocalGalleryFragment) {
            // For the local tab the title bar and tabs are not restored here; finishClearing is
            // the method that restores them.
            localFragment.toggleSelection();
        }
    }

    /**
     * 关闭提示横幅
     *
     * @param view 关闭按钮视图
     */
    private void onTipCloseClick(View view) {
        binding.listNotNetworkLl.setVisibility(View.GONE);
    }

    /**
     * 处理 SD 卡标签页被选中
     * <p>
     * 如果用户有权限，切换到 SD 卡文件列表。
     * 如果没有权限，显示错误提示并重置为本地。
     *
     * @param buttonView 标签页按钮视图
     * @param isChecked  如果 SD 卡标签页现在被选中则为 true
     */
    private void onSdCardTabChecked(CompoundButton buttonView, boolean isChecked) {
        // Unchecking events are ignored, so only the newly checked tab does any work.
        if (!isChecked) {
            return;
        }

        // 检查权限：用户是否有权查看 SD 卡文件？
        if (!hasPermission) {
            // Reverting the tabs re-enters the listeners: unchecking the SD tab calls this handler
            // with false, which returns, and checking the local tab runs onLocalTabChecked, which
            // shows the local list.
            binding.tabSdCard.setChecked(false);
            binding.tabLocal.setChecked(true);
            CustomToast.makeTextFromString(CarDvrGalleryActivity.this,
                    getString(R.string.share_no_permission_view_sd_card_album))
                    .enqueue();
            return;
        }

        // 标记当前模式为 SD 卡
        isLocal = false;
        // Keeps the two tabs mutually exclusive; the local handler sees false and returns.
        binding.tabLocal.setChecked(false);

        // 如果需要，创建片段实例
        if (sdCardFragment == null) {
            // The fragment is built once per page; since isCloud is fixed after readIntentExtras,
            // the field holds either the cloud or the SD card fragment, and either one gets the
            // full launch extras.
            if (isCloud) {
                sdCardFragment = CarDvrCloudVideoFragment.newCloudInstance(getIntent().getExtras());
            } else {
                sdCardFragment = CarDvrSDCardVideoFragment.newInstance(getIntent().getExtras());
            }
        }
        switchFragment(sdCardFragment);
    }

    /**
     * 处理本地标签页被选中
     * <p>
     * 切换到本地文件列表，不检查权限。
     *
     * @param buttonView 标签页按钮视图
     * @param isChecked  如果本地标签页现在被选中则为 true
     */
    private void onLocalTabChecked(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }

        isLocal = true;
        binding.tabSdCard.setChecked(false);
        if (localFragment == null) {
            // Created on first selection and reused on every later switch back to this tab.
            localFragment = CarDvrLocalGalleryFragment.newInstance(getIntent().getExtras());
        }
        switchFragment(localFragment);
    }

    /**
     * 切换到新的相册片段
     * <p>
     * 首次显示时添加片段，之后只切换片段可见性，
     * 片段实例会被重用而不是重新创建。
     *
     * @param toFragment 要显示的片段
     */
    private void switchFragment(@NonNull Fragment toFragment) {
        // 如果片段已经显示，不执行操作
        if (toFragment.equals(currentFragment)) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        boolean isAdded = true;

        // 在第一次显示时将片段添加到UI
        if (!toFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_gallery_container, toFragment);
            isAdded = false;
        }

        // 隐藏之前显示的片段
        if (currentFragment != null) {
            // Hide rather than remove, so the previous fragment keeps its instance and view for a
            // later switch back.
            fragmentTransaction.hide(currentFragment);
        }

        // 显示新片段并同步提交
        fragmentTransaction.show(toFragment).commitNowAllowingStateLoss();

        // 如果片段之前已添加过，手动触发onResume
        if (isAdded) {
            // Hiding and showing does not move a fragment through its lifecycle, so a fragment
            // shown again gets onResume called directly; a newly added one is skipped because the
            // fragment manager resumes it itself.
            toFragment.onResume();
        }

        currentFragment = toFragment;
    }

    // ========== 清理流程相关公开方法 ==========

    /**
     * 通知本地相册片段重新加载文件
     */
    public void refreshLocalGallery() {
        // localFragment is null until the local tab is first opened, in which case there is
        // nothing to mark.
        if (localFragment != null) {
            localFragment.markNeedsReload();
        }
    }

    /**
     * 进入文件清理模式
     */
    public void startClearing() {
        if (currentFragment instanceof CarDvrSDCardVideoFragment) {
            // Same flow as onClearButtonClick, with the edit icon passed as the view the local
            // fragment receives.
            if (!sdCardFragment.setSelectMode(true)) {
                return;
            }

            setClearButtonText(getString(R.string.devicesetting_clear));
        } else if (currentFragment instanceof CarDvrLocalGalleryFragment) {
            localFragment.clearSelection(binding.icEdit);
        }

        binding.icEdit.setVisibility(View.GONE);
        binding.icFilter.setVisibility(View.GONE);
        binding.tvTitleRight.setVisibility(View.VISIBLE);
        binding.tabSdCard.setEnabled(false);
        binding.tabLocal.setEnabled(false);
    }

    /**
     * 退出文件清理模式，恢复标题栏控件和标签页
     */
    public void finishClearing() {
        // Restores the title bar and unlocks the tabs without calling either fragment, whichever
        // tab is current.
        binding.icEdit.setVisibility(View.VISIBLE);
        binding.icFilter.setVisibility(View.VISIBLE);
        binding.tvTitleRight.setVisibility(View.GONE);
        binding.tabSdCard.setEnabled(true);
        binding.tabLocal.setEnabled(true);
    }

    /**
     * 更改标题栏右侧按钮文本
     *
     * @param text 按钮标签文本
     */
    public void setClearButtonText(String text) {
        binding.tvTitleRight.setText(text);
    }

    /**
     * 更新副标题文本
     *
     * @param title 副标题显示文本
     */
    public void setTitleText(String title) {
        binding.tvSubTitle.setText(title);
    }

    /**
     * 显示/隐藏提示横幅
     *
     * @param show 显示为 true，隐藏为 false
     */
    public void setTipVisible(boolean show) {
        // The same banner that onTipCloseClick hides.
        binding.listNotNetworkLl.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ========== 运行时权限处理 ==========

    /**
     * 处理运行时权限请求的结果
     * <p>
     * 将结果转发给当前片段。
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 转发给当前片段
        if (currentFragment != null) {
            // Only the visible fragment is given the result; a hidden fragment is not.
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // ========== Activity 结果处理 ==========

    /**
     * 处理其他 Activity 的结果
     * <p>
     * 将结果转发给当前片段。
     *
     * @param requestCode 启动请求码
     * @param resultCode  结果码
     * @param data        结果数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 转发给当前片段
        if (currentFragment != null) {
            // As with permissions, only the current fragment receives the result.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ========== 配置更改处理 ==========

    /**
     * 处理设备配置更改（ orientation、语言等）
     * <p>
     * 转发给当前片段以进行重新布局。
     *
     * @param newConfig 新的设备配置
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (currentFragment != null) {
            currentFragment.onConfigurationChanged(newConfig);
        }
    }

    // ========== Activity 销毁处理 ==========

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 非回放入口时将回放模式重置为 idle
        if(!isPlayBack){
            // If onCreate finished early because the device was missing, device is null and
            // setPlaybackMode returns at once.
            setPlaybackMode("idle");
        }

        // 从系统注销屏幕关闭广播接收器
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // ========== 返回按钮处理 ==========

    /**
     * 处理系统和UI后退导航
     * <p>
     * 委托给当前片段处理后退行为。
     */
    @Override
    public void onBackPressed() {
        // 根据当前片段委托后退操作
        if (currentFragment instanceof CarDvrSDCardVideoFragment) {
            // super.onBackPressed is not called, so closing the page is left to the fragment's
            // handler; with no current fragment, back does nothing.
            sdCardFragment.onBackPressed();
        } else if (currentFragment instanceof CarDvrLocalGalleryFragment) {
            localFragment.onBackPressed();
        }
    }

    // ========== 屏幕关闭处理 ==========

    /**
     * 屏幕关闭事件的广播接收器
     */
    private class GalleryScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action == null){
                return;
            }
            // Screen-off navigates to the home route instead of only finishing this page.
            if(action.equals(Intent.ACTION_SCREEN_OFF)){
                // 屏幕关闭时返回主页
                Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity");
            }
        }
    }

}
