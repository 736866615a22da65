/*
 * Hosts one CommonDisplayFragment, which receives the launch extras, in the root layout, after
 * confirming that the device named by device_id exists, and finishes at once when it does not. For
 * a device that is not a group and was not launched with a from value of 8, it also creates an
 * SdCardSettingsController and asks it to start formatting if needed, dismissing that controller's
 * dialogs on destroy. The page finishes itself when the screen turns off, and it keeps a counter
 * that other code can read and increment.
 */
package com.module.device.display.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.module.common.base.BaseActivity;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.log.JaLog;
import com.module.device.display.fragment.CommonDisplayFragment;
import com.module.display.R;
import com.module.display.databinding.ActivityCommonDisplayBinding;

import app.core.SdCardSettingsController;

/**
 * 通用设备显示 Activity
 * <p>
 * 承载 CommonDisplayFragment，根据设备创建 SD 卡设置控制器，
 * 并在屏幕关闭时结束自身。
 */
public class CommonDisplayActivity extends BaseActivity {

    // ========== 成员 ==========

    /** SD 卡设置控制器 */
    private SdCardSettingsController sdCardController;

    /** 用于接收屏幕关闭事件的广播接收器 */
    private CommonScreenOffReceiver screenOffReceiver;

    /** 计数器 */
    private int refCount = 0;

    // ========== 访问器 ==========

    /**
     * 获取计数
     *
     * @return 当前计数
     */
    public int getRefCount() {
        // Starts at 0 and is changed only by incrementRefCount; this class never resets or
        // decrements it.
        return refCount;
    }

    /**
     * 计数加一
     */
    public void incrementRefCount() {
        refCount++;
    }

    // ========== Activity 生命周期方法 ==========

    /**
     * 初始化 Activity 并添加设备显示片段
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCommonDisplayBinding binding = ActivityCommonDisplayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // When there are no extras, the device check and controller are skipped, yet the fragment
        // below is still added with the same null extras.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            String deviceId = intent.getString("device_id");
            DeviceWrapper wrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
            if(wrapper == null){
                JaLog.debugLazy("DMP_DEVICE_PREVIEW",()->"CommonDisplayActivity: " + deviceId + " is not exist");
                finish();
                return;
            }

            // 非分组设备且 from 不为 8 时创建 SD 卡设置控制器
            if (!wrapper.isGroup() && (intent.getInt("from", -1) != 8)) {
                sdCardController = new SdCardSettingsController(this, wrapper);
                sdCardController.startFormatIfNeeded(true);
            }
        }

        // The fragment is tagged with its simple class name, so it can be found by that tag later.
        CommonDisplayFragment fragment = CommonDisplayFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.root_layout, fragment, fragment.getClass().getSimpleName())
                .commitNowAllowingStateLoss();

        // 注册屏幕关闭广播接收器
        screenOffReceiver = new CommonScreenOffReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 释放 SD 卡控制器
        if (null != sdCardController) {
            // Dialogs are dismissed before the reference is dropped, so none stays attached to the
            // destroyed page.
            sdCardController.dismissAllDialogs();
            sdCardController = null;
        }

        // 从系统注销屏幕关闭广播接收器
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }

    // ========== 屏幕关闭处理 ==========

    /**
     * 屏幕关闭事件的广播接收器
     */
    private class CommonScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // 屏幕关闭时结束此 Activity
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // Unlike the gallery page, screen-off only closes this page and navigates nowhere.
                finish();
            }
        }
    }
}
