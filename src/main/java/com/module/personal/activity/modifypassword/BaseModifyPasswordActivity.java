/*
 * Shared base for password-change screens. onCreate inflates the subclass's binding, styles the
 * status and navigation bars and wires the title back button, then calls initView before
 * initViewModel. The view model's success and error LiveData feed onModifyResult and showError,
 * which reset the submitting flag that subclasses set before each request. The protected checks
 * validate PasswordEditText contents, and handler carries delayed work that onDestroy cancels.
 */
package com.module.personal.activity.modifypassword;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.module.common.base.BaseActivity;
import app.toast.CustomToast;
import com.module.personal.R;
import com.module.personal.weidge.PasswordEditText;

import app.util.StatusBarUtils;

import validator.InputValidator;

public abstract class BaseModifyPasswordActivity<VB extends ViewBinding> extends BaseActivity {

    protected VB binding;
    protected ModifyPasswordViewModel viewModel;
    protected Handler handler;
    protected ImageView backButton;
    /**
     * submitting blocks a second request while one is pending and is reset when a result arrives;
     * succeeded stays true after the first success.
     */
    protected boolean submitting, succeeded;


    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ModifyPasswordViewModel.class);
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // because this runs from onCreate.
        handler = new Handler();
        // Observers are bound to this activity's lifecycle. LiveData replays its last value to a
        // new observer, so a recreated screen gets the previous success again (and restarts the
        // delayed logout), while an error already held is skipped once.
        final boolean replayError = viewModel.getErrorLiveData().getValue() != null;
        viewModel.getSuccessLiveData().observe(this, this::onModifyResult);
        viewModel.getErrorLiveData().observe(this, new Observer<String>() {
            private boolean skip = replayError;

            @Override
            public void onChanged(String error) {
                if (skip) {
                    skip = false;
                    return;
                }
                showError(error);
            }
        });
    }

    /*
     * 判断是否存在非可打印字符
     * */
    private boolean hasNonPrintableChar(String input) {
        // Any char outside 32..126 counts, so a space (32) passes while a tab (9) or an accented
        // letter such as é (233) is reported.
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            //可打印字符的ASCII码范围
            if (c < 32 || c > 126) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a true value changes the screen, but the loading dialog and submitting flag are reset
     * in either case.
     */
    private void onModifyResult(Boolean isSuccess) {
        hideLoadingDialog();
        submitting = false;
        if (isSuccess) {
            succeeded = true;
            clearInputs();
            showSuccess();
        }
    }

    /*
     * 判断是否存在非可打印字符
     * */
    protected boolean hasIllegalChar(PasswordEditText editText) {
        String text = editText.getText();
        if (hasNonPrintableChar(text)) {
            return true;
        }
        return false;
    }

    /*
     * 判断有没有输入
     *
     * */
    protected boolean isBlankText(PasswordEditText editText) {
        // Trimming first makes an input of only spaces count as blank.
        String text = editText.getText().trim();
        if (InputValidator.isBlank(text)) {
            return true;
        }
        return false;
    }


    protected boolean isInvalidFormat(PasswordEditText editText) {
        String text = editText.getText();
        if (InputValidator.isInvalidFormat(text)) {
            return true;
        }
        return false;
    }

    protected boolean isLengthInvalid(PasswordEditText editText) {
        String text = editText.getText();
        // Bounds are inclusive: 6 and 20 characters pass, 5 or 21 fail.
        if (text.length() < 6 || text.length() > 20) {
            //用户输入的密码长度不对
            return true;
        }
        return false;
    }


    protected void showError(String error) {
        // The toast text comes from a fixed string resource, so every caller gets the same icon
        // and message whatever error value it passes.
        CustomToast customToast = new CustomToast(this);
        //设置图标
        customToast.setIcon(R.mipmap.setting_timezone_btn_cancel);
        //设置消息内容
        customToast.setMessage(getString(R.string.preview_network_error));
        //设置持续时间
        customToast.setDuration(Toast.LENGTH_SHORT);
        customToast.show();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = createBinding();
        // The content must be set before findViewById below, which looks the back button up in
        // this layout; if the layout lacks that id, the listener call throws.
        setContentView(binding.getRoot());

        //设置底部导航栏颜色
        getWindow().setNavigationBarColor(getResources().getColor(R.color.src_c40));

        backButton = findViewById(R.id.common_title_back_iv);
        backButton.setOnClickListener(this::onBackClicked);


        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#F8F8F8"));
        StatusBarUtils.setLightMode(this, true);

        initView();
        // Runs after initView so the views exist; LiveData delivers only once the activity is
        // started, so a replayed success reaches showSuccess after setup.
        initViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing every pending callback drops a delayed logout scheduled by a subclass if
            // the activity is destroyed first.
            handler.removeCallbacksAndMessages(null);
        }
    }

    void onBackClicked(View v) {
        onBackPressed();
    }

    //子类实现
    protected abstract VB createBinding();

    protected abstract void initView();

    protected abstract void clearInputs();

    protected abstract void showSuccess();
}
