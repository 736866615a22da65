/*
 * A debug screen for picking the backend environment. It adds one radio button for each HostConfig
 * value and pre-checks the one whose name matches AppConfig.getHostConfig(). It shows the checked
 * config's host name and warning API host. On confirmed switch it stores the chosen name in
 * preferences, logs out, and after one second ends every activity and the process. Button labels
 * are the only link between a button and its config: they are set from getName() and resolved back
 * through HostConfig.getHostConfigByName.
 */
package com.module.personal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModel;

import com.module.common.base.BaseDataBindingActivity;
import com.module.common.business.AppConfig;
import com.module.common.business.HostConfig;
import com.module.common.dialog.ConfirmDialog;
import com.module.personal.R;
import com.module.personal.databinding.ActivityEnviromentSettingBinding;

import app.util.PrefsUtils;

import app.thread.pool.ThreadUtils2;

import modules.ModuleManager;

public class AppDebugSettingActivity extends
        BaseDataBindingActivity<ViewModel, ActivityEnviromentSettingBinding> {

    /**
     * Fills the two value fields from the config, so whichever config is checked always has its
     * hosts on screen.
     */
    private void showHostConfig(HostConfig hostConfig) {
        binding.param1ValueText.setText(hostConfig.getHostName());
        binding.param3ValueText.setText(hostConfig.getWarningApiHost());
    }

    @Override
    protected ViewModel createViewModel() {
        // No ViewModel is used; everything the screen needs comes from the binding and static
        // config lookups.
        return null;
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enviroment_setting;
    }

    @Override
    protected void initView() {
        // Registered before the buttons exist, so the programmatic setChecked further down also
        // fires it and fills the host fields for the initial selection.
        binding.demoRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int resId) {
                RadioButton button = group.findViewById(resId);
                String env = button.getText().toString();
                HostConfig hostConfig = HostConfig.getHostConfigByName(env);
                showHostConfig(hostConfig);
            }
        });

        // One button per enum constant in declaration order; the checked state has no other data
        // behind it.
        for (HostConfig hostConfig : HostConfig.values()) {
            RadioButton radioButton = new RadioButton(this);
            //动态生成的RadioButton 添加这行代码
            radioButton.setId((View.generateViewId()));
            // The label is the config name, which both the change listener and the confirm handler
            // pass back to getHostConfigByName to recover the config.
            radioButton.setText(hostConfig.getName());
            radioButton.setTextSize(18);
            radioButton.setTextColor(Color.BLACK);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // RadioGroup.LayoutParams margins are in pixels, so this is a 10 px top gap regardless
            // of screen density.
            layoutParams.setMargins(0, 10, 0, 0); // 设置边距
            radioButton.setLayoutParams(layoutParams);
            binding.demoRadioGroup.addView(radioButton);
        }

        // Pre-checks the current environment by comparing labels with its name; if no label
        // matches, nothing is checked and the value fields stay as laid out.
        HostConfig hostConfig = AppConfig.getHostConfig();
        for (int i = 0; i < binding.demoRadioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) binding.demoRadioGroup.getChildAt(i);
            String text = radioButton.getText().toString();
            if (text.equals(hostConfig.getName())) {
                radioButton.setChecked(true);
                break;
            }
        }

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取当前选中的单选按钮的ID
                int selectedId = binding.demoRadioGroup.getCheckedRadioButtonId();

                // The config is resolved from the checked button's label, so the dialog names
                // exactly the entry the user sees selected.
                RadioButton selectedRadioButton = binding.demoRadioGroup.findViewById(selectedId);
                String envName = selectedRadioButton.getText().toString();
                HostConfig hostConfig = HostConfig.getHostConfigByName(envName);

                String content = "confirm change to " + hostConfig.getName() + " Environment?";
                ConfirmDialog.MaterialTipDialogBuilder builder = new ConfirmDialog.MaterialTipDialogBuilder(getContext());
                ConfirmDialog tipDialog = builder.setMessage(content)
                        .setNegativeText("cancel")
                        .setPositiveText("confirm")
                        .setPositiveListener(new ConfirmDialog.TipClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The choice is written before logout and process exit, so the
                                // saved name is the only state that outlives this screen.
                                PrefsUtils.putString("user_last_select_env_config", hostConfig.getName());

                                ModuleManager.getInstance().getPersonalModule().logOut();

                                // After 1000 ms, finishAffinity closes this task's activities,
                                // then the process kills itself; System.exit(0) is reached only if
                                // killProcess returns.
                                ThreadUtils2.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppDebugSettingActivity.this.finishAffinity();
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(0);
                                    }
                                }, 1000L);

                            }
                        })
                        .setIconRes(R.mipmap.me_ic_circle_remind)
                        .create();
                tipDialog.show();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
