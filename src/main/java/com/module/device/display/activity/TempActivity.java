/*
 * Forwards to the common display screen: it checks that the device_id in its extras is known to
 * the device list, waits 200 ms, then opens CommonDisplayActivity with the same extras and
 * finishes. An unknown device ends this activity at once, and back presses are ignored while it
 * waits.
 */
package com.module.device.display.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.module.common.business.DeviceListManager;
import com.module.display.R;

public class TempActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置透明导航栏和状态栏
        setupTransparentWindow();
        // 取出参数
        final Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            // 参数包错误
            return;
        }
        // 获取设备
        if (null == DeviceListManager.getInstance().getDeviceWrapper(bundle.getString("device_id"))) {
            // 处理设备错误
            finish();
            return;
        }
        // 延迟启动
        new Handler().postDelayed(() -> launchCommonDisplay(bundle), 200L);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    private void launchCommonDisplay(final Bundle bundle) {
        final Intent intent = new Intent(this, CommonDisplayActivity.class);
        // 获取参数设置
        intent.putExtras(bundle);
        // 清除上层页面
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 跳转对应页面
        startActivity(intent);
        // 执行上下进程
        overridePendingTransition(R.anim.top_push_in, R.anim.top_push_out);
        finish();
    }

    private void setupTransparentWindow() {
        // 允许绘制系统栏背景
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置导航栏透明
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // 设置状态栏透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
